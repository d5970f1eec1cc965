/*
 * Checks the weekly content screen that three home-screen buttons open. A helper stores a current
 * child of a given age, open clicks a button and builds the ContentView it started, and two
 * readers report the pager's loaded page URL and the strip's shown number. Pages and strip numbers
 * run backwards: position p shows week 52 minus p. The tests check that the child's age picks the
 * start week and that pager and strip stay at the same position.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.GalleryAdapter;
import com.jaltevik.adapters.ViewPagerAdapter;
import com.jaltevik.utilities.Utilities;
import com.jaltevik.views.SmartGallery;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Weekly pages for mother, baby and tips: opened from the home screen at the child's week. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyPagesTest {

	/** Saves a current child born {@code days} days ago, as AddChild does. */
	static void childBornDaysAgo(int days) {
		Context context = RuntimeEnvironment.getApplication();
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.DATE, -days);
		DatabaseClass db = new DatabaseClass(context);
		db.openDataBase();
		// The birth date is stored as the year, then month and day padded to two digits, joined by
		// slashes, and the new child's id is saved as current.
		Utilities.SaveChildID(context, db.createChildren("سارة", 1, String.format("%d/%02d/%02d",
				dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1, dob.get(Calendar.DAY_OF_MONTH))));
	}

	/** Clicks a home-screen button and opens the ContentView it starts. */
	private static Activity open(int button) {
		Activity home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(button).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ContentView.class.getName(), next.getComponent().getClassName());
		Activity content = Robolectric.buildActivity(ContentView.class, next).setup().get();
		// Idling runs work the screen posted while opening, before pager or strip are read.
		ShadowLooper.idleMainLooper();
		return content;
	}

	private static String shownPage(Activity content) {
		ViewPager pager = content.findViewById(R.id.pager);
		// instantiateItem yields the WebView for the current position, and its last loaded URL
		// names the asset shown.
		WebView page = (WebView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return shadowOf(page).getLastLoadedUrl();
	}

	private static String stripNumber(Activity content) {
		// The strip's selected view is a TextView holding the week number.
		return ((TextView) ((SmartGallery) content.findViewById(R.id.gallery)).getSelectedView()).getText().toString();
	}

	@Test
	public void motherButtonOpensChildsWeekWithPagerAndStripInStep() {
		// 73 days is 10 full weeks plus 3 days, so week 10 opens; counting down from 52, that is
		// position 42.
		childBornDaysAgo(10 * 7 + 3);
		Activity content = open(R.id.Mother_Updates_Btn);
		assertEquals(content.getString(R.string.mother_growth), ((TextView) content.findViewById(R.id.Title)).getText());
		assertEquals("file:///android_asset/MotherWeekly10.html", shownPage(content));
		assertEquals("10", stripNumber(content));

		ViewPager pager = content.findViewById(R.id.pager);
		SmartGallery gallery = content.findViewById(R.id.gallery);
		// Moving either control moves the other to the same position.
		pager.setCurrentItem(20);
		ShadowLooper.idleMainLooper();
		assertEquals(20, gallery.getSelectedItemPosition());
		gallery.setSelection(30);
		ShadowLooper.idleMainLooper();
		assertEquals(30, pager.getCurrentItem());
		// Position 30 shows week 52 - 30 = 22.
		assertEquals("file:///android_asset/MotherWeekly22.html", shownPage(content));

		// a tap on the shown number, where the strip sits on the screen, is a click on it
		final int[] clicked = {-1};
		gallery.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		View number = gallery.getSelectedView();
		int[] at = new int[2];
		// The touch is aimed at the centre of the number's window position and sent through the
		// activity, the way a real tap would travel.
		number.getLocationInWindow(at);
		float x = at[0] + number.getWidth() / 2f, y = at[1] + number.getHeight() / 2f;
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(30, clicked[0]);

		// Back starts the home screen and finishes this one.
		content.onBackPressed();
		assertEquals(HomeScreen.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	@Test
	public void babyAndTipsOpenTheirOwnPagesAndStripCountsDownFrom52() {
		// 38 days is 5 full weeks, so both the baby and tips pages open at week 5.
		childBornDaysAgo(5 * 7 + 3);
		Activity baby = open(R.id.Baby_Updates_Btn);
		assertEquals(baby.getString(R.string.baby_growth), ((TextView) baby.findViewById(R.id.Title)).getText());
		assertEquals("file:///android_asset/BabyWeekly5.html", shownPage(baby));
		Activity tips = open(R.id.Tips_Activities_Btn);
		assertEquals(tips.getString(R.string.advices), ((TextView) tips.findViewById(R.id.Title)).getText());
		assertEquals("file:///android_asset/advice5.html", shownPage(tips));

		ViewPager pager = tips.findViewById(R.id.pager);
		// A mother adapter built here confirms the order: 52 pages, with position 0 at week 52 and
		// position 51 at week 1.
		ViewPagerAdapter mother = new ViewPagerAdapter(tips, 0);
		assertEquals(52, mother.getCount());
		assertEquals("file:///android_asset/MotherWeekly52.html", shadowOf((WebView) mother.instantiateItem(pager, 0)).getLastLoadedUrl());
		assertEquals("file:///android_asset/MotherWeekly1.html", shadowOf((WebView) mother.instantiateItem(pager, 51)).getLastLoadedUrl());
		// The strip adapter numbers its 52 items the same way.
		GalleryAdapter strip = new GalleryAdapter(tips);
		assertEquals(52, strip.getCount());
		assertEquals("52", ((TextView) strip.getView(0, null, null)).getText());
		assertEquals("1", ((TextView) strip.getView(51, null, null)).getText());
		// on a large screen the numbers are 30dp: 60 pixels at density 2
		RuntimeEnvironment.setQualifiers("+large-xhdpi");
		// A new adapter on the application context is built after the qualifier change, and its
		// first view is measured.
		TextView large = (TextView) new GalleryAdapter(RuntimeEnvironment.getApplication()).getView(0, null, null);
		assertEquals(60f, large.getTextSize(), 0.5f);
	}

	@Test
	public void newbornAndChildOverAYearOpenWeekOne() {
		// 3 days is less than one full week, yet week 1 opens, not week 0.
		childBornDaysAgo(3);
		Activity newborn = open(R.id.Mother_Updates_Btn);
		assertEquals("file:///android_asset/MotherWeekly1.html", shownPage(newborn));
		assertEquals("1", stripNumber(newborn));
		// 420 days is 60 weeks, past the 52 pages, and week 1 opens again; this child becomes
		// current in place of the newborn.
		childBornDaysAgo(60 * 7);
		Activity older = open(R.id.Baby_Updates_Btn);
		assertEquals("file:///android_asset/BabyWeekly1.html", shownPage(older));
		assertEquals("1", stripNumber(older));
	}
}
