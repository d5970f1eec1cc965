package com.jaltevik.antiwteflik;

import android.app.Application;

/**
 * The application: holds the interstitial manager that the screens share, set loading at start.
 */
public class PushApp extends Application {

	public static InterstitialManager mInterstitialManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mInterstitialManager = new InterstitialManager(getApplicationContext());
		mInterstitialManager.loadInterstitials();
	}
}
