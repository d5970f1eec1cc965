package com.jaltevik.antiwteflik;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives FCM messages; a message with a data payload is turned into a notification that opens
 * the payload's "link" value.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    String link;
    Intent data;


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

         if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());



             // The data payload must carry a "link" key, whose value becomes the URI that tapping
             // the notification opens.
             Intent viewIntent =
                     new Intent(Intent.ACTION_VIEW,
                             Uri.parse(remoteMessage.getData().get("link")));
             PendingIntent viewPendingIntent =
                     PendingIntent.getActivity(this, 0, viewIntent, 16);

            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The body comes from the notification payload; a data-only message shows no body.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.appicon)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody())
                            .setAutoCancel(true)
                            .setContentIntent(viewPendingIntent);


            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Notification ID 0 is reused, so each new message replaces the previous notification
            // instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());


        }

        // Also if you intend on generating your own notifications as a result of a received FCM
        // message, here is where that should be initiated. See sendNotification method below.
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // Reads "link" as a JSON object from the extras of data; if parsing fails, link keeps its
        // earlier value.
        try {
            JSONObject jsonObj = null;

            jsonObj = (JSONObject) new JSONTokener(data.getExtras().getString("link")).nextValue();


            Log.d("Push Notification :", jsonObj + "");
            link = (String) jsonObj.get("link");


        } catch (JSONException e) {

            e.printStackTrace();
        }


        PendingIntent contentIntent;
        Intent intent = new Intent(this, HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent);


        // A parsed link overrides the HomeScreen intent, so tapping opens the URI instead of the
        // app.
        if (link != null) {
            PendingIntent viewPendingIntent =
                    PendingIntent.getActivity(this, 0,
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(link)),
                            16);

            notificationBuilder.setContentIntent(viewPendingIntent);

        } else {
            notificationBuilder.setContentIntent(contentIntent);

        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

         // Shares ID 0 with onMessageReceived, so either path replaces the other's notification.
         notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
