/*
 * Posts a notification that opens HomeScreen each time the service is started with an intent whose
 * extras carry text. onStart picks which extra to show, and sendNotification registers the channel
 * on Android O and later, builds the notification and posts it under an id taken from the clock,
 * so later notifications stack rather than replace earlier ones.
 */
package com.jaltevik.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jaltevik.antiwteflik.HomeScreen;
import com.jaltevik.antiwteflik.R;

public class MyAlarmService extends Service {
    private NotificationManager notifyMgr = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Extras are checked in order: a non-null "MSG" is shown; otherwise a non-null "SongTitle"
     * means nothing is posted; otherwise the "Notification" string is shown, even when it is null.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            super.onStart(intent, startId);

            Bundle bundle = intent.getExtras();
            String message = bundle.getString("MSG");
            String songTitle = bundle.getString("SongTitle");
            String notification = bundle.getString("Notification");

            notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (message != null) {
                Log.v("notiiifiiication", "notiiifiiication");
                sendNotification(message);

            } else if (songTitle != null)
                return;

            else
                sendNotification(notification);
        }
    }


    private static final int NOTIFY_ME_ID = 1337;
    private Notification notifyObj;

    private void sendNotification(String message) {

        String channelName = getString(R.string.channel_name);

        // This id must match the one passed to setChannelId below, because on Android O and later
        // a notification is only shown on a channel that exists.
        String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        int importance = NotificationManager.IMPORTANCE_HIGH;


        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        long when = System.currentTimeMillis();

        Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
        // Tapping the notification starts HomeScreen in a fresh task, clearing whatever task was
        // there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Math.random() * 100 cast to int gives 0 to 99; with flags 0, a request code used before
        // returns the existing PendingIntent.
        int requestCode = (int) (Math.random() * 100);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                intent, 0);


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)

                        .setSmallIcon(R.drawable.appicon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.FLAG_AUTO_CANCEL)
                        .setContentIntent(pendingIntent);

        // The int cast keeps only the low 32 bits of the millisecond time, so the id may be
        // negative, and two calls in the same millisecond replace each other.
        notificationManager.notify((int) when, mBuilder.build());
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }
}
