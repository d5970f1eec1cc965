/*
 * Feeds a gallery ten fixed product drawables. Each one is shown in a new 200 by 200 ImageView and
 * stretched with FIT_XY. Position indexes the image array directly, and getCount returns the
 * array's length.
 */
package com.jaltevik.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jaltevik.antiwteflik.R;

public class FineGalleryAdapter extends BaseAdapter{
	
	private Context mContext;
	
	public FineGalleryAdapter(Context c ) {
		mContext = c;
		}
	//mImageIds stores the product images in an array
	@SuppressWarnings("boxing")
	private Integer[] mImageIds = { R.drawable.product1,
			R.drawable.product2,R.drawable.product3,
			R.drawable.product4,R.drawable.product5,
			R.drawable.product6,R.drawable.product7,
			R.drawable.product8,R.drawable.product9,
			R.drawable.product10};

	@Override
	public Object getItem(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	ImageView i = new ImageView(mContext);

		// A position outside 0 to 9 would throw ArrayIndexOutOfBoundsException.
		i.setImageResource(mImageIds[position]);
		// Gallery.LayoutParams sizes are in pixels, so the cell does not scale with screen
		// density.
		i.setLayoutParams(new Gallery.LayoutParams(200, 200));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		return i;
	}

	public int getCount() {
		return mImageIds.length;
		}

	@Override
	public long getItemId(int position) {
		return position;
	}


}
