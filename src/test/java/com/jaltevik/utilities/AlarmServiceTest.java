/*
 * Checks the alarm helpers in Utilities against Robolectric's alarm and notification shadows.
 * After a helper schedules, the test takes the next alarm and checks that it lies in the future
 * and targets MyAlarmService. It then runs that service with the saved intent, as the device
 * would. A second helper finds the posted notification by its text and checks its channel, title
 * and tap target.
 */
package com.jaltevik.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaltevik.antiwteflik.HomeScreen;
import com.jaltevik.antiwteflik.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records the alarms the code schedules, so tests can read and fire them by hand.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Fires the earliest scheduled alarm as the device would: starts its service from the saved intent. */
	private void fireNextAlarm() {
		// getNextScheduledAlarm also removes the alarm, so a later call reaches the following one.
		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
		Intent saved = shadowOf(next.operation).getSavedIntent();
		assertEquals(MyAlarmService.class.getName(), saved.getComponent().getClassName());
		// startCommand with flags 0 and start id 1 runs the service's start handling once, as a
		// delivered alarm would.
		Robolectric.buildService(MyAlarmService.class, saved).create().startCommand(0, 1);
	}

	/** Finds the posted notification showing this text; checks its channel, title and tap. */
	private void assertPostedOpeningHome(String text) {
		Notification n = null;
		// If several notifications share the text, the last match is the one checked.
		for (Notification each : shadowOf(notifications).getAllNotifications())
			if (text.equals(shadowOf(each).getContentText())) n = each;
		assertNotNull(text, n);
		assertEquals("my_channel_01", n.getChannelId());
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// isActivity shows the tap PendingIntent was made to open an activity.
		assertTrue(shadowOf(n.contentIntent).isActivity());
		assertEquals(HomeScreen.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void doctorVisitAndAgeAlarmsPostNotificationsThatOpenHome() throws Exception {
		Calendar alarmAt = Calendar.getInstance();
		// The visit alarm is one day ahead; firing it posts the visit message followed by the
		// given date text.
		alarmAt.add(Calendar.DAY_OF_MONTH, 1);
		Utilities.DoctorVisitAlarmService(app, alarmAt, "2040/05/06");
		fireNextAlarm();
		assertEquals(1, shadowOf(notifications).size());
		assertPostedOpeningHome(app.getString(R.string.DrVisitMsg) + "2040/05/06");

		// A child born 10 days ago: the first milestone ahead is 14 days old, at noon.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.DAY_OF_MONTH, -10);
		Utilities.SaveChildID(app, 3);
		Utilities.AgeNotificationService(app,
				new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(born.getTime()), "Sara");
		// The visit alarm was removed by the first fire, so this fires the age alarm. A count of
		// two shows the visit notification was kept beside the new one.
		fireNextAlarm();
		assertEquals(2, shadowOf(notifications).size());
		assertPostedOpeningHome(
				app.getString(R.string.AgeNotification) + " Sara " + app.getString(R.string.FourteenDay));
	}

	@Test
	public void ageAlarmsOfTwoChildrenDoNotReplaceEachOther() throws Exception {
		Calendar born = Calendar.getInstance();
		born.add(Calendar.DAY_OF_MONTH, -10);
		String birthDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(born.getTime());
		Utilities.SaveChildID(app, 1);
		Utilities.AgeNotificationService(app, birthDate, "Sara");
		// Alarms are counted for one child; scheduling the same birth date under a second child id
		// must double the count, so the second set is added rather than replacing the first.
		int oneChild = alarms.getScheduledAlarms().size();
		Utilities.SaveChildID(app, 4);
		Utilities.AgeNotificationService(app, birthDate, "Omar");
		assertEquals(2 * oneChild, alarms.getScheduledAlarms().size());
	}

	@Test
	public void lullabyAlarmPostsNothingAndKeepsTheDoctorVisitAlarm() throws Exception {
		Calendar visit = Calendar.getInstance();
		visit.add(Calendar.DAY_OF_MONTH, 1);
		Utilities.DoctorVisitAlarmService(app, visit, "2040/05/06");
		Utilities.MusicNotificationService(app, "");
		// Two alarms show that the lullaby alarm did not replace tomorrow's visit alarm.
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The earliest alarm is the lullaby, due before the visit a day ahead, and its intent
		// carries a SongTitle extra.
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(shadowOf(alarm.operation).getSavedIntent().hasExtra("SongTitle"));
		Robolectric.buildService(MyAlarmService.class, shadowOf(alarm.operation).getSavedIntent())
				.create().startCommand(0, 1);
		// Running the lullaby alarm posts no notification at all.
		assertEquals(0, shadowOf(notifications).size());
	}
}
