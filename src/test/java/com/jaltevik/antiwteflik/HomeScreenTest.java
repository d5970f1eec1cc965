/*
 * Robolectric tests that drive the home screen through real activities: a child is added via
 * AddChild, records are written through DatabaseClass and BabyTrackerModel, and the screen's
 * labels, dialogs and started intents are then checked. Started activities are not run by
 * themselves. Each test takes the intent from the shadow and builds the next activity from it, as
 * on the splash-to-home and add-to-home paths. The current child is read back with
 * Utilities.loadChildID, so each step of the picker test depends on the choice made by the step
 * before it. Helpers from ChildProfileTest fill the child form, pick a photo and read a pixel.
 */
package com.jaltevik.antiwteflik;

import static com.jaltevik.antiwteflik.ChildProfileTest.awayFromMidnight;
import static com.jaltevik.antiwteflik.ChildProfileTest.fill;
import static com.jaltevik.antiwteflik.ChildProfileTest.pickPhoto;
import static com.jaltevik.antiwteflik.ChildProfileTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** Adds a child on AddChild from the terms (key "terms"), returning the HomeScreen intent it starts. */
	static Intent addFirstChild(String name, int daysOld) {
		// ID -1 marks a new child rather than an edit, the same value the picker's Add is expected
		// to pass in the later test.
		Activity add = Robolectric.buildActivity(AddChild.class,
				new Intent().putExtra("key", "terms").putExtra("ID", -1)).setup().get();
		fill(add, name, daysOld);
		add.findViewById(R.id.Update_Btn).performClick();
		// HomeScreen is not built here; callers build it from this intent so it receives whatever
		// AddChild put in it.
		return shadowOf(add).getNextStartedActivity();
	}

	/**
	 * Reads the BabyInfo header, which the tests expect as name, weight and age on separate lines.
	 */
	static String info(Activity screen) {
		return ((TextView) screen.findViewById(R.id.BabyInfo)).getText().toString();
	}

	@Test
	public void pushLinkOpensOnceOnHomeThenIsCleared() {
		Context context = RuntimeEnvironment.getApplication();
		// Clears the first-launch flag so the splash goes on to HomeScreen, whose intent is taken
		// below.
		context.getSharedPreferences("AntiWateflek", Context.MODE_PRIVATE).edit().putBoolean("IsFirstTime", false).commit();
		Activity splash = Robolectric.buildActivity(Splash.class,
				new Intent().putExtra("link", "https://example.org/news")).setup().get();
		// Advances the main looper five seconds so the splash's delayed start of the next activity
		// has run.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Activity home = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("https://example.org/news"), web.getData());
		// Opening the link clears is_link in the LinkNotification preferences; with default false,
		// a removed key also passes.
		assertEquals(false, context.getSharedPreferences("LinkNotification", Context.MODE_PRIVATE).getBoolean("is_link", false));

		// A plain relaunch with no extras must start nothing, which shows the link is opened once
		// only.
		Activity again = Robolectric.buildActivity(HomeScreen.class).setup().get();
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void homeShowsChildInfoTodaysCountsAndBanner() throws Exception {
		awayFromMidnight();
		Intent toHome = addFirstChild("Sara", 10);
		Context context = RuntimeEnvironment.getApplication();
		int id = Utilities.loadChildID(context);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1, and the parts are not zero-padded; records
		// dated with this string must be counted as today's by the screen.
		String today = c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
		DatabaseClass db = new DatabaseClass(context);
		db.openDataBase();
		// Two growth entries; the header is expected to show 3.6, the weight from the later one.
		db.createGrowth("2026/01/01", 50, 3.2, 35, id, "1");
		db.createGrowth("2026/01/08", 52, 3.6, 36, id, "2");
		db.close();
		BabyTrackerModel model = new BabyTrackerModel();
		model.AddFeedingRecord(context, id, today, "08:00", TrackingActivityTypes.FeedType.FORMULA, "90", false, "");
		model.AddFeedingRecord(context, id, today, "11:00", TrackingActivityTypes.FeedType.NATURAL, "10", false, "");
		// Dated 2000/1/1, so it is left out of today's feeding count, which stays 2.
		model.AddFeedingRecord(context, id, "2000/1/1", "11:00", TrackingActivityTypes.FeedType.NATURAL, "10", false, "");
		model.AddDiparRecord(context, id, today, "09:00", TrackingActivityTypes.DiapersType.WET, false, "");
		model.AddSleepingRecord(context, id, today, "10:00", TrackingActivityTypes.SleepType.AWAKE, "1:30", false, "");
		model.AddSleepingRecord(context, id, today, "13:00", TrackingActivityTypes.SleepType.AWAKE, "0:45", false, "");
		// Belongs to id + 1, another child, so its three hours are not added: the timer shows 1:30
		// + 0:45 = 02:15.
		model.AddSleepingRecord(context, id + 1, today, "13:00", TrackingActivityTypes.SleepType.AWAKE, "3:00", false, "");

		HomeScreen home = Robolectric.buildActivity(HomeScreen.class, toHome).setup().get();
		// Lets work posted to the main looper finish before the counters are read.
		ShadowLooper.idleMainLooper();
		// Name, weight with its unit suffix, and the age string for a child added as 10 days old.
		assertEquals("Sara\n3.6كغم\n" + home.getString(R.string.TenDay), info(home));
		assertEquals("2", ((TextView) home.findViewById(R.id.Feeding_Counter)).getText().toString());
		assertEquals("1", ((TextView) home.findViewById(R.id.Diapers_Counter)).getText().toString());
		assertEquals("02:15", ((TextView) home.findViewById(R.id.Sleep_Timer)).getText().toString());
		// the AdMob stand-in fails, so the Facebook banner container is shown
		assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
	}

	@Test
	public void everyFourthOpeningAsksForInterstitialAndBackAsksBeforeExit() {
		final List<Integer> asked = new ArrayList<Integer>();
		// Wraps the real manager to record each position asked for, then delegates so the app
		// behaves as it otherwise would.
		PushApp.mInterstitialManager = new InterstitialManager(RuntimeEnvironment.getApplication()) {
			@Override
			public void showInterstitial(int position) {
				asked.add(position);
				super.showInterstitial(position);
			}
		};
		PushApp.mInterstitialManager.loadInterstitials();
		HomeScreen home = null;
		for (int opening = 1; opening <= 5; opening++) {
			home = Robolectric.buildActivity(HomeScreen.class).setup().get();
			ShadowLooper.idleMainLooper();
			// Nothing is asked on openings 1 to 3; the fourth asks once and the fifth adds
			// nothing, so the size stays 1.
			assertEquals(opening >= 4 ? 1 : 0, asked.size());
		}
		// After five openings the Home counter in default preferences holds 1, the count having
		// started again after the fourth.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("Home", -1));

		// Back opens an exit dialog instead of finishing; No must close it and keep the activity,
		// Yes must finish it.
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.No).performClick();
		assertTrue(!exit.isShowing() && !home.isFinishing());
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void childPickerAndOtherScreensChooseTheCurrentChild() {
		// The controller is kept so the home screen can be stopped and restarted around the
		// AddChild visit.
		ActivityController<HomeScreen> homeRun = Robolectric.buildActivity(HomeScreen.class, addFirstChild("Sara", 100)).setup();
		HomeScreen home = homeRun.get();
		assertTrue(info(home).startsWith("Sara\n"));

		// second child: picker's Add, with a photo; Back returns to the same home screen
		home.findViewById(R.id.Profile_Picture_Btn).performClick();
		// The picker's Add starts AddChild with ID -1, the new-child marker.
		ShadowDialog.getLatestDialog().findViewById(R.id.Add).performClick();
		Intent addIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(-1, addIntent.getIntExtra("ID", 0));
		// Home is stopped before AddChild runs and restarted after it, so the same instance must
		// refresh its header on restart.
		homeRun.pause().stop();
		ActivityController<AddChild> addRun = Robolectric.buildActivity(AddChild.class, addIntent).setup();
		fill(addRun.get(), "Omar", 400);
		pickPhoto(addRun.get(), Color.BLUE);
		addRun.get().findViewById(R.id.Update_Btn).performClick();
		// Back after saving returns from AddChild; the expected header then names Omar, the child
		// just added.
		addRun.get().onBackPressed();
		addRun.pause().stop().destroy();
		homeRun.restart().resume();
		assertTrue(info(home).startsWith("Omar\n"));
		ImageView picture = (ImageView) home.findViewById(R.id.Profile_Picture_Btn);
		// The picture button now shows the blue photo picked for Omar.
		assertEquals(Color.BLUE, pixel(picture));
		// IDs are read back rather than assumed, then compared after each switch.
		int omar = Utilities.loadChildID(home);

		// the picker opens on the current child's page; turning a page makes that child current
		picture.performClick();
		ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.pager);
		// Idling lets the pager settle on its opening page before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(2, pager.getAdapter().getCount());
		// Page 1, the second child, is Omar's; opening on it leaves Omar current.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(omar, Utilities.loadChildID(home));
		// Turning to page 0 must make Sara current and refresh the header while the picker stays
		// open.
		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertTrue(info(home).startsWith("Sara\n"));
		int sara = Utilities.loadChildID(home);
		assertTrue(sara != omar);
		// a new home screen (next launch) keeps the chosen child
		assertTrue(info(Robolectric.buildActivity(HomeScreen.class).setup().get()).startsWith("Sara\n"));

		// another screen's Utilities.BabyInfoDialog: pick Omar, Choose
		Activity diapers = Robolectric.buildActivity(AddDiapersView.class).setup().get();
		diapers.findViewById(R.id.Profile_Picture_Btn).performClick();
		AlertDialog list = null;
		// Several dialogs may be shown, so the last AlertDialog that has a list view is taken as
		// the child list.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) {
				list = (AlertDialog) d;
			}
		}
		assertEquals(2, list.getListView().getCount());
		// Item 1 is Omar; the positive button then confirms, and the diapers screen finishes.
		shadowOf(list).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(omar, Utilities.loadChildID(diapers));
		assertTrue(diapers.isFinishing());
		assertTrue(info(Robolectric.buildActivity(HomeScreen.class).setup().get()).startsWith("Omar\n"));

		// the tracker's picker opens on the first page; the page shown when it closes is the current child
		Activity tracker = Robolectric.buildActivity(BabyTrackerView.class).setup().get();
		tracker.findViewById(R.id.Profile_Picture_Btn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ShadowLooper.idleMainLooper();
		// Just opening this picker switches from Omar to Sara, the first page's child.
		assertEquals(sara, Utilities.loadChildID(tracker));
		((ViewPager) picker.findViewById(R.id.pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// Dismissing after turning to page 1 leaves Omar current.
		picker.dismiss();
		assertEquals(omar, Utilities.loadChildID(tracker));
		assertTrue(info(Robolectric.buildActivity(HomeScreen.class).setup().get()).startsWith("Omar\n"));

		// the tracker's header opens the child list; Choose makes the picked child current
		tracker.findViewById(R.id.BabyInfo).performClick();
		// Here the latest dialog is the child list itself; item 0 is Sara.
		list = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(list).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(sara, Utilities.loadChildID(tracker));
		assertTrue(info(Robolectric.buildActivity(HomeScreen.class).setup().get()).startsWith("Sara\n"));
	}

	@Test
	public void shareOpensTweetPageOrFacebookOrNoAppDialog() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.twitter).performClick();
		// The tweet button shows a dialog whose view is a WebView loading the tweet intent page.
		AlertDialog tweet = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(tweet.isShowing());
		WebView page = (WebView) shadowOf(tweet).getView();
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://twitter.com/intent/tweet"));

		// With no package of that name installed, a no_app message dialog is shown and no activity
		// starts.
		home.findViewById(R.id.facebook).performClick();
		AlertDialog noApp = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.no_app), shadowOf(noApp).getMessage().toString());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// Registering the package with the shadow package manager makes the same button send an
		// ACTION_SEND intent addressed to it.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(home.getPackageManager()).installPackage(facebook);
		home.findViewById(R.id.facebook).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
	}
}
