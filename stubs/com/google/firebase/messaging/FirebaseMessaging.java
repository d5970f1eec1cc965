// Stand-in for Firebase Cloud Messaging's client: topic subscriptions are remembered locally only.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Records the topic; nothing is sent anywhere. */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
