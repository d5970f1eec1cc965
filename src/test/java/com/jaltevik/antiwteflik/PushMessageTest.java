/*
 * Delivers messages to the app's Firebase messaging service as intents with the extras it reads,
 * then checks the one notification it posts: app name as title, the body as text, and a tap that
 * views the link. Three deliveries in a row check that each replaces the last and that a message
 * without a body still posts one.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The push server's part: delivers a message (data "link", notification body) to the app's service. */
	private void deliver(String link, String body) {
		// A topic sender, the link as data and the body under the notification key; a null body
		// puts a null value under that key.
		Intent message = new Intent(app, MyFirebaseMessagingService.class)
				.putExtra("from", "/topics/news").putExtra("link", link)
				.putExtra("gcm.notification.body", body);
		// Only create and one start command run, so the message must be handled within them.
		Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
	}

	private void assertShownOpening(String body, String link) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification, so a later message must replace the earlier one rather than
		// add to it.
		assertEquals(1, shadowOf(manager).size());
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
		assertEquals(body, shadowOf(n).getContentText());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals(Uri.parse(link), tap.getData());
	}

	@Test
	public void pushedMessagesPostNotificationThatOpensTheirLink() {
		deliver("https://example.org/week-3", "نصائح الأسبوع الثالث");
		assertShownOpening("نصائح الأسبوع الثالث", "https://example.org/week-3");
		// A newer message takes the place of the previous one.
		deliver("https://example.org/vaccines", "موعد التطعيم القادم");
		assertShownOpening("موعد التطعيم القادم", "https://example.org/vaccines");
		// A data-only message (no notification part) still posts one, without a body.
		deliver("https://example.org/sleep", null);
		assertShownOpening(null, "https://example.org/sleep");
	}
}
