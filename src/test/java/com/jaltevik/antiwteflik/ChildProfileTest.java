/*
 * Drives the AddChild screen as a user would: typing a name, picking a birth date in the date
 * picker, choosing a gender, then picking and cropping a gallery photo before pressing Update. The
 * static helpers feed the screen's dialogs and activity results through Robolectric shadows, and
 * children opens the database to read what was saved. The tests check the stored row, the current
 * child id, the saved photo file, the age alarms and the screen that follows. A refused form saves
 * nothing, and a saved child can be reopened by its ID for editing or from the list adapter.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.adapters.DialogListAdapter;
import com.jaltevik.utilities.MyAlarmService;
import com.jaltevik.utilities.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildProfileTest {

	/** Ages in days and today's records must not straddle midnight: wait for the new day if it is close. */
	static void awayFromMidnight() throws InterruptedException {
		Calendar midnight = Calendar.getInstance();
		long now = midnight.getTimeInMillis();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		// The next midnight is today plus one day at 00:00. If less than 120 000 ms remain, the
		// thread sleeps until one second past it. At 23:59:00, 60 000 ms are left, so it sleeps 61
		// 000 ms and the test runs on the new day.
		if (midnight.getTimeInMillis() - now < 120_000) {
			Thread.sleep(midnight.getTimeInMillis() - now + 1000);
		}
	}

	/** Types the name and picks the birth date (daysOld days ago) in the date picker. */
	static void fill(Activity add, String name, int daysOld) {
		((EditText) add.findViewById(R.id.Baby_Name)).setText(name);
		// Clicking the date field opens a DatePickerDialog, which is taken as the latest dialog.
		add.findViewById(R.id.Baby_DOB).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.DAY_OF_MONTH, -daysOld);
		picker.updateDate(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
		// Only the positive button applies the date; idling afterwards lets the field update.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Picks a photo of one colour from the gallery and crops it. */
	static void pickPhoto(Activity add, int color) {
		Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG at quality 100 keeps the single colour exact when the screen decodes it.
		photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Putting the colour in the URI keeps each photo's address distinct.
		Uri uri = Uri.parse("content://media/external/images/media/" + color);
		// The content resolver serves these bytes when the screen opens this URI.
		shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
		add.findViewById(R.id.AddPic).performClick();
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the picked URI as the result of the ACTION_PICK request. After idling, the crop
		// dialog is the latest dialog.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.Button_crop).performClick();
	}

	static int pixel(ImageView view) {
		// Any pixel of a one-colour photo gives its colour, and (5, 5) lies inside the 200 by 120
		// photo.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
	}

	static Cursor children(Context context) {
		DatabaseClass db = new DatabaseClass(context);
		db.openDataBase();
		return db.fetchAllChilds();
	}

	@Test
	public void addChildFromTermsSavesItWithPhotoAndAgeAlarmsThenGoesHome() throws Exception {
		// The age in days and the stored date must be computed on the same day as the checks
		// below.
		awayFromMidnight();
		// Opened with key "terms" and ID -1, the screen adds a new child.
		AddChild add = Robolectric.buildActivity(AddChild.class,
				new Intent().putExtra("key", "terms").putExtra("ID", -1)).setup().get();
		fill(add, "Sara", 100);
		((Spinner) add.findViewById(R.id.spinner1)).setSelection(1);
		ShadowLooper.idleMainLooper();
		pickPhoto(add, Color.RED);
		assertEquals(Color.RED, pixel((ImageView) add.findViewById(R.id.AddPic)));
		add.findViewById(R.id.Update_Btn).performClick();

		Cursor row = children(add);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.DAY_OF_MONTH, -100);
		assertEquals("Sara", row.getString(1));
		// Gender position 1 is stored as "1". The birth date is stored as yyyy/MM/dd, 100 days
		// before today.
		assertEquals("1", row.getString(2));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(dob.getTime()), row.getString(3));
		// The saved row becomes the current child, and its photo is saved as
		// profile_picture<id>.png.
		assertEquals(row.getInt(0), Utilities.loadChildID(add));
		assertTrue(add.getFileStreamPath("profile_picture" + row.getInt(0) + ".png").exists());

		// yearly and monthly age alarms, each for MyAlarmService
		ShadowAlarmManager alarms = shadowOf((AlarmManager) add.getSystemService(Context.ALARM_SERVICE));
		// At least five age alarms are set. Each one targets MyAlarmService and names the child in
		// its Notification extra.
		assertTrue(alarms.getScheduledAlarms().size() >= 5);
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(MyAlarmService.class.getName(), fired.getComponent().getClassName());
			assertTrue(fired.getStringExtra("Notification").contains("Sara"));
		}

		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(add.isFinishing());
		// Home, built from the intent AddChild started, shows the saved photo on its profile
		// button.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
		assertEquals(Color.RED, pixel((ImageView) home.findViewById(R.id.Profile_Picture_Btn)));
	}

	@Test
	public void emptyFieldOrTooOldBirthDateIsRefused() {
		AddChild add = Robolectric.buildActivity(AddChild.class,
				new Intent().putExtra("key", "terms").putExtra("ID", -1)).setup().get();
		String addAll = add.getString(R.string.AddAllChildInfo);
		// An empty name is refused on Update with the AddAllChildInfo toast.
		fill(add, "", 100);
		add.findViewById(R.id.Update_Btn).performClick();
		assertEquals(addAll, ShadowToast.getTextOfLatestToast());

		EditText dob = (EditText) add.findViewById(R.id.Baby_DOB);
		dob.setText("");
		// 7 * 365 + 10 = 2565 days is over seven years. Picking that date raises ValidationBabyAge
		// at once and clears the date field, so Update with the empty field is refused again.
		fill(add, "Sara", 7 * 365 + 10);
		assertEquals(add.getString(R.string.ValidationBabyAge), ShadowToast.getTextOfLatestToast());
		assertEquals("", dob.getText().toString());
		add.findViewById(R.id.Update_Btn).performClick();
		assertEquals(addAll, ShadowToast.getTextOfLatestToast());

		// Neither attempt saved a child, changed the current id from -1, or opened another screen.
		assertEquals(0, children(add).getCount());
		assertEquals(-1, Utilities.loadChildID(add));
		assertEquals(null, shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void editChildShowsItsDataAndSavesChanges() {
		AddChild add = Robolectric.buildActivity(AddChild.class,
				new Intent().putExtra("key", "terms").putExtra("ID", -1)).setup().get();
		fill(add, "Sara", 100);
		((Spinner) add.findViewById(R.id.spinner1)).setSelection(1);
		ShadowLooper.idleMainLooper();
		pickPhoto(add, Color.BLUE);
		add.findViewById(R.id.Update_Btn).performClick();
		Cursor row = children(add);
		row.moveToFirst();
		int id = row.getInt(0);
		String date = row.getString(3);

		// Without the "terms" key and with an existing ID, the screen loads that child's name,
		// gender, date and photo.
		AddChild edit = Robolectric.buildActivity(AddChild.class, new Intent().putExtra("ID", id)).setup().get();
		ShadowLooper.idleMainLooper();
		EditText name = (EditText) edit.findViewById(R.id.Baby_Name);
		Spinner gender = (Spinner) edit.findViewById(R.id.spinner1);
		assertEquals("Sara", name.getText().toString());
		assertEquals(1, gender.getSelectedItemPosition());
		assertEquals(date, ((EditText) edit.findViewById(R.id.Baby_DOB)).getText().toString());
		assertEquals(Color.BLUE, pixel((ImageView) edit.findViewById(R.id.AddPic)));

		name.setText("Sarah");
		gender.setSelection(0);
		ShadowLooper.idleMainLooper();
		edit.findViewById(R.id.Update_Btn).performClick();
		row = children(edit);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("Sarah", row.getString(1));
		assertEquals("0", row.getString(2));
		// The name and gender change in place, while the birth date and the row count stay the
		// same.
		assertEquals(date, row.getString(3));
	}

	@Test
	public void childListShowsEachNameAndTappingOneOpensIt() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		DatabaseClass db = new DatabaseClass(screen);
		db.openDataBase();
		// createChildren returns the new row's id, which is checked against the ID extra below.
		db.createChildren("Sara", 1, "2025/01/01");
		int omar = db.createChildren("Omar", 0, "2024/01/01");
		ListView list = new ListView(screen);
		DialogListAdapter rows = new DialogListAdapter(screen, list);
		assertEquals(2, rows.getCount());
		assertEquals("Sara", ((TextView) rows.getView(0, null, list).findViewById(R.id.Baby_Name)).getText().toString());
		View row = rows.getView(1, null, list);
		assertEquals("Omar", ((TextView) row.findViewById(R.id.Baby_Name)).getText().toString());
		// Clicking the second row opens AddChild with that child's id in "ID".
		list.performItemClick(row, 1, 1);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddChild.class.getName(), edit.getComponent().getClassName());
		assertEquals(omar, edit.getIntExtra("ID", -1));
	}
}
