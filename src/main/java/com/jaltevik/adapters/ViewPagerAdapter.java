/*
 * Supplies a ViewPager with 52 pages, each a new WebView that loads a local HTML asset chosen by
 * the type given at construction: 0 for mother weekly, 1 for baby weekly, 2 for advice. A page's
 * file number is 52 minus its position. instantiateItem adds the WebView to the container and
 * returns it as the page key. isViewFromObject matches pages by identity, and destroyItem removes
 * the same view. The view field holds only the page built most recently.
 */
package com.jaltevik.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ViewPagerAdapter extends PagerAdapter{

	private WebView view;
	Context context;
	int type;
	ArrayList<String> data;


	//each page is a WebView showing an HTML file from the assets.
	@SuppressLint("NewApi")
	public ViewPagerAdapter(Context con,int type){
		context = con;
		this.type = type;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(View container, int position) {
		
		view = new WebView(context);
		
		// Returning true consumes every long click on the page, so it goes no further.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		
		view.setLongClickable(false);
		
		view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		view.setScrollbarFadingEnabled(true);
		view.setVerticalScrollBarEnabled(false);
		WebSettings settings = view.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setDefaultFontSize(Utilities.AppropriateFontSize(context));
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		view.setHorizontalScrollBarEnabled(false);
		
		
		Log.v("type =",""+type);
		// A type other than 0, 1 or 2 matches no case and leaves the page blank.
		switch (type) {
		//view page for mother weekly 
		case 0:
			// Position 0 loads MotherWeekly52.html and position 51 loads MotherWeekly1.html.
			view.loadUrl("file:///android_asset/MotherWeekly"+(52-position)+".html");
			 break;
		//view page for baby weekly 
		case 1:
			view.loadUrl("file:///android_asset/BabyWeekly"+(52-position)+".html");
			 break;
		//view page for tips
		case 2:
			{
			view.loadUrl("file:///android_asset/advice"+(52-position)+".html");
			Log.v("advices =","true");
			}
			break;
		
		}
		
		// Color 0 is fully transparent, so whatever lies behind the page shows through.
		view.setBackgroundColor(0);
		
		view.setAlwaysDrawnWithCacheEnabled(true);
		// Only above Honeycomb is the page given a software layer; older platforms skip the call.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			view.setLayerType(View.LAYER_TYPE_SOFTWARE,null);    
		}


		((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view);

		return view;
	}

	@Override
	public int getCount() {
		return 52;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across saves.
		return null;
	}
	
}
