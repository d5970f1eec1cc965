package com.jaltevik.antiwteflik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.utilities.Utilities;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tracker tests: a clock at noon, a current child, and the user's moves. */
abstract class TrackerFixture {
	private static final TimeZone ZONE = TimeZone.getDefault();

	/** Sets the local time of day to about 12:00 (through the default zone) so times like 08:00 lie in the past. */
	@Before
	public void setClock() {
		noon();
	}

	@After
	public void resetClock() {
		restoreClock();
	}

	static void noon() {
		// ShadowAlarmManager restores the zone it first saw after every test: let it see the real one.
		ShadowAlarmManager.reset();
		long day = 86_400_000L, off = ((12 * 3_600_000L - System.currentTimeMillis() % day) % day + day) % day;
		TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off), "Noon"));
	}

	static void restoreClock() {
		TimeZone.setDefault(ZONE);
	}

	/** The day key the screens use, e.g. "2026/3/7", for today plus daysAhead. */
	static String day(int daysAhead) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysAhead);
		return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Stores a child as AddChild does and opens the home screen, which makes it the current child. */
	static Activity childAtHome() {
		DatabaseClass db = new DatabaseClass(ctx());
		db.openDataBase();
		int id = db.createChildren("Sara", 1, day(-200));
		Utilities.SaveChildID(ctx(), id);
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	/** Adds a child through the screen's child picker (its Add icon opens AddChild), then returns to the screen. */
	static void addChild(ActivityController<? extends Activity> screen, String name) {
		screen.get().findViewById(R.id.Profile_Picture_Btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Add).performClick();
		Activity add = follow(screen.get(), AddChild.class).get();
		ChildProfileTest.fill(add, name, 100);
		add.findViewById(R.id.Update_Btn).performClick();
		screen.pause().resume();
	}

	/** Starts the activity that {@code from} asked for. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("opened " + next.getComponent());
		}
		return Robolectric.buildActivity(type, next).setup();
	}

	static <T extends Activity> T click(Activity from, int id, Class<T> opens) {
		from.findViewById(id).performClick();
		return follow(from, opens).get();
	}

	/** Taps the time field and sets the time in its picker. */
	static void pickTime(Activity a, int fieldId, int hour, int minute) {
		a.findViewById(fieldId).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Ticks the note box and writes the note. */
	static void note(Activity a, String text) {
		a.findViewById(R.id.Add_Check).performClick();
		type(a, R.id.Note_Text, text);
	}

	/** Taps Done and returns the toast it showed (null for none). */
	static String done(Activity a) {
		ShadowToast.reset();
		a.findViewById(R.id.Done_Btn).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The tracker's list as "time value icon note-icon" lines. */
	static String rows(Activity tracker) {
		ListView list = tracker.findViewById(R.id.List_History);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.Time_Text)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.Quntity_Text)).getText()).append(' ')
					.append(icon(row, R.id.Icon_Img)).append(' ').append(icon(row, R.id.Note_Img)).append('\n');
		}
		return out.toString();
	}

	private static String icon(android.view.View row, int id) {
		ImageView image = row.findViewById(id);
		if (image.getDrawable() == null) {
			return "-";
		}
		return ctx().getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}
}
