// Stand-in for Firebase Cloud Messaging's client: there is no server here, so subscribing does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Nothing is sent anywhere. */
    public void subscribeToTopic(String topic) {
    }
}
