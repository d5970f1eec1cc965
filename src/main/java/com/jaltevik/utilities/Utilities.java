/*
 * Provides static helpers for an Android app that tracks a child. They pick font sizes from screen
 * size and density, load profile thumbnails, and schedule AlarmManager alarms that start
 * MyAlarmService for doctor visits, music and age milestones. They also compute and format a
 * child's age with Joda-Time, fill the home views from the database, and show a dialog for
 * choosing the child. The selected child is persisted in default SharedPreferences under "C_ID",
 * with -1 meaning none. BabyInfo and GraphAge parse the birth date into the static DOB_SPLIT_*
 * fields, and getAgeWeek and getAgeMonth read those fields, so one of the first two must run
 * before either reader. BabyInfoDialog leads to updateData, which in turn calls BabyInfo,
 * LoadProfileImage and the two counter setters.
 */
package com.jaltevik.utilities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;
import com.jaltevik.antiwteflik.AddChild;
import com.jaltevik.antiwteflik.R;
import com.jaltevik.model.BabyTrackerModel;
import com.jaltevik.model.TrackingActivityTypes.AgeType;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Apart from mDatePicker, every member is static, so the fields below are shared by every caller
 * in the process rather than held per instance.
 */
public class Utilities {

	public static MediaPlayer MusicPlayer;
	static String agemonth, ageyear, ageday;
	/**
	 * The DOB_SPLIT_* fields hold the last birth date parsed by BabyInfo or GraphAge from a
	 * "year/month/day" string, with a 1-based month; getAgeWeek and getAgeMonth read them back.
	 */
	public static int DOB_SPLIT_YEAR, DOB_SPLIT_MONTH, DOB_SPLIT_DAY,
			AgeWeeks, Font_Size, Font_Size1;
	/**
	 * Holds the child id last loaded by BabyInfo or GraphAge, or the row just picked in
	 * BabyInfoDialog, before it is saved.
	 */
	public static int Child_ID;
	DatePickerDialog mDatePicker;
	public static final String APP_PATH_SD_CARD = "/Pictures/";
	public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";

	/**
	 * Returns the stored "Font_Size" preference, or the midpoint of the screen's maximum and
	 * minimum when none is stored. For example, a normal screen at high density gives (13 + 7) / 2
	 * = 10.
	 */
	public static int AppropriateFontSize(Context context) {

		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"Font_Size",
				(MaximumFontSize(context) + MinimumFontSize(context)) / 2);
	}

	/**
	 * Chooses by the screen-size bucket from screenLayout masked with SCREENLAYOUT_SIZE_MASK; only
	 * normal screens also branch on exact density. A normal screen whose density matches none of
	 * the four listed values gets 20, and an undefined size bucket gets 25.
	 */
	public static int MaximumFontSize(Context context) {

		int density = context.getResources().getDisplayMetrics().densityDpi;

		int Size;

		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Size = 9;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			if (density == DisplayMetrics.DENSITY_MEDIUM)
				Size = 9;
			else if (density == DisplayMetrics.DENSITY_HIGH)
				Size = 13;
			else if (density == DisplayMetrics.DENSITY_XHIGH)
				Size = 30;
			else if (density == DisplayMetrics.DENSITY_XXHIGH)
				Size = 25;
			else
				Size = 20;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Size = 55;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Size = 62;
		}

		else {
			Size = 25;
		}

		return Size;

	}

	/**
	 * Uses the same buckets as MaximumFontSize. In each branch the value here is lower than the
	 * maximum for the same screen, so the midpoint in AppropriateFontSize always lies between
	 * them.
	 */
	public static int MinimumFontSize(Context context) {

		int density = context.getResources().getDisplayMetrics().densityDpi;
		int Size;

		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Size = 5;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			if (density == DisplayMetrics.DENSITY_MEDIUM)
				Size = 6;
			else if (density == DisplayMetrics.DENSITY_HIGH)
				Size = 7;
			else if (density == DisplayMetrics.DENSITY_XHIGH)
				Size = 15;
			else if (density == DisplayMetrics.DENSITY_XXHIGH)
				Size = 14;
			else
				Size = 6;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Size = 30;
		}

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Size = 35;
		}

		else {
			Size = 5;
		}

		return Size;

	}

	/**
	 * Writes the extras into the caller's own Intent. FLAG_ACTIVITY_NEW_TASK is set because the
	 * context may not be an Activity, and starting an activity from a non-Activity context
	 * requires that flag.
	 */
	public static void StartContentActivity(Context context, Intent in,
			int name, String header, int PageNumber) {

		in.putExtra("Header", header);
		in.putExtra("Name", name);
		in.putExtra("PageNumber", PageNumber);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}

	public static void LoadProfileImage(Context context, ImageView mImageView) {

		// The file name embeds the saved child id, so with no child saved this looks for
		// "profile_picture-1.png".
		Bitmap bitmap = getThumbnail("profile_picture"
				+ Utilities.loadChildID(context) + ".png", context);

		// When no image is found the view keeps whatever it was already showing.
		if (bitmap != null)
			mImageView.setImageBitmap(bitmap);
	}

	/**
	 * Treats both mounted and mounted read-only as readable, because thumbnails are only read
	 * here.
	 */
	public static boolean isSdReadable() {

		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
			Log.i("isSdReadable", "External storage card is readable.");
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			Log.i("isSdReadable", "External storage card is readable.");
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;
	}

	/**
	 * Tries the external thumbnails folder first, but only when storage is readable, and falls
	 * back to the app's private file of the same name. Exceptions are logged and swallowed, so the
	 * result is null when both attempts fail.
	 */
	public static Bitmap getThumbnail(String mFileName, Context context) {

		Bitmap mBitmap = null;
		String thumbnailsDirectoryPath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;
		try {

			if (isSdReadable()) {
				// decodeFile returns null rather than throwing when the file is missing or cannot
				// be decoded, which also sends control to the fallback below.
				mBitmap = BitmapFactory.decodeFile(thumbnailsDirectoryPath
						+ "/" + mFileName);
			}

		} catch (Exception ex) {
			Log.e("getThumbnail()onstorage", ex.getMessage());
		}
		// A null here covers unreadable storage, a missing external file, and a failed decode
		// alike.
		if (mBitmap == null) {
			try {
				try {

					// getFileStreamPath resolves the name inside the app's private files
					// directory, where images may be stored when external storage is absent.
					File file = context.getFileStreamPath(mFileName);
					FileInputStream fileInputStream = new FileInputStream(file);
					mBitmap = BitmapFactory.decodeStream(fileInputStream);
					fileInputStream.close();

				} catch (Exception e2) {
					Log.e("getThumbnailstorage", e2.getMessage());
				}
			} catch (OutOfMemoryError e) {
				Log.e("OutOfMemoryError", e.getMessage());
			}
		}

		return mBitmap;
	}

	// Doctor Alarm Service**********************************************************************
	public static void DoctorVisitAlarmService(Context context,
			Calendar tempDate, String tempDesc) throws ParseException {

		// Builds a fresh calendar and copies only the date, hour and minute from tempDate into it.
		Calendar VisitDate = Calendar.getInstance();
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		VisitDate.set(Calendar.YEAR, tempDate.get(Calendar.YEAR));
		VisitDate.set(Calendar.MONTH, tempDate.get(Calendar.MONTH));
		VisitDate.set(Calendar.DAY_OF_MONTH, tempDate.get(Calendar.DAY_OF_MONTH));

		VisitDate.set(Calendar.HOUR_OF_DAY, tempDate.get(Calendar.HOUR_OF_DAY));
		VisitDate.set(Calendar.MINUTE, tempDate.get(Calendar.MINUTE));
		// Seconds are zeroed, but milliseconds are not cleared, so they keep the current
		// millisecond value from getInstance.
		VisitDate.set(Calendar.SECOND, 0);

		// A visit time that is not in the future is silently ignored and no alarm is set.
		if (VisitDate.after(Calendar.getInstance())) {

			Intent myIntent = new Intent(context.getApplicationContext(),
					MyAlarmService.class);

			myIntent.putExtra("MSG", context.getResources().getString(R.string.DrVisitMsg)
							+ tempDesc);
			
			// Intent matching ignores extras, so MusicNotificationService uses its own request
			// code and a lullaby does not replace this alarm.
			PendingIntent pendingIntent = PendingIntent.getService(
					context.getApplicationContext(), 5051, myIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Request code 5051 is fixed and extras do not count in matching, so each call
			// replaces the single pending doctor alarm instead of adding another.
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					VisitDate.getTimeInMillis(), pendingIntent);

			// Prints the fields run together with no separators, and the month is zero-based.
			System.out.println("" + VisitDate.get(Calendar.YEAR)
					+ VisitDate.get(Calendar.MONTH)
					+ VisitDate.get(Calendar.DAY_OF_MONTH)
					+ VisitDate.get(Calendar.HOUR_OF_DAY)
					+ VisitDate.get(Calendar.MINUTE));

		}

	}
	
	//MusicNotificationService*******************************************************************
	
	public static void MusicNotificationService(Context context,
			String tempTitle) throws ParseException {

		// Schedules MyAlarmService at the current time, so the alarm is due immediately. The title
		// is sent under "SongTitle" rather than "MSG", which lets the service tell it apart.
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

			Intent myIntent = new Intent(context.getApplicationContext(),
					MyAlarmService.class);

			myIntent.putExtra("SongTitle", context.getResources().getString(R.string.ListenTo)
							+ tempTitle);
			
			PendingIntent pendingIntent = PendingIntent.getService(
					context.getApplicationContext(), 5052, myIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.set(AlarmManager.RTC_WAKEUP,
					Calendar.getInstance().getTimeInMillis(), pendingIntent);

	}
	
	
	
	//Age Notification************************************************************************
	
	public static void AgeNotificationService(Context context,
			String tempBirthDate, String mChildName) throws ParseException {
		
		// Pads the name with spaces so it sits between the notification prefix and the age text.
		mChildName = " " + mChildName +" ";
		
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar mCalendarTemp = Calendar.getInstance( ),mCalendarMain=Calendar.getInstance();
		
		// tempBirthDate must be "year/month/day" with a 1-based month. A shorter or non-numeric
		// string throws before any alarm is set.
		int Year = Integer.valueOf(tempBirthDate.split("/")[0]);
		int Month = Integer.valueOf(tempBirthDate.split("/")[1]);
		int Day = Integer.valueOf(tempBirthDate.split("/")[2]);
		

		// mTemp keeps the current time of day, but converting it to LocalDate drops the time, so
		// only the date matters for DOB.
		Calendar mTemp = Calendar.getInstance();
		mTemp.set(Calendar.YEAR, Year);
		mTemp.set(Calendar.MONTH, Month - 1);
		mTemp.set(Calendar.DAY_OF_MONTH, Day);
		LocalDate now = new LocalDate(Calendar
				.getInstance().getTimeInMillis());
		LocalDate DOB = new LocalDate(
				mTemp.getTimeInMillis());
		Period period = new Period(DOB, now,
				PeriodType.yearMonthDay());
		int years = period.getYears();
		int months = period.getMonths();
		int days = period.getDays();
		
		System.out.println(years+" - "+months+" - "+days);
		
		// i counts milestone steps and advances even when a step is skipped as past, so each
		// request code stays tied to the same milestone across calls.
		int i=1;
		//years Notification
		
		mCalendarTemp.set(Calendar.YEAR, Year);
		mCalendarTemp.set(Calendar.MONTH, Month - 1);
		mCalendarTemp.set(Calendar.DAY_OF_MONTH, Day);
		mCalendarTemp.set(Calendar.HOUR_OF_DAY, 12);
		mCalendarTemp.set(Calendar.MINUTE, 0);
		mCalendarTemp.set(Calendar.SECOND, 0);

		
		LocalDate mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		Period tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		
		// Advances one year per pass. The sixth birthday yields years == 6, which fails the check
		// below and ends the loop, so only birthdays 1 to 5 can be scheduled, with codes id*365+1
		// to +5.
		while(tempTimeAge.getYears()<6){
		
		mCalendarTemp.add(Calendar.YEAR, 1);
		mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		// mCalendarMain was taken when the method started, so milestones already passed are
		// skipped and only future ones get alarms.
		if(mCalendarTemp.after(mCalendarMain) && tempTimeAge.getYears()<6){
		
		Intent myIntent = new Intent(context,
				MyAlarmService.class);

		// On a birthday the period is whole years with zero months and days. The third birthday
		// therefore produces the prefix, the padded name, and the ThreeYear string alone.
		myIntent.putExtra(
				"Notification",
				context.getResources().getString(R.string.AgeNotification)
						+ mChildName
						 +GetAgeText(context, tempTimeAge.getYears(), tempTimeAge.getMonths(), tempTimeAge.getDays()));

		// Request code is child id * 365 + year index, e.g. child 2, third birthday gives 733; weeks
		// add 7 and months add 30 to the child's block, so no two alarms of any children share one.
		// FLAG_UPDATE_CURRENT replaces any pending alarm with the same code and intent, so running
		// this again for the same child overwrites alarms instead of adding copies.
		PendingIntent pendingIntent =
				PendingIntent.getService(context
						.getApplicationContext(),
						loadChildID(context)*365+i, myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				mCalendarTemp.getTimeInMillis(),
				pendingIntent);
		
		}
			
			i++;
		
		}
		
		//Months Notification
		
		i=1;
		// A fresh calendar is reset to noon on the birth date, because the year loop moved the
		// previous one forward.
		mCalendarTemp = Calendar.getInstance();
		mCalendarTemp.set(Calendar.YEAR, Year);
		mCalendarTemp.set(Calendar.MONTH, Month - 1);
		mCalendarTemp.set(Calendar.DAY_OF_MONTH, Day);
		mCalendarTemp.set(Calendar.HOUR_OF_DAY, 12);
		mCalendarTemp.set(Calendar.MINUTE, 0);
		mCalendarTemp.set(Calendar.SECOND, 0);

		
		mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		 tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		
		
		// Month steps 1 to 11 can be scheduled, with codes id*365+31 to +41; step 12 yields years
		// == 1 and ends the loop.
		while(tempTimeAge.getYears()<1){
		
		// Calendar.add clamps to the month's length, and later adds keep the clamped day. A child
		// born on the 31st whose next month has 28 days shifts to the 28th from then on, and the
		// age text then shows months plus days.
		mCalendarTemp.add(Calendar.MONTH, 1);
		mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		if(mCalendarTemp.after(mCalendarMain) && tempTimeAge.getYears()<1){
		
		Intent myIntent = new Intent(context,
				MyAlarmService.class);

		myIntent.putExtra(
				"Notification",
				context.getResources().getString(R.string.AgeNotification)
						+ mChildName
						 +GetAgeText(context, tempTimeAge.getYears(), tempTimeAge.getMonths(), tempTimeAge.getDays()));

		PendingIntent pendingIntent =
				PendingIntent.getService(context
						.getApplicationContext(),
						loadChildID(context)*365+30+i, myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				mCalendarTemp.getTimeInMillis(),
				pendingIntent);
		
		}
			
			i++;
		
		}
		
		//Weeks Notifications
		
		i=1;
		// The week series restarts from noon on the birth date.
		mCalendarTemp = Calendar.getInstance();
		mCalendarTemp.set(Calendar.YEAR, Year);
		mCalendarTemp.set(Calendar.MONTH, Month - 1);
		mCalendarTemp.set(Calendar.DAY_OF_MONTH, Day);
		mCalendarTemp.set(Calendar.HOUR_OF_DAY, 12);
		mCalendarTemp.set(Calendar.MINUTE, 0);
		mCalendarTemp.set(Calendar.SECOND, 0);

		
		mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		 tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		
		
		// Steps 7 days at a time until the period reaches one month. Born on the 1st of a 31-day
		// month, steps 1 to 4 (7 to 28 days) are scheduled with codes id*365+8 to +11. Step 5
		// lands at 1 month 4 days and ends the loop.
		while(tempTimeAge.getMonths()<1){
		
		mCalendarTemp.add(Calendar.DAY_OF_MONTH, 7);
		mTempDate = new LocalDate(
				mCalendarTemp.getTimeInMillis());
		tempTimeAge = new Period(DOB, mTempDate,
				PeriodType.yearMonthDay());
		
		if(mCalendarTemp.after(mCalendarMain) && tempTimeAge.getMonths()<1){
		
		Intent myIntent = new Intent(context,
				MyAlarmService.class);

		myIntent.putExtra(
				"Notification",
				context.getResources().getString(R.string.AgeNotification)
						+ mChildName
						 +GetAgeText(context, tempTimeAge.getYears(), tempTimeAge.getMonths(), tempTimeAge.getDays()));

		PendingIntent pendingIntent =
				PendingIntent.getService(context
						.getApplicationContext(),
						loadChildID(context)*365+7+i, myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.set(AlarmManager.RTC_WAKEUP,
				mCalendarTemp.getTimeInMillis(),
				pendingIntent);
		
		}
			
			i++;
		
		}

	}
	
	/**
	 * Minutes are not wrapped into hours, so 3725000 ms gives 3725 s, 62 minutes and 5 seconds,
	 * shown as "62:05".
	 */
	public static String milliSecondsToTimer(long milliseconds){
		
		//Convert total duration into minutes and seconds
		int seconds = (int) ((milliseconds / 1000) % 60);
		int minutes = (int) (milliseconds / 1000 / 60);
		String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;

	    // return timer string
	    return minutes + ":" + secondsStr;
	}
	
	
	//This function returns the days of child or the weeks of child or the months of child 
	
	public static double getAge(AgeType type,Calendar date){
		double age;
		
		Calendar Today = Calendar.getInstance();
		int cYear = Today.get(Calendar.YEAR);
		int cMonth = Today.get(Calendar.MONTH);
		int cDay = Today.get(Calendar.DAY_OF_MONTH);
		
		Calendar DOB = date != null ? date : Calendar.getInstance();
		
		long time = Today.getTimeInMillis() - DOB.getTimeInMillis();
		int days = (int) ((time / 1000) / 60 / 60 / 24/type.getCode());
		age = days;
		return age;
	}
	
	/**
	 * Reads the DOB_SPLIT_* fields, so it reflects whichever birth date BabyInfo or GraphAge
	 * parsed last. The birth time of day is the current time, which cancels out in the difference.
	 */
	public static int getAgeWeek(){
		AgeType type = AgeType.Weeks;
		
		Calendar Today = Calendar.getInstance();
		
		Calendar DOB = Calendar.getInstance();
		DOB.set(Calendar.YEAR, DOB_SPLIT_YEAR);
		DOB.set(Calendar.MONTH, DOB_SPLIT_MONTH - 1);
		DOB.set(Calendar.DAY_OF_MONTH, DOB_SPLIT_DAY);
		
		long time = Today.getTimeInMillis() - DOB.getTimeInMillis();
		int weeks = (int) ((time / 1000) / 60 / 60 / 24/type.getCode());
		return weeks;
	}
	
	/**
	 * Counts fixed 30-day months with truncation, so 95 days gives 3.
	 */
	public static int getAgeMonth(){
		Calendar Today = Calendar.getInstance();
		
		Calendar DOB = Calendar.getInstance();
		DOB.set(Calendar.YEAR, DOB_SPLIT_YEAR);
		DOB.set(Calendar.MONTH, DOB_SPLIT_MONTH - 1);
		DOB.set(Calendar.DAY_OF_MONTH, DOB_SPLIT_DAY);
		
		long time = Today.getTimeInMillis() - DOB.getTimeInMillis();
		int months = (int) ((time / 1000) / 60 / 60 / 24/30);
		return months;
	}

	/**
	 * Uses commit, which writes synchronously, so an immediate loadChildID sees the new id.
	 */
	public static void SaveChildID(Context context, int id) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putInt("C_ID", id);
		edit.commit();
	}

	/**
	 * Returns -1 when no child was ever saved; callers test for -1 to mean no selection.
	 */
	public static int loadChildID(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int designated_id = prefs.getInt("C_ID", -1);

		return designated_id;
	}

	/**
	 * Returns age in fractional 30-day months, for example 45 days gives 1.5, and adds no
	 * rounding.
	 */
	public static Double Age(Context context, int BirthDate_Year,
			int BirthDate_Month, int BirthDate_Day) throws ParseException {

		Double yrsAge, mnthsAge, daysAge, your_age = 0.0;

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, BirthDate_Year);
		cal.set(Calendar.MONTH, BirthDate_Month - 1);
		cal.set(Calendar.DAY_OF_MONTH, BirthDate_Day);

		Date c = Calendar.getInstance().getTime();

		long diff = c.getTime() - cal.getTimeInMillis();

		yrsAge = ((double) diff / 1000 / 60 / 60 / 24 / 365); // in Years
		mnthsAge = ((double) diff / 1000 / 60 / 60 / 24 / 30); // in Months
		daysAge = ((double) diff / 1000 / 60 / 60 / 24 / 7); // in Weeks
		your_age = mnthsAge;
		return your_age;
	}

	/**
	 * Unlike Age, this uses calendar-aware years, months and days between the two local dates,
	 * then turns them into localized text.
	 */
	public static String BabyAge(Context context, int BirthDate_Year,
			int BirthDate_Month, int BirthDate_Day) throws ParseException {

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, BirthDate_Year);
		cal.set(Calendar.MONTH, BirthDate_Month - 1);
		cal.set(Calendar.DAY_OF_MONTH, BirthDate_Day);

		LocalDate now = new LocalDate(Calendar.getInstance().getTimeInMillis());
		LocalDate DOB = new LocalDate(cal.getTimeInMillis());
		Period period = new Period(DOB, now, PeriodType.yearMonthDay());
		String string_age;
		int years = period.getYears();
		int months = period.getMonths();
		int days = period.getDays();
		string_age = GetAgeText(context, years, months, days);

		return string_age;

	}

	/**
	 * Maps each unit to its own string resource. Years above 6, months above 12, or days above 30,
	 * including negatives, get an empty string and are dropped exactly like zero. For example, (1,
	 * 0, 5) yields OneYear, the separator, then FiveDay.
	 */
	public static String GetAgeText(Context context, int years, int months,
			int days) {
		String string_age = "", stringyrs = "", stringmonths = "", stringdays = "";
		switch (years) {
		case 0:
			stringyrs = "";
			break;

		case 1:
			stringyrs = context.getResources().getString(R.string.OneYear);
			break;

		case 2:
			stringyrs = context.getResources().getString(R.string.TwoYear);
			break;

		case 3:
			stringyrs = context.getResources().getString(R.string.ThreeYear);
			break;

		case 4:
			stringyrs = context.getResources().getString(R.string.FourYear);
			break;

		case 5:
			stringyrs = context.getResources().getString(R.string.FiveYear);
			break;

		case 6:
			stringyrs = context.getResources().getString(R.string.SixYear);
			break;

		default:
			break;

		}

		switch (months) {
		case 0:
			stringmonths = "";
			break;

		case 1:
			stringmonths = context.getResources().getString(R.string.OneMonth);
			break;

		case 2:
			stringmonths = context.getResources().getString(R.string.TwoMonth);
			break;

		case 3:
			stringmonths = context.getResources()
					.getString(R.string.ThreeMonth);
			break;

		case 4:
			stringmonths = context.getResources().getString(R.string.FourMonth);
			break;

		case 5:
			stringmonths = context.getResources().getString(R.string.FiveMonth);
			break;

		case 6:
			stringmonths = context.getResources().getString(R.string.SixMonth);
			break;

		case 7:
			stringmonths = context.getResources()
					.getString(R.string.SevenMonth);
			break;

		case 8:
			stringmonths = context.getResources()
					.getString(R.string.EightMonth);
			break;

		case 9:
			stringmonths = context.getResources().getString(R.string.NineMonth);
			break;

		case 10:
			stringmonths = context.getResources().getString(R.string.TenMonth);
			break;

		case 11:
			stringmonths = context.getResources().getString(R.string.ElevenMonth);
			break;

		case 12:
			stringmonths = context.getResources().getString(R.string.TwelveMonth);
			break;

		default:
			break;

		}

		switch (days) {
		case 0:
			stringdays = "";
			break;

		case 1:
			stringdays = context.getResources().getString(R.string.OneDay);
			break;

		case 2:
			stringdays = context.getResources().getString(R.string.TwoDay);
			break;

		case 3:
			stringdays = context.getResources().getString(R.string.ThreeDay);
			break;

		case 4:
			stringdays = context.getResources().getString(R.string.FourDay);
			break;

		case 5:
			stringdays = context.getResources().getString(R.string.FiveDay);
			break;

		case 6:
			stringdays = context.getResources().getString(R.string.SixDay);
			break;

		case 7:
			stringdays = context.getResources().getString(R.string.SevenDay);
			break;

		case 8:
			stringdays = context.getResources().getString(R.string.EightDay);
			break;

		case 9:
			stringdays = context.getResources().getString(R.string.NineDay);
			break;

		case 10:
			stringdays = context.getResources().getString(R.string.TenDay);
			break;

		case 11:
			stringdays = context.getResources().getString(R.string.ElevenDay);
			break;

		case 12:
			stringdays = context.getResources().getString(R.string.TwelveDay);
			break;

		case 13:
			stringdays = context.getResources().getString(R.string.ThirteenDay);
			break;

		case 14:
			stringdays = context.getResources().getString(R.string.FourteenDay);
			break;

		case 15:
			stringdays = context.getResources().getString(R.string.FifteenDay);
			break;

		case 16:
			stringdays = context.getResources().getString(R.string.SixteenDay);
			break;

		case 17:
			stringdays = context.getResources().getString(R.string.SeventeenDay);
			break;

		case 18:
			stringdays = context.getResources().getString(R.string.EighteenDay);
			break;

		case 19:
			stringdays = context.getResources().getString(R.string.NineteenDay);
			break;

		case 20:
			stringdays = context.getResources().getString(R.string.TwentyDay);
			break;

		case 21:
			stringdays = context.getResources()
					.getString(R.string.TwentyOneDay);
			break;

		case 22:
			stringdays = context.getResources().getString(R.string.TwentyTwoDay);
			break;

		case 23:
			stringdays = context.getResources().getString(
					R.string.TwentyThreeDay);
			break;

		case 24:
			stringdays = context.getResources()
					.getString(R.string.TwentyFourDay);
			break;

		case 25:
			stringdays = context.getResources().getString(R.string.TwentyFiveDay);
			break;

		case 26:
			stringdays = context.getResources().getString(R.string.TwentySixDay);
			break;

		case 27:
			stringdays = context.getResources()
					.getString(R.string.TwentySevenDay);
			break;

		case 28:
			stringdays = context.getResources().getString(
					R.string.TwentyEightDay);
			break;

		case 29:
			stringdays = context.getResources().getString(R.string.TwentyNineDay);
			break;

		case 30:
			stringdays = context.getResources().getString(R.string.ThirtyDay);
			break;

		default:
			break;

		}
		// Joins the non-empty parts in year, month, day order with the separator between them.
		// When all three are empty, the New string is returned instead.
		if (stringyrs.trim().length() == 0) {

			if (stringmonths.trim().length() == 0) {
				if (stringdays.trim().length() == 0)
					string_age = context.getResources().getString(R.string.New);
				else {
					string_age = stringdays;
				}
			} else {
				if (stringdays.trim().length() == 0)
					string_age = stringmonths;
				else {
					string_age = stringmonths + " و " + stringdays;
				}
			}
		} else {
			if (stringmonths.trim().length() == 0) {
				if (stringdays.trim().length() == 0)
					string_age = stringyrs;
				else
					string_age = stringyrs + " و " + stringdays;
			} else {
				if (stringdays.trim().length() == 0)
					string_age = stringyrs + " و " + stringmonths;
				else
					string_age = stringyrs + " و " + stringmonths + " و "
							+ stringdays;
			}
		}

		return string_age;
	}

	public static String BabyInfo(Context context) throws ParseException {
		
		String child_name = "";
		String Date_of_Birth = null;
		double Weight = 0.0;
		String Age="";
		
		// Stores the saved id in the shared Child_ID field as a side effect.
		Child_ID=loadChildID(context);
		
		// The context is later cast to Activity for cursor management, so callers must pass an
		// Activity.
		DatabaseClass dc = new DatabaseClass(context);
		dc.openDataBase();

		if (Child_ID != -1) {
			Cursor mChildCursor = dc.fetchChild(Child_ID);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				((Activity) context).stopManagingCursor(mChildCursor);
				((Activity) context).startManagingCursor(mChildCursor);
			}
			((Activity) context).startManagingCursor(mChildCursor);

			if (mChildCursor != null) {
				if (mChildCursor.moveToFirst()) {
					// Each pass overwrites the values, so if several rows come back the last row's
					// name (column 1) and birth date (column 3) win.
					do {
						child_name = mChildCursor.getString(1);
						Date_of_Birth = mChildCursor.getString(3);

					} while (mChildCursor.moveToNext());
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						((Activity) context).stopManagingCursor(mChildCursor);
					}

				}
			} else
				child_name = "No data";
		}

		else
			child_name = "No Name Found";

		// Parsing here also refreshes the DOB_SPLIT_* fields used by getAgeWeek and getAgeMonth.
		if (Date_of_Birth != null) {

			DOB_SPLIT_YEAR = Integer.valueOf(Date_of_Birth.split("/")[0]);
			DOB_SPLIT_MONTH = Integer.valueOf(Date_of_Birth.split("/")[1]);
			DOB_SPLIT_DAY = Integer.valueOf(Date_of_Birth.split("/")[2]);
			Age=BabyAge(
					context,
					DOB_SPLIT_YEAR,
					DOB_SPLIT_MONTH,
					DOB_SPLIT_DAY);

		}
		else Age="No age";
		
		if (Child_ID != -1) {
			// Get last weight record for the selected Child
			Cursor mWeightCursor = dc.getLastWeightRecord(Child_ID);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				((Activity) context).stopManagingCursor(mWeightCursor);
				((Activity) context).startManagingCursor(mWeightCursor);
			}

			if (mWeightCursor != null) {
				((Activity) context).startManagingCursor(mWeightCursor);

				if (mWeightCursor.moveToFirst()) {
					// Each pass jumps to the last row, so the following moveToNext fails and the
					// loop runs once, reading column 0 of the last row. Weight stays 0.0 when the
					// cursor is empty.
					do {
						mWeightCursor
								.moveToPosition(mWeightCursor.getCount() - 1);
						Weight = mWeightCursor.getDouble(0);
					} while (mWeightCursor.moveToNext());

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						((Activity) context).stopManagingCursor(mWeightCursor);
					}
				}

				dc.close();
			}
			
		}
		
		// Produces three lines: the name, the weight followed by a fixed unit suffix, and the age
		// text or its fallback.
		return child_name+"\n" + Weight +"كغم\n"+ Age;
	}
	
	/**
	 * Mirrors BabyInfo but takes the birth date from getDateOfBirth and returns Age in 30-day
	 * months. It returns null when no child is saved or no birth date is read.
	 */
	public static Double GraphAge(Context context) throws ParseException {
		
		String Date_of_Birth = null;
		Double Age=null;
		
		Child_ID=loadChildID(context);
		
		DatabaseClass dc = new DatabaseClass(context);
		dc.openDataBase();

		if (Child_ID != -1) {
			Cursor mChildCursor = dc.fetchChild(Child_ID);
			Cursor mDOBCursor = dc.getDateOfBirth(Child_ID);
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				((Activity) context).stopManagingCursor(mChildCursor);
				((Activity) context).startManagingCursor(mChildCursor);
			}
			((Activity) context).startManagingCursor(mChildCursor);

			if (mChildCursor != null) {
				if (mChildCursor.moveToFirst()) {
					do {
						Date_of_Birth = mDOBCursor.getString(0);

					} while (mChildCursor.moveToNext());
					mDOBCursor.close();
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						((Activity) context).stopManagingCursor(mChildCursor);
					}

				}
			} 
		}

		if (Date_of_Birth != null) {

			// Refreshes the DOB_SPLIT_* fields just as BabyInfo does.
			DOB_SPLIT_YEAR = Integer.valueOf(Date_of_Birth.split("/")[0]);
			DOB_SPLIT_MONTH = Integer.valueOf(Date_of_Birth.split("/")[1]);
			DOB_SPLIT_DAY = Integer.valueOf(Date_of_Birth.split("/")[2]);
			Age=Age(
					context,
					DOB_SPLIT_YEAR,
					DOB_SPLIT_MONTH,
					DOB_SPLIT_DAY);

		}
	
		
		return Age;
	}

	public static void BabyInfoDialog(final Context context,final TextView mBabyInformation ,final ImageView mProfilePictureBtn,final TextView mDiapersCounter,final ImageView mDiapersCircle, final TextView mFeedingCunter,final ImageView mFeedingCircle,final TextView mSleepTimer,final int type)
	{
		
		// Children's names go into the adapter and their ids into mDataID in the same loop, so
		// list position i in one matches position i in the other.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				android.R.layout.select_dialog_singlechoice);
		
		final ArrayList<Integer> mDataID = new ArrayList<Integer>();
		
		DatabaseClass dc = new DatabaseClass(
				context);
		dc.openDataBase();

		// Getting saved records
		Cursor mCursor = dc.fetchAllChilds();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity)context).stopManagingCursor(mCursor);
			((Activity)context).startManagingCursor(mCursor);
		}
		if (mCursor.moveToFirst()) {
			do {
				adapter.add(mCursor.getString(1));
				mDataID.add(mCursor.getInt(0));
			} while (mCursor.moveToNext());
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity)context).stopManagingCursor(mCursor);
		}

		if (!mCursor.isClosed() || (mCursor != null)) {
			mCursor.close();
		}
		
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle(context.getResources().getString(R.string.ChooseBaby));

		
		// The checked row is the saved id minus one, which matches the saved child only when ids
		// run 1, 2, 3 in cursor order.
		builder.setSingleChoiceItems(adapter, loadChildID(context)-1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {

						// The pick is held in the shared Child_ID field and is persisted only if
						// the user presses Choose.
						Child_ID = mDataID
								.get(which);

						dialog.dismiss();
						final AlertDialog alertDialog = new Builder(
								context).create();
						alertDialog.setTitle("Alert Buttons");
						alertDialog.setMessage(context.getResources().getString(R.string.ChooseFrom));

						alertDialog.setButton(
								AlertDialog.BUTTON_POSITIVE,context.getResources().getString(R.string.Choose),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// The id must be saved before updateData runs, because
										// BabyInfo and the counters read it back through
										// loadChildID.
										SaveChildID(context,
												Child_ID);
										alertDialog
												.dismiss();
										try {
											updateData(context, mBabyInformation, mProfilePictureBtn, mDiapersCounter, mDiapersCircle, mFeedingCunter, mFeedingCircle, mSleepTimer, type);
										} catch (ParseException e) {
											e.printStackTrace();
										}
										Bitmap bitmap = getThumbnail(
												"profile_picture"
														+ Child_ID
														+ ".png",context);

										if (bitmap != null)
											mProfilePictureBtn
													.setImageBitmap(bitmap);
										else
											mProfilePictureBtn
													.setImageResource(R.drawable.babyface);
										
										((Activity)context).finish();
										((Activity)context).startActivity( new Intent(
												context, context.getClass()));
									}
								});

						alertDialog.setButton(
								AlertDialog.BUTTON_NEGATIVE,context.getResources().getString(R.string.Edit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent in = new Intent(
												context,
												AddChild.class);
										// Edit opens AddChild with the picked id; the Add New Baby
										// button below passes -1 instead.
										in.putExtra("ID",
												Child_ID);
										context
												.startActivity(in);
									}
								});
						alertDialog.show();

						
					}

				});
		final AlertDialog alert = builder.create();
		alert.setButton(
				AlertDialog.BUTTON_POSITIVE,context.getResources().getString(R.string.AddNewbaby),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						Intent in = new Intent(
								context,
								AddChild.class);
						in.putExtra("ID", -1);
						context
								.startActivity(in);
					}
				});
		alert.show();

	}
	
	/**
	 * Always refreshes the info text and profile picture. Only when type is 0 does it also load
	 * today's feeding, diaper and sleep totals.
	 */
	public static void updateData(final Context context,final TextView mBabyInformation ,final ImageView mProfilePictureBtn,final TextView mDiapersCounter,final ImageView mDiapersCircle, final TextView mFeedingCunter,final ImageView mFeedingCircle,final TextView mSleepTimer,final int type) throws ParseException {
		
		mBabyInformation.setText(BabyInfo(context));
		LoadProfileImage(context,mProfilePictureBtn);
		
		if(type == 0){
		Calendar mCalendar = Calendar.getInstance();
		// Builds "year/month/day" with a 1-based month and no zero padding, such as 5 and 3 rather
		// than 05 and 03. BabyTrackerModel receives this string as the date key.
		String tempDate=mCalendar.get(Calendar.YEAR)+"/"+(mCalendar.get(Calendar.MONTH)+1)+"/"+mCalendar.get(Calendar.DAY_OF_MONTH);

		BabyTrackerModel BTModel=new BabyTrackerModel();
		
		SetFeedingCounter(BTModel.getFeedCount(context, Utilities.loadChildID(context), tempDate), mFeedingCunter, mFeedingCircle);
		SetDiapersCounter(BTModel.getDiapersCount(context, Utilities.loadChildID(context), tempDate), mDiapersCounter, mDiapersCircle);
		mSleepTimer.setText(BTModel.getSleepCount(context, Utilities.loadChildID(context), tempDate));
		}
	}
	
	public static void SetDiapersCounter(int mDiapersCount,TextView mDiapersCounter, ImageView mDiapersCircle){
		
		mDiapersCounter.setText(""+mDiapersCount);
		
		// Rotates about the view's center by -22.5 degrees per count beyond the first. A count of
		// 1 gives 0 degrees, 3 gives -45, and 0 gives +22.5. Fill-after keeps the circle at the
		// final angle.
		RotateAnimation anim = new RotateAnimation(0.0f, -22.5f*(mDiapersCount-1), Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,  .5f);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		
		mDiapersCircle.startAnimation(anim);
	}
	
	public static void SetFeedingCounter(int mFeedCount,TextView mFeedingCunter, ImageView mFeedingCircle){
		
		mFeedingCunter.setText(""+mFeedCount);
		
		// Uses the same rotation rule as SetDiapersCounter: -22.5 degrees for each feeding after
		// the first, held after the animation ends.
		RotateAnimation anim = new RotateAnimation(0.0f, -22.5f*(mFeedCount-1), Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,  .5f);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		
		mFeedingCircle.startAnimation(anim);
	}

}
