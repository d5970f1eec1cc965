/*
 * Checks the app's ad handling under Robolectric: the home banner's fallback, the interstitial
 * table the shared manager builds, and how that manager retries and groups ads by position. Every
 * test reads PushApp.mInterstitialManager, which the application creates and starts loading when
 * Robolectric sets it up. Each test therefore idles the main looper first, so that queued load
 * callbacks run. After that idle every interstitial in the table is in ADFailed. This is what lets
 * the retry test see reloads and the opening test see no interstitial shown.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerFallsBackToFacebookWhenAdMobFails() {
		Activity home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// Runs queued main-looper work so the AdMob banner's failure is delivered and the fallback
		// banner is added before the views are read.
		ShadowLooper.idleMainLooper();
		ViewGroup admob = (ViewGroup) home.findViewById(R.id.layout_admob);
		ViewGroup fallback = (ViewGroup) home.findViewById(R.id.banner_container);
		// The AdMob view stays in its own layout, while the fallback container is made visible and
		// holds exactly one Facebook banner.
		assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertEquals(View.VISIBLE, fallback.getVisibility());
		assertEquals(1, fallback.getChildCount());
		assertTrue(fallback.getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void interstitialTableFromDefaultsFailsQuietlyOnFourthHomeOpening() {
		InterstitialManager manager = PushApp.mInterstitialManager;
		ShadowLooper.idleMainLooper();
		Map<String, Object> table = manager.interstitialDic;
		// The keys are the two backup entries plus one per position. Backups map straight to
		// AdData, while a position maps to a map from ad id to AdData.
		assertEquals(new HashSet<>(Arrays.asList("backupAdmob", "backupFacebook", "1")), table.keySet());
		AdData backupAdmob = (AdData) table.get("backupAdmob");
		AdData backupFb = (AdData) table.get("backupFacebook");
		AdData first = (AdData) ((Map<?, ?>) table.get("1")).get("YOUR_FACEBOOK_PLACEMENT_ID");
		// isAdmob is an int flag: 1 for the AdMob backup and 0 for both Facebook entries.
		assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(backupAdmob.isAdmob, backupFb.isAdmob, first.isAdmob));
		assertEquals(1, first.adPostion);
		for (AdData ad : Arrays.asList(backupAdmob, backupFb, first))
			assertEquals(InterstitialState.ADFailed, ad.adState);

		Activity home = null;
		// Each opening builds a new HomeScreen. After four openings the "Home" preference count
		// reads 0 again, and because every ad has failed, no interstitial is shown and nothing is
		// started.
		for (int opening = 1; opening <= 4; opening++)
			home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("Home", -1));
		assertFalse(manager.isShowingInterstitial);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** A position entry as the ad table gives it. */
	private static Map<String, String> positionAd(String position, String type, String id) {
		Map<String, String> ad = new HashMap<>();
		ad.put("position", position);
		ad.put("type", type);
		ad.put("id", id);
		return ad;
	}

	@Test
	public void retryCheckReloadsFailedInterstitialsAndAPositionKeepsEachOfItsAds() {
		InterstitialManager manager = PushApp.mInterstitialManager;
		ShadowLooper.idleMainLooper();
		AdData backupAdmob = (AdData) manager.interstitialDic.get("backupAdmob");
		AdData first = (AdData) ((Map<?, ?>) manager.interstitialDic.get("1")).get("YOUR_FACEBOOK_PLACEMENT_ID");
		// Kept so the check below can show that the failed interstitial object is replaced rather
		// than reused.
		Object failedAd = first.interstitial;
		// checkForFailedAds puts each failed entry, backup or positional, back into ADLoading with
		// a new interstitial.
		manager.checkForFailedAds();
		assertEquals(InterstitialState.ADLoading, backupAdmob.adState);
		assertEquals(InterstitialState.ADLoading, first.adState);
		assertTrue(first.interstitial != failedAd);
		ShadowLooper.idleMainLooper();
		// the new ads' failures reach the stored entries, which the next check reloads again
		assertEquals(InterstitialState.ADFailed, backupAdmob.adState);
		assertEquals(InterstitialState.ADFailed, first.adState);

		Map<String, Object> table = new HashMap<>();
		// The outer keys "7" and "8" do not matter. Both entries carry position "3", so they end
		// up in one map under "3", keyed by their ids.
		table.put("7", positionAd("3", "facebook", "fb-3"));
		table.put("8", positionAd("3", "admob", "admob-3"));
		manager.prepareAndUpdateInterstitials(table, false);
		Map<?, ?> third = (Map<?, ?>) manager.interstitialDic.get("3");
		assertEquals(Arrays.asList(0, 1), Arrays.asList(((AdData) third.get("fb-3")).isAdmob, ((AdData) third.get("admob-3")).isAdmob));
		ShadowLooper.idleMainLooper();
		// Both ads at position 3 have failed by now, so asking to show that position leaves
		// isShowingInterstitial false.
		manager.showInterstitial(3);
		assertFalse(manager.isShowingInterstitial);
	}
}
