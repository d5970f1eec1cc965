/*
 * Shows a Google AdMob smart banner inside the fragment layout and, when that banner fails to
 * load, adds a Facebook banner in a second container as a fallback. Each failure raises count,
 * stores it in the admob_fail preferences and reads it back, and the fallback starts only when
 * that value is 1. Both ad views are destroyed in onDestroyView.
 */
package com.jaltevik.antiwteflik;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BannerFragment extends Fragment {

	View rootView;
	/**
	 * AdMob failures of this fragment instance; it starts at 0, so each new fragment can fall back
	 * once.
	 */
	int count = 0;
	AdView adView;
	com.facebook.ads.AdView fbAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
		rootView = inflater.inflate(R.layout.fragment_banner, container, false);
		adView = new AdView(this.getActivity());
		// SMART_BANNER fits the ad to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.layout_admob);
		layout.addView(adView);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				System.out.println("Banner Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.v("Banner Failed", "" + errorCode);
				// count is written and then read back, so failCount matches count and the fallback
				// runs only on this instance's first failure.
				count++;
				try {
					getActivity().getSharedPreferences("admob_fail",
							Context.MODE_PRIVATE).edit()
							.putInt("fail", count).commit();

					int failCount = getActivity().getSharedPreferences(
							"admob_fail", Context.MODE_PRIVATE).getInt("fail",
							1);

					// Fall back to a Facebook banner on the first failure
					if (failCount == 1) {
						FbBanner();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdOpened() {
			}
		});
		return rootView;
	}

	/**
	 * Destroys the ad views with the view that holds them, so their loading and refresh stop.
	 */
	@Override
	public void onDestroyView() {
		adView.destroy();
		// fbAdView exists only after the fallback has run.
		if (fbAdView != null) {
			fbAdView.destroy();
		}
		super.onDestroyView();
	}

	/**
	 * Builds a height-50 Facebook banner, shows banner_container, adds the banner to it and
	 * requests an ad; it is reached only through the first AdMob failure.
	 */
	public void FbBanner() {
		fbAdView = new com.facebook.ads.AdView(getActivity(), "YOUR_PLACEMENT_ID",
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) rootView
				.findViewById(R.id.banner_container);

		// Add the ad view to your activity layout
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(fbAdView);

		fbAdView.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.v("Error:", "" + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.v("AdLoaded:", "fb banner loaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		// Request an ad
		fbAdView.loadAd();
	}
}
