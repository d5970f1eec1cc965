/*
 * Tests adding sleep and wake records through AddSleepingView, reached from the home screen and
 * the tracker, using TrackerFixture helpers to click through screens, pick times and read rows.
 * Each wake stores the time since the last sleep, and the tracker's header sums these durations
 * for the day. Entries out of order are refused with a toast. Records are checked in the database
 * as well as on screen.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.database.Cursor;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes.SleepType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SleepTest extends TrackerFixture {

	/** Adds a sleep or a wake (by tapping the given selector) at hh:mm and returns the toast. */
	private static String add(Activity tracker, int selector, int hour, int minute, String note) {
		// A fresh AddSleepingView is opened from the tracker's sleep count each time, so every
		// record goes through the full screen.
		Activity add = click(tracker, R.id.Sleep_Count, AddSleepingView.class);
		add.findViewById(selector).performClick();
		pickTime(add, R.id.Diapers_Time, hour, minute);
		if (note != null) {
			note(add, note);
		}
		String toast = done(add);
		// The screen must finish exactly when the toast is the saved message; the toast also
		// serves as the failure message.
		assertEquals(toast, ctx().getString(R.string.done_saved).equals(toast), add.isFinishing());
		return toast;
	}

	/** Home sleep timer -> tracker (sleep list) -> its sleep count -> AddSleepingView. */
	@Test
	public void sleepThenWakeStoresTheDurationAndTheTrackerShowsIt() {
		Activity home = childAtHome();
		home.findViewById(R.id.Sleep_Timer_Btn).performClick();
		ActivityController<BabyTrackerView> shown = follow(home, BabyTrackerView.class);
		Activity tracker = shown.get();
		String saved = ctx().getString(R.string.done_saved);

		assertEquals(saved, add(tracker, R.id.Sleep_Img, 8, 0, null));
		assertEquals(saved, add(tracker, R.id.Wake_Text, 9, 30, "slept well"));

		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		// The last of today's rows for child 1 is the wake: its time, type code 1, the 01:30 since
		// the 08:00 sleep, and the note.
		Cursor wake = db.fetchSleep(1, day(0));
		wake.moveToLast();
		assertEquals("09:30 1 01:30 slept well", wake.getString(1) + " " + wake.getInt(2) + " "
				+ wake.getString(3) + " " + wake.getString(5));
		assertEquals("09:30", db.fetchLastSleepRecord(1, day(0)));
		// Yesterday has no records, so its last sleep time is empty.
		assertEquals("", db.fetchLastSleepRecord(1, day(-1)));
		// Pausing and resuming the tracker makes it reload its list.
		shown.pause().resume();
		assertEquals("08:00  sleep -\n09:30 01:30 awake note\n", rows(tracker));
		assertEquals("01:30", text(tracker, R.id.Sleep_Text));
	}

	/** A wake needs an earlier sleep (also one from yesterday); the day's total sums the wakes. */
	@Test
	public void wakeRulesAndDurations() {
		Activity tracker = click(childAtHome(), R.id.Sleep_Timer_Btn, BabyTrackerView.class);
		String saved = ctx().getString(R.string.done_saved);

		// A wake with no earlier sleep at all is refused with add_sleeptime.
		assertEquals(ctx().getString(R.string.add_sleeptime), add(tracker, R.id.Wake_Check, 6, 45, null));
		// A sleep at 22:15 yesterday lets the 06:45 wake count 8 hours 30 minutes across midnight.
		new BabyTrackerModel().AddSleepingRecord(ctx(), 1, day(-1), "22:15", SleepType.SLEEP, "", false, "");
		assertEquals(saved, add(tracker, R.id.Wake_Img, 6, 45, null));
		assertEquals(saved, add(tracker, R.id.Sleep_Text, 10, 0, null));
		// 9:59 is before the 10:00 sleep, so this wake is refused.
		assertEquals(ctx().getString(R.string.cantadd_sleeptime), add(tracker, R.id.Wake_Check, 9, 59, null));
		assertEquals(saved, add(tracker, R.id.Wake_Check, 11, 5, null));
		assertEquals(ctx().getString(R.string.cantadd_time), add(tracker, R.id.Sleep_Check, 12, 30, null));

		Activity fresh = Robolectric.buildActivity(BabyTrackerView.class).setup().get();
		assertEquals("06:45 08:30 awake -\n10:00  sleep -\n11:05 01:05 awake -\n", rows(fresh));
		// The day's total is 08:30 + 01:05 = 09:35.
		assertEquals("09:35", text(fresh, R.id.Sleep_Text));
	}

	/** With no child the first tap asks for one; then the record goes to the child the header shows. */
	@Test
	public void withNoChildTheFirstTapAsksForOneThenTheChildShownGetsTheRecord() {
		ActivityController<AddSleepingView> add = Robolectric.buildActivity(AddSleepingView.class).setup();
		// With no child yet, saving only asks for one and leaves the screen open.
		assertEquals(ctx().getString(R.string.AddChild), done(add.get()));
		assertFalse(add.get().isFinishing());
		addChild(add, "Sara");
		addChild(add, "Omar");
		pickTime(add.get(), R.id.Diapers_Time, 8, 0);
		assertEquals(ctx().getString(R.string.done_saved), done(add.get()));
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		// The record goes to Omar, the child added last and shown in the header: child 1 has none
		// and child 2 has one.
		assertEquals("0 1", db.fetchSleep(1, day(0)).getCount() + " " + db.fetchSleep(2, day(0)).getCount());
	}
}
