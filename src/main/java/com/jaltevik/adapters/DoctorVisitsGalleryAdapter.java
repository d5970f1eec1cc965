/*
 * Supplies a gallery with text labels counting down from the given number to 1, each drawn as a
 * new large, dark purple TextView. Below Ice Cream Sandwich the label is passed through
 * ArabicUtilities.reshape before display. On xlarge or large screens the text size becomes 40 or
 * 30 dip, converted to pixels. A number of zero or less gives an empty gallery.
 */
package com.jaltevik.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltevik.utilities.ArabicUtilities;

import java.util.ArrayList;

public class DoctorVisitsGalleryAdapter extends BaseAdapter{
	
	ArrayList<String>mNumbers = new ArrayList<String>();
	Context context ;
	
	public DoctorVisitsGalleryAdapter(Context con,int number){
		context = con;
		// For number 3 the list holds "3", "2", "1", so position 0 shows the highest number.
		for(int i = number;i>0;i--){
			mNumbers.add(""+i);
		}

	}


	@Override
	public int getCount() {
		return mNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call allocates a fresh TextView.
		TextView textView = new TextView(context);
		textView.setText(mNumbers.get(position));
		textView.setTextAppearance(context,
				android.R.style.TextAppearance_Large);
		textView.setTextColor(Color.parseColor("#250670"));
		// older platforms do not shape Arabic text themselves
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			textView.setText(ArabicUtilities.reshape(textView.getText()
					.toString()));

			textView.setTypeface(null, Typeface.NORMAL);
		}

		// Screens that are neither xlarge nor large keep the size set by TextAppearance_Large.
		Configuration config = context.getResources().getConfiguration();
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

			// applyDimension turns 40 dip into pixels, 80 at density 2.0, and setTextSize takes
			// that 80 as pixels.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources()
							.getDisplayMetrics()));
		}
		else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

			// Same conversion as the xlarge case: 30 dip becomes 60 pixels at density 2.0, and the
			// int cast drops any fraction.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
							.getDisplayMetrics()));
		}
		
		return textView;
		

	}

}
