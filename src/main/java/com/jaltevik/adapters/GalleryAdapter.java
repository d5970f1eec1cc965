/*
 * Supplies a gallery with the numbers 52 down to 1 as text labels. Each label is a new TextView
 * with the large text appearance and a dark purple color. Position 0 shows 52 and position 51
 * shows 1. Xlarge and large screens get bigger text, and other screens keep the appearance size.
 */
package com.jaltevik.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter{
	
	ArrayList<String>mNumbers = new ArrayList<String>();
	Context context ;
	
	public GalleryAdapter(Context con){
		context = con;
		// Counting down from 52 fills positions 0 to 51 with "52" to "1".
		for(int i = 52;i>0;i--){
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

	    // convertView is ignored, so every call allocates a new view.
	    TextView textView= new TextView(context);
	    textView.setText(mNumbers.get(position));
	    textView.setTextAppearance(context, android.R.style.TextAppearance_Large);
	    textView.setTextColor(Color.parseColor("#250670"));
		
	    Configuration config = context.getResources().getConfiguration();
		// Only xlarge and large screens resize: 40 dip or 30 dip, converted to pixels and set
		// as pixels.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

		     textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
		}
		else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

		     // At density 1.5, 30 dip becomes 45 pixels; the int cast truncates any fraction
		     // before the size is set in pixels.
		     textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
		}
		return textView;
	}

}
