/*
 * Checks feeding records: they are added through the tracker's feed count, and each amount is
 * checked against its feeding type's range. A save is refused with no child or with a time later
 * than now, and a feeding is stored for the child the screen shows. The tracker lists feedings by
 * time with amount, unit, type and a note marker, and the tests also read the database's fetchFeed
 * cursor column by column.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.jaltevik.Database.DatabaseClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedingTest extends TrackerFixture {

	private static String s(int id) {
		return ctx().getString(id);
	}

	/** Home feed counter -> tracker -> its feed count -> AddFeedingView, two feedings, one with a note. */
	@Test
	public void feedingsAddedFromTheTrackerAreListedAndCounted() {
		Activity home = childAtHome();
		home.findViewById(R.id.Feeding_Counter_Btn).performClick();
		ActivityController<BabyTrackerView> shown = follow(home, BabyTrackerView.class);
		Activity tracker = shown.get();

		Activity add = click(tracker, R.id.Feed_Count, AddFeedingView.class);
		// The first feeding keeps the default type, which is listed as breastfeeding in minutes.
		// The blank note " " counts as no note.
		pickTime(add, R.id.Feed_Time, 8, 10);
		type(add, R.id.Click_Edit, "20");
		note(add, " ");
		// done returns null here: a saved feeding raises no toast, and the screen finishes.
		assertNull(done(add));
		assertTrue(add.isFinishing());

		add = click(tracker, R.id.Feed_Count, AddFeedingView.class);
		add.findViewById(R.id.Formula_Img).performClick();
		pickTime(add, R.id.Feed_Time, 7, 5);
		type(add, R.id.Click_Edit, "120");
		note(add, "after the bath");
		assertNull(done(add));
		assertTrue(add.isFinishing());

		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		Cursor feeds = db.fetchFeed(1, day(0));
		assertEquals(2, feeds.getCount());
		feeds.moveToFirst();
		// The cursor's first row is the 07:05 feeding although it was entered second. Its columns
		// 1, 4 and 5 read as the time, 1, and the note.
		assertEquals("07:05 1 after the bath", feeds.getString(1) + " " + feeds.getInt(4) + " " + feeds.getString(5));
		shown.pause().resume();
		assertEquals("2", text(tracker, R.id.Feed_Text));
		// Formula is shown in ml and breastfeeding in minutes. The note marker is "note" only for
		// the feeding with text.
		assertEquals("07:05 120 " + s(R.string.ml) + " formulamilk note\n"
				+ "08:10 20 " + s(R.string.minute) + " breastfeeding -\n", rows(tracker));
	}

	/** Breast 5-50 min, formula 50-250 ml, pumped 350-800 ml; solid is free text. */
	@Test
	public void amountsOutOfRangeAreRefusedAndCleared() {
		childAtHome();
		Activity add = Robolectric.buildActivity(AddFeedingView.class).setup().get();
		// Each row holds a view that selects the feeding type, a value just outside that type's
		// range, and the expected toast. Every refusal also empties the amount field.
		Object[][] refused = {
				{R.id.Breast_Img, "4.9", R.string.wrong_duration}, {R.id.Breast_Text, "51", R.string.wrong_duration},
				{R.id.Formula_Check, "49", R.string.wrong_amount}, {R.id.Formula_Text, "251", R.string.wrong_amount},
				{R.id.Pumb_Img, "349", R.string.wrong_duration}, {R.id.Pumb_Check, "800.5", R.string.wrong_duration}};
		for (Object[] r : refused) {
			add.findViewById((Integer) r[0]).performClick();
			type(add, R.id.Click_Edit, (String) r[1]);
			assertEquals((String) r[1], s((Integer) r[2]), done(add));
			assertEquals("", text(add, R.id.Click_Edit));
		}
		add.findViewById(R.id.Pumb_Img).performClick();
		// "." is not a number: it raises no toast, but the screen stays open and nothing is saved.
		type(add, R.id.Click_Edit, ".");
		assertNull(done(add));
		assertFalse(add.isFinishing());

		Object[][] accepted = {{R.id.Breast_Check, "5"}, {R.id.Breast_Img, "50"}, {R.id.Formula_Img, "50"},
				{R.id.Formula_Check, "250"}, {R.id.Pumb_Text, "350"}, {R.id.Pumb_Img, "800"}, {R.id.Solid_Img, "أرز بالحليب"}};
		for (int i = 0; i < accepted.length; i++) {
			add = Robolectric.buildActivity(AddFeedingView.class).setup().get();
			add.findViewById((Integer) accepted[i][0]).performClick();
			// Each feeding gets a different minute, from 6:00 to 6:06, so each has its own time.
			pickTime(add, R.id.Feed_Time, 6, i);
			type(add, R.id.Click_Edit, (String) accepted[i][1]);
			assertNull((String) accepted[i][1], done(add));
			assertTrue(add.isFinishing());
		}
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		Cursor feeds = db.fetchFeed(1, day(0));
		// All seven feedings, the boundary values and the solid one, were saved. The last row, at
		// 6:06, is the solid feeding with type 4 and its text.
		assertEquals(7, feeds.getCount());
		feeds.moveToLast();
		assertEquals("4 أرز بالحليب", feeds.getInt(2) + " " + feeds.getString(7));
	}

	@Test
	public void laterThanNowOrNoChildIsRefused() {
		Activity add = Robolectric.buildActivity(AddFeedingView.class).setup().get();
		type(add, R.id.Click_Edit, "20");
		// With no child, saving is refused with the AddChild toast.
		assertEquals(s(R.string.AddChild), done(add));
		assertFalse(add.isFinishing());

		childAtHome();
		add = Robolectric.buildActivity(AddFeedingView.class).setup().get();
		// 13:00 is refused with cantadd_time, and nothing is counted for today.
		pickTime(add, R.id.Feed_Time, 13, 0);
		type(add, R.id.Click_Edit, "20");
		assertEquals(s(R.string.cantadd_time), done(add));
		assertFalse(add.isFinishing());
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		assertEquals(0, db.FeedCount(1, day(0)));
	}

	/** A child added from this screen's picker is the one the feeding is saved for. */
	@Test
	public void theFeedingGoesToTheChildShownWhenSaved() {
		childAtHome();
		ActivityController<AddFeedingView> add = Robolectric.buildActivity(AddFeedingView.class).setup();
		addChild(add, "Omar");
		pickTime(add.get(), R.id.Feed_Time, 8, 0);
		type(add.get(), R.id.Click_Edit, "20");
		assertNull(done(add.get()));
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		// Omar becomes child 2 and gets the feeding, while child 1 has none.
		assertEquals("0 1", db.FeedCount(1, day(0)) + " " + db.FeedCount(2, day(0)));
	}
}
