/*
 * A list adapter that turns BabyTrackingRow entries into rows showing a time, a quantity and an
 * icon. When a row has a note, it also gets a note button that opens a dialog with the note text.
 * The list is held by reference, so getCount follows its current size.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.antiwteflik.R;
import com.jaltevik.model.BabyTrackingRow;
import com.jaltevik.utilities.ArabicUtilities;

import java.util.ArrayList;

public class BabyTrackingAdapter extends BaseAdapter {
	Typeface tf;
	ArrayList<BabyTrackingRow> mData;
	Context mContext;
	private LayoutInflater mInflater;
	private ListView listView;
	
	public BabyTrackingAdapter(Context context,ArrayList<BabyTrackingRow> list,ListView listView) {

		this.mContext = context;
		this.mData = list ;
		this.listView = listView ;
	 	this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		return mData.size();

	}

	/**
	 * Returns the position itself rather than the row object; callers must index mData themselves.
	 */
	public Object getItem(int position) {

		return position;

	}

	public long getItemId(int position) {

		return position;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		
		final ViewHolder Holder = new ViewHolder();
		// Each call inflates a fresh row and ignores convertView, so no listener or image from
		// another position carries over.
		View row = mInflater.inflate(R.layout.baby_tracker_list_view, null);
		
		Holder.mTimeText = (TextView) row.findViewById(R.id.Time_Text);
		Holder.mQuantityText = (TextView) row.findViewById(R.id.Quntity_Text);			
		Holder.mIconImage = (ImageView) row.findViewById(R.id.Icon_Img);
		Holder.mNote_Img = (ImageButton) row.findViewById(R.id.Note_Img);		
		row.setTag(Holder);
		Holder.mTimeText.setText(mData.get(position).ActivityTime);
		Holder.mQuantityText.setText(mData.get(position).ActivityValue);
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        { 
				Holder.mTimeText.setText(ArabicUtilities.reshape(Holder.mTimeText.getText().toString()));
				Holder.mTimeText.setTypeface(null, Typeface.NORMAL);
				Holder.mQuantityText.setText(ArabicUtilities.reshape(Holder.mQuantityText.getText().toString()));
				Holder.mQuantityText.setTypeface(null, Typeface.NORMAL);
        
		}
		Holder.mIconImage.setImageResource(mData.get(position).ActivityImageSrc);
		// -1 marks a row without a note; such rows keep the layout's default button image and get
		// no click listener.
		if(mData.get(position).ActivityNoteImageSrc != -1){
			Holder.mNote_Img.setImageResource(mData.get(position).ActivityNoteImageSrc);
			// The note text is captured when the row is built, not when it is tapped.
			final String Note = mData.get(position).ActivityNote;
			Holder.mNote_Img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Skips the dialog when the activity is already finishing, since a dialog
					// cannot be shown on a window that is going away.
					if(!((Activity)mContext).isFinishing())
					{
						//show dialog 
						final AlertDialog  mAlertDialog = new AlertDialog.Builder(mContext).create();
						mAlertDialog.show();
						// The content is set after show() because an AlertDialog builds its own
						// content when first shown, which would replace a layout set earlier.
						mAlertDialog.setContentView(R.layout.note_dialog);
						tf = Typeface.createFromAsset(mContext.getAssets(),"medium.otf"); 
						
						TextView noteText = (TextView) mAlertDialog.findViewById(R.id.TextNote);
						noteText.setText(Note);
						noteText.setTypeface(tf);
						ImageView Ok = (ImageView) mAlertDialog.findViewById(R.id.Agree);
						Ok.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
							}
						});
					}
					
					
				}
			});
			
		}
		
		return row;
	
	}

	

	
	/**
	 * Holds one row's views; getView stores it as the row's tag.
	 */
	public class ViewHolder {
		TextView mTimeText,mQuantityText;
		ImageView mIconImage,mNote_Img;
		
	}

}
