/*
 * Exercises the home counters and the tracker list for the current child. Through TrackerFixture
 * the clock sits at noon. Setup stores a child and writes ten records through the model for today
 * and yesterday, then builds the home screen so its first resume already counts them. Tests open
 * the tracker from a counter button, switch filters, days and children, and read the results back
 * as text through the fixture's rows and text helpers and the local counts helper.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes.DiapersType;
import com.jaltevik.model.TrackingActivityTypes.FeedType;
import com.jaltevik.model.TrackingActivityTypes.SleepType;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest extends TrackerFixture {
	/**
	 * Writes records straight into storage without going through any entry screen.
	 */
	private final BabyTrackerModel model = new BabyTrackerModel();
	private ActivityController<HomeScreen> home;

	/** Today: two feedings, two diapers, two sleeps with their wakes (a note on one of each); yesterday: one feeding, one wake. */
	@Before
	public void twoOfEachKind() {
		// The returned home screen is not used; the call stores the child and makes it current,
		// and the records below name child 1.
		childAtHome();
		String today = day(0);
		// Feedings are written out of time order, 08:10 before 07:05, so the lists below show that
		// rows are sorted by time.
		model.AddFeedingRecord(ctx(), 1, today, "08:10", FeedType.NATURAL, "20", false, "");
		model.AddFeedingRecord(ctx(), 1, today, "07:05", FeedType.FORMULA, "120", true, "after the bath");
		model.AddDiparRecord(ctx(), 1, today, "09:20", DiapersType.MIXED, false, "");
		model.AddDiparRecord(ctx(), 1, today, "09:00", DiapersType.WET, true, "rash cream");
		model.AddSleepingRecord(ctx(), 1, today, "06:00", SleepType.SLEEP, "", false, "");
		// An AWAKE record carries the length of the sleep it ends (06:00 to 06:40 is 00:40); the
		// SLEEP record leaves it empty.
		model.AddSleepingRecord(ctx(), 1, today, "06:40", SleepType.AWAKE, "00:40", false, "");
		model.AddSleepingRecord(ctx(), 1, today, "10:00", SleepType.SLEEP, "", false, "");
		model.AddSleepingRecord(ctx(), 1, today, "11:15", SleepType.AWAKE, "01:15", true, "woke up crying");
		// Yesterday's two records are read only by previousAndNextDay.
		model.AddFeedingRecord(ctx(), 1, day(-1), "21:00", FeedType.PUMPED, "500", false, "");
		model.AddSleepingRecord(ctx(), 1, day(-1), "23:00", SleepType.AWAKE, "02:00", false, "");
		home = Robolectric.buildActivity(HomeScreen.class).setup();
	}

	/** Feed count, diaper count and sleep total, as the home screen (first id Feeding_Counter) or the tracker shows them. */
	private static String counts(Activity a, int feedId) {
		// The home screen and the tracker use different ids for the diaper and sleep fields, so
		// the feed id passed in picks which set to read.
		boolean home = feedId == R.id.Feeding_Counter;
		return text(a, feedId) + " " + text(a, home ? R.id.Diapers_Counter : R.id.Diapers_Text) + " "
				+ text(a, home ? R.id.Sleep_Timer : R.id.Sleep_Text);
	}

	@Test
	public void homeCountersFollowTodaysRecords() {
		// The sleep total 01:55 is the sum of the two wake durations, 00:40 plus 01:15.
		assertEquals("2 2 01:55", counts(home.get(), R.id.Feeding_Counter));
		model.AddDiparRecord(ctx(), 1, day(0), "11:30", DiapersType.DRY, false, "");
		model.AddFeedingRecord(ctx(), 1, day(0), "11:40", FeedType.SOLID, "soup", false, "");
		// Worked: one more diaper and one more feeding make 3 of each, and 00:20 more sleep raises
		// 01:55 to 02:15.
		model.AddSleepingRecord(ctx(), 1, day(0), "11:50", SleepType.AWAKE, "00:20", false, "");
		// Pausing and resuming makes the home screen read the records again.
		home.pause().resume();
		assertEquals("3 3 02:15", counts(home.get(), R.id.Feeding_Counter));
	}

	/** From the home feed counter: the day's list in time order, the four filters and the counts. */
	@Test
	public void dayListFiltersAndCounts() {
		// Opened from the feed counter, the tracker starts on the feed filter.
		Activity tracker = click(home.get(), R.id.Feeding_Counter_Btn, BabyTrackerView.class);
		// Each row is time, value with its unit label, kind icon and note icon. Only the 07:05
		// feeding has a note, and "-" marks an empty image.
		String feeds = "07:05 120 مل formulamilk note\n08:10 20 دقيقة breastfeeding -\n";
		assertEquals(feeds, rows(tracker));
		assertEquals("2 2 01:55", counts(tracker, R.id.Feed_Text));

		tracker.findViewById(R.id.Activiteis_Btn).performClick();
		// The Activities filter merges all kinds in time order. Sleep rows have an empty value,
		// hence the double space.
		assertEquals("06:00  sleep -\n06:40 00:40 awake -\n" + feeds
				+ "09:00 مبتلة wet note\n09:20 خليط wetdirty -\n10:00  sleep -\n11:15 01:15 awake note\n", rows(tracker));
		tracker.findViewById(R.id.Daipers_Btn).performClick();
		assertEquals("09:00 مبتلة wet note\n09:20 خليط wetdirty -\n", rows(tracker));
		tracker.findViewById(R.id.Sleep_Btn).performClick();
		assertEquals("06:00  sleep -\n06:40 00:40 awake -\n10:00  sleep -\n11:15 01:15 awake note\n", rows(tracker));
		tracker.findViewById(R.id.Feed_Btn).performClick();
		assertEquals(feeds, rows(tracker));
	}

	/** Previous and next day keep the filter and change the list, the counts and the day shown. */
	@Test
	public void previousAndNextDay() {
		// Opening from the sleep timer starts on the sleep filter, and Back keeps it: yesterday's
		// 21:00 feeding stays hidden until Activities is chosen.
		Activity tracker = click(home.get(), R.id.Sleep_Timer_Btn, BabyTrackerView.class);
		String[] days = ctx().getResources().getStringArray(R.array.days);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);

		tracker.findViewById(R.id.Back_Btn).performClick();
		// The day label is the day key plus a weekday name from R.array.days, indexed by
		// DAY_OF_WEEK minus 1, so Sunday takes entry 0.
		assertEquals(day(-1) + " " + days[yesterday.get(Calendar.DAY_OF_WEEK) - 1], text(tracker, R.id.Day_Text));
		assertEquals("23:00 02:00 awake -\n", rows(tracker));
		// Yesterday counts one feeding, no diapers and 02:00 of sleep from its single wake.
		assertEquals("1 0 02:00", counts(tracker, R.id.Feed_Text));
		tracker.findViewById(R.id.Activiteis_Btn).performClick();
		assertEquals("21:00 500 مل pumping -\n23:00 02:00 awake -\n", rows(tracker));

		tracker.findViewById(R.id.Next_Btn).performClick();
		// Next returns to today with the Activities filter still on, so all eight of today's
		// records are listed.
		assertEquals(8, ((ListView) tracker.findViewById(R.id.List_History)).getAdapter().getCount());
		assertEquals("2 2 01:55", counts(tracker, R.id.Feed_Text));
		// A second Next moves to tomorrow, which has no records, so every count is zero.
		tracker.findViewById(R.id.Next_Btn).performClick();
		assertEquals("", rows(tracker));
		assertEquals("0 0 00:00", counts(tracker, R.id.Feed_Text));
	}

	/** A child added or chosen in the picker is the one whose day the tracker shows on return. */
	@Test
	public void theChildChosenInThePickerIsShownOnReturn() {
		// Built without the home screen, so the tracker starts on the child stored in setup.
		ActivityController<BabyTrackerView> tracker = Robolectric.buildActivity(BabyTrackerView.class).setup();
		addChild(tracker, "Omar");
		// The child info text begins with the name followed by a line break.
		assertTrue(text(tracker.get(), R.id.BabyInfo).startsWith("Omar\n"));
		assertEquals("", rows(tracker.get()));
		assertEquals("0 0 00:00", counts(tracker.get(), R.id.Feed_Text));

		// the picker opens on Sara's page, which makes her current
		tracker.get().findViewById(R.id.Profile_Picture_Btn).performClick();
		ShadowLooper.idleMainLooper();
		// Dismissing picks no other child, and the resume reloads the screen for the current one.
		ShadowDialog.getLatestDialog().dismiss();
		tracker.pause().resume();
		assertTrue(text(tracker.get(), R.id.BabyInfo).startsWith("Sara\n"));
		assertEquals("2 2 01:55", counts(tracker.get(), R.id.Feed_Text));
	}

	@Test
	public void noteIconOpensTheNote() {
		// From the diapers counter, the first row is the 09:00 wet diaper, the one that carries a
		// note.
		Activity tracker = click(home.get(), R.id.Diapers_Counter_Btn, BabyTrackerView.class);
		ListView list = tracker.findViewById(R.id.List_History);
		list.getAdapter().getView(0, null, list).findViewById(R.id.Note_Img).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		assertEquals("rash cream", ((TextView) note.findViewById(R.id.TextNote)).getText().toString());
		// The note dialog's Agree button closes it.
		note.findViewById(R.id.Agree).performClick();
		assertFalse(note.isShowing());
	}
}
