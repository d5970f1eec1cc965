/*
 * Checks where the splash screen leads and when. The helper launches it with a given intent,
 * advances the main looper in two steps, and returns the intent of the screen it started. The two
 * tests differ only in the stored first-run flag and a link extra.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Four idle seconds with nothing started, then one more second, pins the next screen's start
	 * to after four seconds and no later than five. getNextStartedActivity removes the intent it
	 * returns.
	 */
	private static Intent nextAfterSplash(Intent launch) {
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstLaunchOpensTermsAfterFiveSeconds() {
		Intent next = nextAfterSplash(new Intent());
		assertEquals(TermsAndCondition.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void acceptedTermsLeadHomeAndPushLinkIsRecorded() {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is stored before the splash reads it; without
		// it the first-launch path of the other test would be taken.
		context.getSharedPreferences("AntiWateflek", Context.MODE_PRIVATE).edit()
				.putBoolean("IsFirstTime", false).commit();
		Intent next = nextAfterSplash(new Intent().putExtra("link", "https://example.org/news"));
		assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
		// The link extra lands in two preference files: a flag in LinkNotification and the URL
		// itself in LinkURL.
		assertEquals(true, context.getSharedPreferences("LinkNotification", Context.MODE_PRIVATE)
				.getBoolean("is_link", false));
		assertEquals("https://example.org/news", context.getSharedPreferences("LinkURL", Context.MODE_PRIVATE)
				.getString("link", null));
	}
}
