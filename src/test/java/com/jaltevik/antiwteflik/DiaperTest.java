/*
 * Checks diaper records: they are added through the tracker's diaper count and saved at the picked
 * time with an optional note. A save is refused with no child or with a time later than now, and a
 * record is stored for the child the screen's header shows.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltevik.Database.DatabaseClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiaperTest extends TrackerFixture {

	/** Home diaper counter -> tracker (diaper list) -> its diaper count -> AddDiapersView, each type once. */
	@Test
	public void eachDiaperTypeIsSavedAtItsTimeWithOrWithoutANote() {
		Activity home = childAtHome();
		home.findViewById(R.id.Diapers_Counter_Btn).performClick();
		ActivityController<BabyTrackerView> shown = follow(home, BabyTrackerView.class);
		Activity tracker = shown.get();
		// Each row holds the view that picks the diaper type, the hour, the minute, and the note
		// text, or null for no note.
		Object[][] diapers = {{R.id.WetDirty_Img, 9, 20, null}, {R.id.Dry_Text, 7, 0, null},
				{R.id.Wet_Check, 8, 45, "rash cream"}, {R.id.Dirty_Img, 11, 59, " "}};
		for (Object[] d : diapers) {
			Activity add = click(tracker, R.id.Diapers_Count, AddDiapersView.class);
			add.findViewById((Integer) d[0]).performClick();
			pickTime(add, R.id.Diapers_Time, (Integer) d[1], (Integer) d[2]);
			if (d[3] != null) {
				note(add, (String) d[3]);
			}
			// done returns the toast the save raised; saved_info means the record was stored.
			assertEquals(ctx().getString(R.string.saved_info), done(add));
		}
		// Pausing and resuming the tracker makes it read the new records.
		shown.pause().resume();
		assertEquals("4", text(tracker, R.id.Diapers_Text));
		// Rows are listed by time, not in entry order. Only the non-blank note shows as "note";
		// both no note and the blank " " show as "-".
		assertEquals("07:00 جافة dry -\n08:45 مبتلة wet note\n09:20 خليط wetdirty -\n11:59 وسخة dirty -\n",
				rows(tracker));
	}

	@Test
	public void laterThanNowOrNoChildIsRefused() {
		Activity add = Robolectric.buildActivity(AddDiapersView.class).setup().get();
		// With no child yet, saving is refused with the AddChild toast and the screen stays open.
		assertEquals(ctx().getString(R.string.AddChild), done(add));
		assertFalse(add.isFinishing());

		childAtHome();
		add = Robolectric.buildActivity(AddDiapersView.class).setup().get();
		// 12:45 is refused with cantadd_time, and nothing is counted for child 1 today.
		pickTime(add, R.id.Diapers_Time, 12, 45);
		assertEquals(ctx().getString(R.string.cantadd_time), done(add));
		assertFalse(add.isFinishing());
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		assertEquals(0, db.DiapersCount(1, day(0)));
	}

	/** With no child the first tap asks for one; then the record goes to the child the header shows. */
	@Test
	public void theRecordGoesToTheChildShownWhenSaved() {
		ActivityController<AddDiapersView> add = Robolectric.buildActivity(AddDiapersView.class).setup();
		assertEquals(ctx().getString(R.string.AddChild), done(add.get()));
		// Two children are added from this screen's own picker, and the header then shows the last
		// one, Omar.
		addChild(add, "Sara");
		addChild(add, "Omar");
		assertTrue(text(add.get(), R.id.BabyInfo).startsWith("Omar\n"));
		pickTime(add.get(), R.id.Diapers_Time, 8, 0);
		assertEquals(ctx().getString(R.string.saved_info), done(add.get()));
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		// The record is counted for child 2 only, the one shown when it was saved.
		assertEquals("0 1", db.DiapersCount(1, day(0)) + " " + db.DiapersCount(2, day(0)));
	}
}
