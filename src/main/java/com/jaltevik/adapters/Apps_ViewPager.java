/*
 * A fixed three-page pager of app tiles. Each page inflates apps_scroll, applies the medium.otf
 * font to the four labels, and fills the four image and label slots with a drawable and a text
 * chosen by position. Pages 0 and 1 fill all four slots; page 2 fills three and hides the fourth.
 * Every tile, on each page, starts RommanView on click and then finishes the hosting context. That
 * context must therefore be an Activity.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.antiwteflik.R;
import com.jaltevik.antiwteflik.RommanView;

public class Apps_ViewPager extends PagerAdapter{
	private LayoutInflater mInflater;
	Context  mContext ;
	Intent intent ;
	
	/**
	 * The context is kept for starting activities and loading assets, and it is later cast to
	 * Activity in every click listener.
	 */
	public Apps_ViewPager(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context ;
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// Each page view serves as its own key object, so identity comparison is enough.
		return view == ((View)object);
	}
	
	 /**
	  * Called for pages the pager drops; removing the view is all the cleanup each page needs.
	  */
	 @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((View) object);
	    }
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Re-fetched from the container's context on every call, replacing the inflater set in the
		// constructor.
		mInflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View page = mInflater.inflate(R.layout.apps_scroll, null);
		// The font is created from assets again for every page built.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"medium.otf"); 
		
		ImageView AntiwelhamelImage = (ImageView) page.findViewById(R.id.Antiwelhamel);
		ImageView AsalamImage = (ImageView) page.findViewById(R.id.Asalam);
		ImageView AthkarAfasiImage = (ImageView) page.findViewById(R.id.Athkar_Afasi);
		ImageView AthkarImage = (ImageView) page.findViewById(R.id.Athkar);
		
		TextView AntiwelhamelText = (TextView) page.findViewById(R.id.Antiwelhamel_Text);
		AntiwelhamelText.setTypeface(tf);
		
		TextView AsalamText = (TextView) page.findViewById(R.id.Asalam_Text);
		AsalamText.setTypeface(tf);
		TextView AthkarAfasiText = (TextView) page.findViewById(R.id.Athkar_Afasi_Text);
		AthkarAfasiText.setTypeface(tf);
		TextView AthkarText = (TextView) page.findViewById(R.id.Athkar_Text);
		AthkarText.setTypeface(tf);
		
		// Only positions 0 to 2 are requested because getCount returns 3; any other position would
		// keep the layout's default slots.
		if (position == 0){
			
			AntiwelhamelImage.setImageResource(R.drawable.veditor);
			AntiwelhamelText.setText("بانوراما فيديو");
			// Each listener builds its own Intent for RommanView, then calls finish so this screen
			// is removed from the back stack.
			AntiwelhamelImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
					 intent.setClass(mContext, RommanView.class);
					 mContext.startActivity(intent);
					 ((Activity) mContext).finish();

				} 
			});
		
			// The second slot on page 0 opens the same RommanView screen as the first.
			AsalamImage.setImageResource(R.drawable.police);
			AsalamText.setText("شرطة الأطفال");
			AsalamImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
					 intent.setClass(mContext, RommanView.class);
					 mContext.startActivity(intent);
					 ((Activity) mContext).finish();

				} 
			});
			// The third slot on page 0 has the same click behaviour.
			AthkarAfasiImage.setImageResource(R.drawable.panorama_sowar);
			AthkarAfasiText.setText("بانوراما صور");
			AthkarAfasiImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
					 intent.setClass(mContext, RommanView.class);
					 mContext.startActivity(intent);
					 ((Activity) mContext).finish();

				} 
			});
			
			// The last slot on page 0 completes the four tiles of this page.
			AthkarImage.setImageResource(R.drawable.alsalam);
			AthkarText.setText("السلام");
			AthkarImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();
					 intent.setClass(mContext, RommanView.class);
					 mContext.startActivity(intent);
					 ((Activity) mContext).finish();

				} 
			});
			
			
			
			
	}else if(position == 1){
		// Page 1 reuses the same four slots with other drawables and labels.
		AntiwelhamelImage.setImageResource(R.drawable.zahmeh);
		AntiwelhamelText.setText("زحمة");
		AntiwelhamelImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		AsalamImage.setImageResource(R.drawable.kingofdrift);
		AsalamText.setText("ملك الدرفت");
		AsalamImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		// The third and fourth slots on page 1 both use the athkar drawable and differ only in
		// their label.
		AthkarAfasiImage.setImageResource(R.drawable.athkar);
		AthkarAfasiText.setText("أذكار العفاسي");
		AthkarAfasiImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		AthkarImage.setImageResource(R.drawable.athkar);
		AthkarText.setText("أذكار الغامدي");
		AthkarImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
	}else if(position == 2){
		// Page 2 fills only three slots.
		AntiwelhamelImage.setImageResource(R.drawable.contact_325);
		AntiwelhamelText.setText("دليلك");
		AntiwelhamelImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		AsalamImage.setImageResource(R.drawable.masbaha);
		AsalamText.setText("مسبحة");
		AsalamImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		AthkarAfasiImage.setImageResource(R.drawable.panorama);
		AthkarAfasiText.setText("بانوراما تهنئة");
		AthkarAfasiImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(mContext, RommanView.class);
				 mContext.startActivity(intent);
				 ((Activity) mContext).finish();

			} 
		});
		// INVISIBLE rather than GONE keeps the empty slot's space, so the other three tiles stay
		// where they are on the other pages.
		AthkarImage.setVisibility(View.INVISIBLE);
		AthkarText.setVisibility(View.INVISIBLE);
	}
		
		((ViewPager) container).addView(page, 0);
		// Added at index 0 and returned as the key for isViewFromObject and destroyItem.
		return page;
	}
	
	@Override
	public int getCount() {
		
		// Must match the number of position branches in instantiateItem.
		return 3;
	}

}
