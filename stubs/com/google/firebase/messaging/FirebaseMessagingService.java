// Stand-in for Firebase Cloud Messaging's service: where the push server would deliver a message,
// an Intent started at this service is turned into a RemoteMessage and handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    /** String extra holding the sender, returned by RemoteMessage.getFrom(). */
    public static final String EXTRA_FROM = "from";

    /** String extra holding the notification body; without it getNotification() is null. */
    public static final String EXTRA_NOTIFICATION_BODY = "gcm.notification.body";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every string extra other than EXTRA_FROM and EXTRA_NOTIFICATION_BODY goes into the data map;
     * extras of other types are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String from = null;
        String body = null;
        Map<String, String> data = new LinkedHashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                @SuppressWarnings("deprecation")
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (EXTRA_FROM.equals(key)) {
                    from = (String) value;
                } else if (EXTRA_NOTIFICATION_BODY.equals(key)) {
                    body = (String) value;
                } else {
                    data.put(key, (String) value);
                }
            }
        }
        RemoteMessage.Notification notification = body == null ? null : new RemoteMessage.Notification(body);
        onMessageReceived(new RemoteMessage(from, data, notification));
        return START_NOT_STICKY;
    }

    /** Called for each delivered message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
