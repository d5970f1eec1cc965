/*
 * Launch screen that prepares push messaging and then routes after a delay. onCreate initialises
 * Firebase and calls initPush, which records notification extras, subscribes to a topic and logs
 * the token. It then resets "Home" to 0 and posts a 5-second task that opens TermsAndCondition
 * while the "IsFirstTime" flag in "AntiWateflek" is still true, and HomeScreen otherwise.
 * onDestroy clears the handler so that the task does not run after the splash is gone.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class Splash extends Activity {

    /**
     * TAG for debugging
     */
    private static final String TAG = "antiwteflek";

    /** Holds the delayed routing, so that it is dropped when the splash is destroyed (Back). */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Must come before initPush, because the messaging and instance-id calls there need the
        // default Firebase app.
        FirebaseApp.initializeApp(this);

        initPush();

        SharedPreferences menuPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor prefsEditor = menuPrefs.edit();
        // The default shared preferences key "Home" is reset to 0 on every launch.
        prefsEditor.putInt("Home", 0);
        prefsEditor.commit();
        mHandler.postDelayed(new Runnable() {

            // Shows the splash screen for 5 seconds, then opens the terms on first launch or the home screen otherwise.
            @Override
            public void run() {

                SharedPreferences prefs = getSharedPreferences("AntiWateflek", MODE_PRIVATE);
                // With no stored value the default is true, so a fresh install or cleared data
                // goes to the terms screen. TermsAndCondition sets this flag to false.
                if (prefs.getBoolean("IsFirstTime", true)) {
                    Intent intent = new Intent(
                            Splash.this,
                            TermsAndCondition.class);
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(getApplicationContext(),
                            HomeScreen.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed routing
        // task.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * If the launching intent has any extras, for example from a notification tap, "is_link"
     * becomes true and the "link" extra is stored. A missing "link" extra yields null. The loop
     * writes the same values on every key, so the number of extras makes no difference. Afterwards
     * it always subscribes to the "antiwareflek" topic and logs the token, which is logged as
     * "null" if none has been issued yet.
     */
    public void initPush() {
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Log.d(TAG, "Key: " + key + " Value: "
                        + getIntent().getExtras().getString(key));
                getSharedPreferences("LinkNotification",
                        MODE_PRIVATE).edit().putBoolean("is_link", true).commit();
                getSharedPreferences("LinkURL",
                        MODE_PRIVATE).edit().putString("link", getIntent().getExtras().getString("link")).commit();
            }
        } else {
            System.out.println("Oh");
        }
        FirebaseMessaging.getInstance().subscribeToTopic("antiwareflek");
        System.out.println("msg_subscribed" + "Subscribed to news topic");
        String token = "InstanceID Token"
                + FirebaseInstanceId.getInstance().getToken();
        System.out.println("msg_token_fmt" + token);
        Log.d(TAG, "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());

    }

}
