/*
 * Drives the DoctorVisit screen, whose ViewPager holds the new-visit form (the page with an Update
 * button) and one page per saved visit. Each test starts with a current child 90 days old. The
 * helpers fill the form through its date and time pickers and through keyboard actions on the
 * measure fields, which is where each range is checked. Saving records the growth and closes the
 * screen, and when "next visit" is ticked it also sets an alarm for MyAlarmService. The tests then
 * read the saved pages, the weight in the home header and the scheduled alarms.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.utilities.MyAlarmService;
import com.jaltevik.utilities.Utilities;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Doctor visits: growth records (ranges checked) with an optional next-visit alarm. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitTest {

	private Context context;
	/**
	 * Shadow of the alarm service, used to read the alarm that a saved visit schedules.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		WeeklyPagesTest.childBornDaysAgo(90);
	}

	/** The new-visit form among the pager's pages, or null. */
	private static View form(Activity activity) {
		ViewPager pager = activity.findViewById(R.id.pager);
		// Only the pager's built children are searched, so a form page that has not been built yet
		// reads as null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.Update) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static void pickDate(View form, int field, Calendar day) {
		form.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void pickTime(View form, int field, int hour, int minute) {
		form.findViewById(field).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types a measure and presses the keyboard action; answers the toast it raised, if any. */
	private static String type(View form, int field, String value, int action) {
		// Resetting first means that null afterwards shows this entry raised no toast.
		ShadowToast.reset();
		EditText edit = form.findViewById(field);
		edit.setText(value);
		// The keyboard action, not the text change, is what triggers the range check.
		edit.onEditorAction(action);
		return ShadowToast.getTextOfLatestToast();
	}

	private static Calendar inDays(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		return day;
	}

	/** Opens the screen, brings the form in front and fills the check-up date and measures. */
	private static View newVisit(Activity activity, int day, String weight, String height, String head) {
		// Once visits exist, the form is not shown until Add_Visit is clicked. Either way it must
		// end up on page 0.
		if (form(activity) == null) {
			activity.findViewById(R.id.Add_Visit).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		View form = form(activity);
		Calendar checkUp = Calendar.getInstance();
		// Only the year, month and day are set, so the check-up is on that day of March 2025 at
		// the current time of day.
		checkUp.set(2025, Calendar.MARCH, day);
		pickDate(form, R.id.CDate_Edit, checkUp);
		assertNull(type(form, R.id.Weight_Edit, weight, EditorInfo.IME_ACTION_NEXT));
		assertNull(type(form, R.id.Height_Edit, height, EditorInfo.IME_ACTION_NEXT));
		assertNull(type(form, R.id.Head_Edit, head, EditorInfo.IME_ACTION_DONE));
		return form;
	}

	/** Ticks "next visit": visit on the given day at 10:00, alarm on the other day at alarmHour:30. */
	private static void nextVisit(View form, Calendar visit, Calendar alarm, int alarmHour) {
		// Ticking the box brings in the visit and alarm fields. The visit is set at 10:00 and the
		// alarm at alarmHour:30.
		form.findViewById(R.id.next_visit_check).performClick();
		pickDate(form, R.id.Date_Edit, visit);
		pickTime(form, R.id.Date_Time_Edit, 10, 0);
		pickDate(form, R.id.Alarm_Edit, alarm);
		pickTime(form, R.id.Alarm_Time_Edit, alarmHour, 30);
	}

	private static String[] page(PagerAdapter adapter, ViewPager pager, int position) {
		// instantiateItem builds the page at that position, so its four fields can be read without
		// swiping.
		View page = (View) adapter.instantiateItem(pager, position);
		String[] shown = new String[4];
		int[] ids = {R.id.CDate_Edit, R.id.Weight_Edit, R.id.Height_Edit, R.id.Head_Edit};
		for (int i = 0; i < 4; i++) {
			shown[i] = ((TextView) page.findViewById(ids[i])).getText().toString();
		}
		return shown;
	}

	@Test
	public void twoVisitsAreStoredListedNewestFirstAndSecondSetsItsAlarm() {
		Activity home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// Before any visit, the weight in the home header reads 0.0.
		assertTrue(((TextView) home.findViewById(R.id.BabyInfo)).getText().toString().contains("\n0.0كغم\n"));
		home.findViewById(R.id.Doctor_Visit_Btn).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(DoctorVisit.class.getName(), open.getComponent().getClassName());
		Activity first = Robolectric.buildActivity(DoctorVisit.class, open).setup().get();
		View form = form(first);
		// Update on an empty form is refused with VlidateData, and the screen stays open.
		form.findViewById(R.id.Update).performClick();
		assertEquals(context.getString(R.string.VlidateData), ShadowToast.getTextOfLatestToast());
		assertFalse(first.isFinishing());
		// The first visit saves with the AddVisit toast and closes the screen. No alarm is set
		// because "next visit" was not ticked.
		newVisit(first, 5, "4", "52", "36").findViewById(R.id.Update).performClick();
		assertEquals(context.getString(R.string.AddVisit), ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());
		assertNull(alarms.getNextScheduledAlarm());

		Activity second = Robolectric.buildActivity(DoctorVisit.class).setup().get();
		// With a saved visit, the screen opens on the saved pages without the form.
		assertNull(form(second));
		form = newVisit(second, 20, "5", "56", "38");
		Calendar visit = inDays(2);
		nextVisit(form, visit, visit, 9);
		form.findViewById(R.id.Update).performClick();
		assertTrue(second.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar expected = (Calendar) visit.clone();
		expected.set(Calendar.HOUR_OF_DAY, 9);
		expected.set(Calendar.MINUTE, 30);
		// The times are compared in whole minutes, because expected keeps the seconds of the
		// moment inDays ran.
		assertEquals(expected.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyAlarmService.class.getName(), fired.getComponent().getClassName());
		// The MSG extra is DrVisitMsg followed by the visit date as year - month - day, with the
		// month counted from 1.
		assertEquals(context.getString(R.string.DrVisitMsg) + visit.get(Calendar.YEAR) + " - "
				+ (visit.get(Calendar.MONTH) + 1) + " - " + visit.get(Calendar.DAY_OF_MONTH), fired.getStringExtra("MSG"));

		Activity list = Robolectric.buildActivity(DoctorVisit.class).setup().get();
		ViewPager pager = list.findViewById(R.id.pager);
		PagerAdapter adapter = pager.getAdapter();
		// There are two saved visits, with the newest (20 March) first, and Day_Text shows that
		// newest date.
		assertEquals(2, adapter.getCount());
		assertEquals("2025 - 3 - 20", ((TextView) list.findViewById(R.id.Day_Text)).getText());
		assertEquals("[2025 - 3 - 20, 5.0, 56.0, 38.0]", Arrays.toString(page(adapter, pager, 0)));
		assertEquals("[2025 - 3 - 5, 4.0, 52.0, 36.0]", Arrays.toString(page(adapter, pager, 1)));
		// Add_Visit puts the form at position 0, so the count becomes 3 and each saved visit moves
		// one page to the right.
		list.findViewById(R.id.Add_Visit).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(form(list));
		assertEquals("[2025 - 3 - 20, 5.0, 56.0, 38.0]", Arrays.toString(page(pager.getAdapter(), pager, 1)));

		home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// The home header now shows the weight of the newest visit, 5.0.
		assertTrue(((TextView) home.findViewById(R.id.BabyInfo)).getText().toString().contains("\n5.0كغم\n"));
	}

	@Test
	public void measuresOutsideTheirRangesAreRefused() {
		Activity activity = Robolectric.buildActivity(DoctorVisit.class).setup().get();
		View form = newVisit(activity, 5, "2", "40", "30");
		String weight = context.getString(R.string.VlidateWeight);
		String height = context.getString(R.string.VlidateHeight);
		String head = context.getString(R.string.VlidateDiameter);
		// Weight passes at 2 and 15 but not at 1 or 16. Height passes at 40 and 90 but not at 39
		// or 91. Head passes at 30 and 50 but not at 29 or 51.
		assertEquals(weight, type(form, R.id.Weight_Edit, "1", EditorInfo.IME_ACTION_NEXT));
		assertEquals(weight, type(form, R.id.Weight_Edit, "16", EditorInfo.IME_ACTION_NEXT));
		assertNull(type(form, R.id.Weight_Edit, "15", EditorInfo.IME_ACTION_NEXT));
		assertEquals(height, type(form, R.id.Height_Edit, "39", EditorInfo.IME_ACTION_NEXT));
		assertEquals(height, type(form, R.id.Height_Edit, "91", EditorInfo.IME_ACTION_NEXT));
		assertNull(type(form, R.id.Height_Edit, "90", EditorInfo.IME_ACTION_NEXT));
		assertEquals(head, type(form, R.id.Head_Edit, "29", EditorInfo.IME_ACTION_DONE));
		assertEquals(head, type(form, R.id.Head_Edit, "51", EditorInfo.IME_ACTION_DONE));
		assertNull(type(form, R.id.Head_Edit, "50", EditorInfo.IME_ACTION_DONE));
		// a measure that is no number is refused on Update, not reported as saved
		((EditText) form.findViewById(R.id.Weight_Edit)).setText(".");
		form.findViewById(R.id.Update).performClick();
		assertEquals(context.getString(R.string.VlidateData), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void alarmPickedOnTheFormOutlastsTurningToSavedVisits() {
		DatabaseClass db = new DatabaseClass(context);
		db.openDataBase();
		// With two visits already saved, the form is followed by two saved pages, and the third
		// page is not built at first.
		db.createGrowth("2025 - 3 - 1", 50, 4, 35, Utilities.loadChildID(context), "");
		db.createGrowth("2025 - 3 - 2", 51, 4, 35, Utilities.loadChildID(context), "");
		Activity activity = Robolectric.buildActivity(DoctorVisit.class).setup().get();
		View form = newVisit(activity, 5, "4", "52", "36");
		nextVisit(form, inDays(2), inDays(2), 9);
		// the third page, a saved visit, is built only when the user turns to the second
		ViewPager pager = activity.findViewById(R.id.pager);
		// Turning to page 1 builds page 2, then the pager goes back to page 0. The alarm time
		// picked on the form must still be 9:30 when the form is saved.
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		form.findViewById(R.id.Update).performClick();
		assertTrue(activity.isFinishing());
		Calendar alarm = Calendar.getInstance();
		alarm.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
		// Only the hour is checked: 9, as picked on the form.
		assertEquals(9, alarm.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void visitMustBeAheadAndAlarmBetweenNowAndVisit() {
		// visit yesterday; alarm yesterday; alarm at 11:30 after the 10:00 visit
		int[] expected = {R.string.CheckVisitDate, R.string.CheckVisitAlarm, R.string.CheckVisitAlarm};
		// The cases in order are: a visit yesterday; a visit in two days with the alarm yesterday;
		// and a visit in two days at 10:00 with the alarm the same day at 11:30.
		Calendar[][] cases = {{inDays(-1), inDays(-1)}, {inDays(2), inDays(-1)}, {inDays(2), inDays(2)}};
		int[] alarmHours = {9, 9, 11};
		for (int i = 0; i < cases.length; i++) {
			Activity activity = Robolectric.buildActivity(DoctorVisit.class).setup().get();
			View form = newVisit(activity, 5, "4", "52", "36");
			nextVisit(form, cases[i][0], cases[i][1], alarmHours[i]);
			form.findViewById(R.id.Update).performClick();
			assertEquals(context.getString(expected[i]), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		}
		// None of the refused saves set an alarm.
		assertNull(alarms.getNextScheduledAlarm());
	}
}
