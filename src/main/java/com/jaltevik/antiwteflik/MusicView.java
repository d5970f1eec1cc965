/*
 * Plays one of eight bundled raw tracks through the shared static Utilities.MusicPlayer. It shows
 * elapsed and total time and a seek bar, and keeps loop, shuffle and sleep-timer toggles in the
 * "promo" preferences. Track and play clicks follow the same path: initMusicPlayer releases the
 * old player, a new one is created, and startMusicPlayer applies looping, fills the time labels,
 * starts playback, posts mRunnable and shows the notification. mRunnable then polls the player
 * every 100 ms. When playback has ended it releases the player and, with shuffle on, starts a
 * random track. Turning loop on clears shuffle, and the reverse. A flag written on back press
 * tells onPause to leave the music running.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltevik.utilities.Utilities;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Random;

/**
 * All views are wired with their own anonymous listeners in initListener, so the activity's own
 * onClick is never reached through them.
 */
public class MusicView extends Activity implements OnClickListener {

    private TextView mCurrentTime, mTotalTime;
    private ImageView mPlay, mStop;
    private SeekBar mSeekBar;
    private Button mNow1Button, mNow2Button, mNow3Button, mNow4Button, mNow5Button, mNow6Button, mNow7Button, mNow8Button, mNoww2Button;
    private ImageView mLoop, mShuffleicon, mTime;
    /**
     * Built only when a duration is picked in the timer dialog, so it stays null until then;
     * startMusicPlayer is what starts it.
     */
    private CountDownTimer Timer;
    /**
     * pref, pref1 and pref2 all open the same "promo" file. Its keys are "SelectedTrack" (1 to 8),
     * "activated" (sleep timer), "activated1" (loop) and "activated2" (shuffle).
     */
    SharedPreferences pref;
    SharedPreferences pref1;
    SharedPreferences pref2;
    /**
     * Created with the activity on the main thread, so mRunnable runs there and may touch the
     * views directly.
     */
    private Handler mHandler = new Handler();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Keys 0 to 7 map to raw1 to raw8, matching the range the runnable draws from.
     */
    private HashMap<Integer, Integer> shuffleTracks;

    private Runnable mRunnable = new Runnable() {
        // Zero-based shuffle pick; key k plays raw(k+1) and shows now(k+1).
        private int KeyRandom;

        @Override
        public void run() {
    /*
    WE CREATED A RUNNABLE SO TO AVOID STALLING THE THREAD WITH SLEEP
    SO THIS IS A RUNNABLE THAT WILL UPDATE OUR SEEKBAR EVERY 100 MILLISECONDS
    */
            if (Utilities.MusicPlayer != null) {
                // Position is in milliseconds, the same unit as the seek bar max set from
                // getDuration, so progress needs no scaling.
                int mCurrentPosition = Utilities.MusicPlayer.getCurrentPosition();
                mSeekBar.setProgress(mCurrentPosition);
                mCurrentTime.setText(getMusicCurrentTime());
                // This is true once a non-looping track ends. The player is released on this tick,
                // and a new one is started only when shuffle is on.
                if ((!Utilities.MusicPlayer.isPlaying())) {
                    // 1337 is the same notification id that initMusicPlayer cancels, so both
                    // places clear the same notification.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(1337);
                    // Sets the player to null and removes pending ticks, so the check before the
                    // re-post ends polling unless shuffle creates a new player below.
                    initMusicPlayer();
                    pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                    boolean shuffleOn = pref.getBoolean("activated2", false);
                    if (shuffleOn) {
                        Random generator = new Random();

                        // nextInt(8) yields 0 to 7; for example 3 plays raw4 and shows now4.
                        KeyRandom = 0 + generator.nextInt(8 - 0);
                        Log.v("KeyRandom = ", KeyRandom + "");
                        MediaPlayer mp = new MediaPlayer();
                        // shuffleTracks must contain the key. A missing key returns null, which fails when
                        // unboxed to the int resource id.
                        Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), shuffleTracks.get(KeyRandom));
                        startMusicPlayer();
                        mTotalTime.setText(getMusicTotalTime());
                        mSeekBar.setMax(Utilities.MusicPlayer.getDuration());

                        // Keeps the play image in step with the randomly chosen track; the saved
                        // "SelectedTrack" is not changed by shuffle.
                        if (KeyRandom == 0) {
                            mPlay.setImageResource(R.drawable.now1);
                        } else if (KeyRandom == 1) {
                            mPlay.setImageResource(R.drawable.now2);
                        } else if (KeyRandom == 2) {
                            mPlay.setImageResource(R.drawable.now3);
                        } else if (KeyRandom == 3) {
                            mPlay.setImageResource(R.drawable.now4);
                        } else if (KeyRandom == 4) {
                            mPlay.setImageResource(R.drawable.now5);
                        } else if (KeyRandom == 5) {
                            mPlay.setImageResource(R.drawable.now6);
                        } else if (KeyRandom == 6) {
                            mPlay.setImageResource(R.drawable.now7);
                        } else if (KeyRandom == 7) {
                            mPlay.setImageResource(R.drawable.now8);
                        } else if (KeyRandom == 8) {
                            mPlay.setImageResource(R.drawable.now8);
                        }

                    }
                }
            }
            // Re-posts only while there is a player to poll; startMusicPlayer posts it again for the
            // next one, so no tick keeps a closed screen alive once its music has ended.
            if (Utilities.MusicPlayer != null) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initContent, because findViewById searches it.
        // initListener comes after initContent, because it uses the views found there.
        setContentView(R.layout.music_view);
        initContent();
        initListener();


        pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
        // Defaults to track 1 when nothing has been chosen; a value outside 1 to 8 leaves the
        // layout's own image.
        int selectedTrack = pref.getInt("SelectedTrack", 1);
        if (selectedTrack == 1) {
            mPlay.setImageResource(R.drawable.now1);
        } else if (selectedTrack == 2) {
            mPlay.setImageResource(R.drawable.now2);
        } else if (selectedTrack == 3) {
            mPlay.setImageResource(R.drawable.now3);
        } else if (selectedTrack == 4) {
            mPlay.setImageResource(R.drawable.now4);
        } else if (selectedTrack == 5) {
            mPlay.setImageResource(R.drawable.now5);
        } else if (selectedTrack == 6) {
            mPlay.setImageResource(R.drawable.now6);
        } else if (selectedTrack == 7) {
            mPlay.setImageResource(R.drawable.now7);
        } else if (selectedTrack == 8) {
            mPlay.setImageResource(R.drawable.now8);
        }


        pref2 = getSharedPreferences("promo", Context.MODE_PRIVATE);
        // Restores the three toggle icons from the saved flags so they match the state kept across
        // launches.
        boolean isTimerOn = pref2.getBoolean("activated", false);
        boolean isLoopOn = pref2.getBoolean("activated1", false);
        boolean isShuffleOn = pref2.getBoolean("activated2", false);
        if (isTimerOn == false) {
            mTime.setImageResource(R.drawable.timernew);
        } else {
            mTime.setImageResource(R.drawable.timericon2);
        }
        if (isLoopOn == false) {
            mLoop.setImageResource(R.drawable.loopicon);
        } else {
            mLoop.setImageResource(R.drawable.loopicon2);
        }
        if (isShuffleOn == false) {
            mShuffleicon.setImageResource(R.drawable.shuffleiconnew);
        } else {
            mShuffleicon.setImageResource(R.drawable.shuffleicon2);
        }
    }

    // init all out members
    public void initContent() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mCurrentTime = (TextView) findViewById(R.id.currentTime);
        mTotalTime = (TextView) findViewById(R.id.totalTime);

        mPlay = (ImageView) findViewById(R.id.playMusic);
        mStop = (ImageView) findViewById(R.id.StopMusic);
        mTime = (ImageView) findViewById(R.id.Timer_Img);

        mLoop = (ImageView) findViewById(R.id.Loop_Img);
        mShuffleicon = (ImageView) findViewById(R.id.Shuffleicon_Img);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mNow1Button = (Button) findViewById(R.id.Now1_Btn);
        mNow2Button = (Button) findViewById(R.id.Now2_Btn);
        mNoww2Button = (Button) findViewById(R.id.Noww2_Btn);
        mNow3Button = (Button) findViewById(R.id.Now3_Btn);
        mNow4Button = (Button) findViewById(R.id.Now4_Btn);
        mNow5Button = (Button) findViewById(R.id.Now5_Btn);
        mNow6Button = (Button) findViewById(R.id.Now6_Btn);
        mNow7Button = (Button) findViewById(R.id.Now7_Btn);
        mNow8Button = (Button) findViewById(R.id.Now8_Btn);
        // Placeholders until a player exists; the runnable overwrites the elapsed time on each
        // tick.
        mCurrentTime.setText("00:00");
        mTotalTime.setText("00:00");
        // Filled here rather than in onCreate so it is ready before any listener or tick can read
        // it.
        shuffleTracks = new HashMap<Integer, Integer>();
        shuffleTracks.put(0, R.raw.raw1);
        shuffleTracks.put(1, R.raw.raw2);
        shuffleTracks.put(2, R.raw.raw3);
        shuffleTracks.put(3, R.raw.raw4);
        shuffleTracks.put(4, R.raw.raw5);
        shuffleTracks.put(5, R.raw.raw6);
        shuffleTracks.put(6, R.raw.raw7);
        shuffleTracks.put(7, R.raw.raw8);

    }

    /**
     * Formats the player's position as mm:ss. Minutes are position/1000/60 and seconds are
     * position/1000%60, each zero-padded when below 10; for example 75500 ms gives 75 s, so
     * "01:15". Needs a non-null player.
     */
    public String getMusicCurrentTime() {
        String STIME = "";
        STIME = STIME
                + (Utilities.MusicPlayer.getCurrentPosition() / 1000 / 60 > 9 ? ""
                + (Utilities.MusicPlayer.getCurrentPosition() / 1000 / 60) : "0" + (Utilities
                .MusicPlayer.getCurrentPosition() / 1000 / 60));
        STIME = STIME
                + ":"
                + (Utilities.MusicPlayer.getCurrentPosition() / 1000 % 60 > 9 ? ""
                + (Utilities.MusicPlayer.getCurrentPosition() / 1000 % 60) : "0" + (Utilities
                .MusicPlayer.getCurrentPosition() / 1000 % 60));
        return STIME;

    }

    /**
     * Same mm:ss format applied to getDuration; for example 600000 ms gives "10:00". Needs a
     * non-null player.
     */
    public String getMusicTotalTime() {
        String TTIME = "";
        TTIME = TTIME
                + (Utilities.MusicPlayer.getDuration() / 1000 / 60 > 9 ? ""
                + (Utilities.MusicPlayer.getDuration() / 1000 / 60) : "0" + (Utilities
                .MusicPlayer.getDuration() / 1000 / 60));
        TTIME = TTIME
                + ":"
                + (Utilities.MusicPlayer.getDuration() / 1000 % 60 > 9 ? ""
                + (Utilities.MusicPlayer.getDuration() / 1000 % 60) : "0" + (Utilities
                .MusicPlayer.getDuration() / 1000 % 60));
        return TTIME;
    }


    /*
     *
     * Initialise listeners.
     *
     *
     * */
    public void initListener() {
        // Play always releases the current player and builds a fresh one for the saved track, so
        // it restarts from the beginning rather than resuming.
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initMusicPlayer();
                pref1 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                int selectedTrack = pref1.getInt("SelectedTrack", 1);
                if (selectedTrack == 1) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw1);
                    mPlay.setImageResource(R.drawable.now1);
                } else if (selectedTrack == 2) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw2);
                    mPlay.setImageResource(R.drawable.now2);
                } else if (selectedTrack == 3) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw3);
                    mPlay.setImageResource(R.drawable.now3);
                } else if (selectedTrack == 4) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw4);
                    mPlay.setImageResource(R.drawable.now4);
                } else if (selectedTrack == 5) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw5);
                    mPlay.setImageResource(R.drawable.now5);
                } else if (selectedTrack == 6) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw6);
                    mPlay.setImageResource(R.drawable.now6);
                } else if (selectedTrack == 7) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw7);
                    mPlay.setImageResource(R.drawable.now7);
                } else if (selectedTrack == 8) {
                    MediaPlayer mp = new MediaPlayer();
                    Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw8);
                    mPlay.setImageResource(R.drawable.now8);
                }
                startMusicPlayer();

            }
        });
        // Stop only releases the player. That cancels the pending ticks and resets the bar and
        // elapsed label, while the total time label keeps its last value.
        mStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initMusicPlayer();

            }
        });


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The runnable's own setProgress calls arrive with fromUser
                // false, so playback is not pulled back every 100 ms.
                if (Utilities.MusicPlayer != null && fromUser) {
                    Utilities.MusicPlayer.seekTo(progress);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each track button saves its number with a synchronous commit, updates the play image and
        // restarts playback with that track.
        mNow1Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 1).commit();
                mPlay.setImageResource(R.drawable.now1);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw1);
                startMusicPlayer();
            }
        });
        mNow2Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 2).commit();
                mPlay.setImageResource(R.drawable.now2);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw2);
                startMusicPlayer();
            }
        });
        // A second button bound to track 2, with the same effect as mNow2Button.
        mNoww2Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 2).commit();
                mPlay.setImageResource(R.drawable.now2);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw2);
                startMusicPlayer();
            }
        });
        mNow3Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 3).commit();
                mPlay.setImageResource(R.drawable.now3);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw3);
                startMusicPlayer();
            }
        });
        mNow4Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 4).commit();
                mPlay.setImageResource(R.drawable.now4);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw4);
                startMusicPlayer();
            }
        });
        mNow5Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 5).commit();
                mPlay.setImageResource(R.drawable.now5);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw5);
                startMusicPlayer();
            }
        });
        mNow6Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 6).commit();
                mPlay.setImageResource(R.drawable.now6);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw6);
                startMusicPlayer();
            }
        });
        mNow7Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 7).commit();
                mPlay.setImageResource(R.drawable.now7);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw7);
                startMusicPlayer();
            }
        });
        mNow8Button.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("promo", Context.MODE_PRIVATE);
                pref.edit().putInt("SelectedTrack", 8).commit();
                mPlay.setImageResource(R.drawable.now8);
                initMusicPlayer();
                Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw8);
                startMusicPlayer();
            }
        });

        mTime.setOnClickListener(new OnClickListener() {
            private AlertDialog alert;


            @Override
            public void onClick(View v) {
                // With the timer on, a click turns it off. Otherwise it opens a list of durations.
                pref2 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor1 = pref2.edit();
                boolean isTimerOn = pref2.getBoolean("activated", false);
                if (isTimerOn == true) {
                    prefsEditor1.putBoolean("activated", false);
                    // A countdown already running would still stop playback.
                    if (Timer != null) {
                        Timer.cancel();
                    }

                    mTime.setImageResource(R.drawable.timernew);

                    prefsEditor1.commit();
                } else {
                    // Skips showing the dialog while the activity is closing, since a dialog
                    // cannot be shown on a finishing window.
                    if (!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MusicView.this);
                        builder.setTitle("تشغيل  لمدة :");
                        // -1 preselects no item, so the first tap on any entry fires this
                        // listener.
                        builder.setSingleChoiceItems(getResources().getStringArray(R.array.timer), -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0, 1 and 2 give 300000, 600000 and 900000 ms, that is 5,
                                // 10 and 15 minutes; any other index leaves 0.
                                int milliseconds = 0;
                                switch (which) {
                                    case 0:
                                        milliseconds = 300000;
                                        break;
                                    case 1:
                                        milliseconds = 600000;

                                        break;
                                    case 2:
                                        milliseconds = 900000;


                                        break;
                                }
                                // The one-second tick does nothing; only onFinish acts. The timer
                                // is not started here, and counting begins when startMusicPlayer
                                // next starts a track with "activated" set.
                                Timer = new CountDownTimer(milliseconds, 1000) {


                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }


                                    @Override
                                    public void onFinish() {
                                        // At the end of the countdown, playback is stopped and
                                        // released, and the flag and icon are reset so the next
                                        // play runs without a timer.
                                        initMusicPlayer();
                                        pref2 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor prefsEditor = pref2.edit();
                                        prefsEditor.putBoolean("activated", false).commit();
                                        mTime.setImageResource(R.drawable.timernew);
                                    }
                                };

                                SharedPreferences.Editor prefsEditor = pref2.edit();
                                prefsEditor.putBoolean("activated", true).commit();
                                mTime.setImageResource(R.drawable.timericon2);
                                // alert is assigned right after create, before the dialog is
                                // shown, so it is set by the time an item can be tapped.
                                alert.cancel();


                            }
                        });

                        // create and show the alert dialog
                        alert = builder.create();
                        alert.show();
                    }
                }

            }

        });

        // Loop and shuffle are kept exclusive. A looping player keeps isPlaying true and never
        // reaches the end-of-track branch that shuffle relies on.
        mLoop.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref1;

                pref1 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = pref1.edit();
                boolean isLoopOn = pref1.getBoolean("activated1", false);
                if (isLoopOn == true) {
                    prefsEditor.putBoolean("activated1", false);
                    mLoop.setImageResource(R.drawable.loopicon);
                    prefsEditor.commit();
                    // Applies the change to the current player at once; later players read the
                    // flag in startMusicPlayer.
                    if (Utilities.MusicPlayer != null) {
                        Utilities.MusicPlayer.setLooping(false);
                    }
                } else {
                    prefsEditor.putBoolean("activated1", true);
                    mLoop.setImageResource(R.drawable.loopicon2);
                    pref1 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                    pref1.edit().putBoolean("activated2", false).commit();
                    mShuffleicon.setImageResource(R.drawable.shuffleiconnew);
                    prefsEditor.commit();
                    if (Utilities.MusicPlayer != null) {
                        Utilities.MusicPlayer.setLooping(true);
                    }
                }
            }
        });

        // Turning shuffle on clears loop and unsets looping on the current player, so this track
        // can end and the runnable can pick the next one.
        mShuffleicon.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                SharedPreferences pref2;

                pref2 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = pref2.edit();
                boolean isShuffleOn = pref2.getBoolean("activated2", false);
                if (isShuffleOn == true) {
                    prefsEditor.putBoolean("activated2", false);
                    mShuffleicon.setImageResource(R.drawable.shuffleiconnew);
                    prefsEditor.commit();
                } else {
                    prefsEditor.putBoolean("activated2", true);
                    mShuffleicon.setImageResource(R.drawable.shuffleicon2);
                    prefsEditor.commit();
                    pref2 = getSharedPreferences("promo", Context.MODE_PRIVATE);
                    pref2.edit().putBoolean("activated1", false).commit();
                    mLoop.setImageResource(R.drawable.loopicon);
                    if (Utilities.MusicPlayer != null) {
                        Utilities.MusicPlayer.setLooping(false);
                    }

                }
            }
        });


        // Attached only to a player that already exists when initListener runs in onCreate;
        // players created later get no completion listener here and rely on the runnable to notice
        // the end.
        if (Utilities.MusicPlayer != null) {
            Utilities.MusicPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    initMusicPlayer();
                }
            });
        }
    }

    /*
     *
     *Reset the music player to the idle State
     *
     *
     * */
    public void initMusicPlayer() {

        // Returns at once when no player exists, so stop, play and the timer can call it freely. A
        // NullPointerException inside is logged rather than thrown.
        try {
            if (Utilities.MusicPlayer == null) return;
            // Stops playback, drops pending ticks, then resets and releases the native player. The
            // field is set to null so every other check here sees that no player exists.
            Utilities.MusicPlayer.stop();
            mHandler.removeCallbacks(mRunnable);
            Utilities.MusicPlayer.reset();
            Utilities.MusicPlayer.release();
            Utilities.MusicPlayer = null;
            mSeekBar.setProgress(0);
            mCurrentTime.setText("00:00");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1337);
        }catch (NullPointerException ex) {
            Log.e("your app", ex.toString());
        }
    }

    /**
     * Falls back to raw1 when called with no player. Callers normally assign one just before.
     */
    public void startMusicPlayer() {
        if (Utilities.MusicPlayer == null) {
            Utilities.MusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raw1);
        }
        //set the looping state
        Utilities.MusicPlayer.setLooping(getSharedPreferences("promo", Context.MODE_PRIVATE).getBoolean("activated1", false));

        //get the total time and set it to our total time text view
        mTotalTime.setText(getMusicTotalTime());

        //get the current time of the song being played and set it to our current time text view
        mCurrentTime.setText(getMusicCurrentTime());

        //set max value of our SeekBar
        mSeekBar.setMax(Utilities.MusicPlayer.getDuration());

        //start the media player
        Utilities.MusicPlayer.start();
        // With the timer flag set but no CountDownTimer built in this activity instance, Timer is
        // null; the exception is logged and playback goes on without a countdown.
        if (getSharedPreferences("promo", Context.MODE_PRIVATE).getBoolean("activated", false)) {
            try {
                Timer.start();
            } catch (NullPointerException ex) {
                Log.e("your app", ex.toString());
            }
        }


        //start the runnable that updates our SeekBar
        mHandler.postDelayed(mRunnable, 100);

        //show the notification
        try {
            // The notification helper declares the checked ParseException, which is only printed
            // here.
            Utilities.MusicNotificationService(getApplicationContext(),"");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is written with commit before finish so that the onPause which follows reads it
        // and leaves the music playing. HomeScreen is then opened in place of this screen.
        getSharedPreferences("backpressed", Context.MODE_PRIVATE).edit().putBoolean("pressed", true).commit();
        startActivity(new Intent(getApplicationContext(), HomeScreen.class));
        finish();
    }

    /**
     * Leaving with the back button keeps playing, and any other pause stops and releases the
     * player and stops the runnable, so shuffle starts no track in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The flag is consumed on the first pause after a back press, so later pauses stop
        // playback again.
        if (getSharedPreferences("backpressed", Context.MODE_PRIVATE).getBoolean("pressed", false))
            getSharedPreferences("backpressed", Context.MODE_PRIVATE).edit().putBoolean("pressed", false).commit();
        else {
            if (Utilities.MusicPlayer != null &&
                    Utilities.MusicPlayer.isPlaying()) {
                initMusicPlayer();
            }
        }
    }

    /**
     * Empty, because every view uses its own listener set in initListener.
     */
    @Override
    public void onClick(View v) {
    }
}
