/*
 * Robolectric tests of the music screen, with each raw track given a known length through
 * ShadowMediaPlayer so playback time can be driven by idling the main looper. The screen plays
 * through the static Utilities.MusicPlayer, which the tests inspect directly and reset before and
 * after each test so no player leaks between them. Choices such as the selected track, loop,
 * shuffle and the sleep timer are read back from the promo preferences and from icon resources.
 * Many checks follow reopen(), which rebuilds the screen, to show that these choices persist.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltevik.utilities.MyAlarmService;
import com.jaltevik.utilities.Utilities;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicViewTest {

	/**
	 * Index i holds track i + 1; each track's registered length follows from its position here.
	 */
	private static final int[] RAW = {R.raw.raw1, R.raw.raw2, R.raw.raw3, R.raw.raw4,
			R.raw.raw5, R.raw.raw6, R.raw.raw7, R.raw.raw8};

	private ActivityController<MusicView> controller;
	private MusicView music;

	/** The device's part: raw track N lasts N + 5 minutes and N seconds, e.g. raw3 "08:03". */
	@Before
	public void registerTracksAndOpen() {
		// Clears a player left by an earlier test before the screen is built.
		Utilities.MusicPlayer = null;
		for (int i = 0; i < RAW.length; i++) {
			int n = i + 1;
			// Length in milliseconds with no preparation delay: track 3 gets (8 * 60 + 3) * 1000 =
			// 483000.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.jaltevik.antiwteflik/" + RAW[i]),
					new ShadowMediaPlayer.MediaInfo(((n + 5) * 60 + n) * 1000, 0));
		}
		reopen();
	}

	@After
	public void dropPlayer() {
		Utilities.MusicPlayer = null;
	}

	private void reopen() {
		if (controller != null) {
			// The old screen goes through its full teardown before a new one is built.
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(MusicView.class).setup();
		music = controller.get();
	}

	private void click(int id) {
		music.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) music.findViewById(id)).getText().toString();
	}

	private SeekBar seekBar() {
		return music.findViewById(R.id.seekBar);
	}

	private SharedPreferences promo() {
		return music.getSharedPreferences("promo", Context.MODE_PRIVATE);
	}

	private int icon(int id) {
		// Gives the resource id the image's drawable came from, so icon states are compared by
		// resource.
		return shadowOf(((ImageView) music.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void idle(long millis) {
		// Advances the main looper clock, running the screen's progress updates and any track end
		// or timer that falls in that span.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void trackButtonsPlayAndSaveTheirTrackPlayReplaysItStopAndSeek() {
		AlarmManager alarms = (AlarmManager) music.getSystemService(Context.ALARM_SERVICE);
		click(R.id.Now3_Btn);
		// The third-track button saves 3 as SelectedTrack and shows 08:03, the 483000 ms
		// registered for raw3.
		assertEquals(3, promo().getInt("SelectedTrack", 0));
		assertEquals("08:03", text(R.id.totalTime));
		assertEquals(483000, seekBar().getMax());
		assertTrue(Utilities.MusicPlayer.isPlaying());
		idle(2200);
		assertEquals("00:02", text(R.id.currentTime));
		// About two seconds have played; the lower bound lets the bar trail the 2200 ms idled.
		assertTrue(seekBar().getProgress() >= 1900);
		// The music notification is asked of MyAlarmService, for now.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm's pending intent carries a SongTitle that begins with the ListenTo text, and
		// it is due now or already past.
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getStringExtra("SongTitle").startsWith(music.getString(R.string.ListenTo)));
		assertTrue(alarm.triggerAtTime <= System.currentTimeMillis());

		// A drag of the seek bar (here by its arrow key, a twentieth of the track) moves playback.
		seekBar().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// The key moves the bar by a twentieth of its 483000 max, 24150 ms, so from about 2200
		// playback lands near 26350, shown as 00:26.
		idle(200);
		assertTrue(Utilities.MusicPlayer.getCurrentPosition() >= 26000);
		assertEquals("00:26", text(R.id.currentTime));

		// The second track-2 button plays and saves track 2, which play then replays.
		MediaPlayer third = Utilities.MusicPlayer;
		click(R.id.Noww2_Btn);
		// The earlier player must stop when another track starts.
		assertFalse(third.isPlaying());
		assertEquals(2, promo().getInt("SelectedTrack", 0));
		assertEquals("07:02", text(R.id.totalTime));
		click(R.id.StopMusic);
		// Stop drops the static player and resets the clock.
		assertNull(Utilities.MusicPlayer);
		assertEquals("00:00", text(R.id.currentTime));
		reopen();
		// After a reopen the play button's icon reflects the saved track 2.
		assertEquals(R.drawable.now2, icon(R.id.playMusic));
		click(R.id.playMusic);
		assertEquals("07:02", text(R.id.totalTime));
		assertTrue(Utilities.MusicPlayer.isPlaying());
		// Play again starts the track anew, with no second player left playing.
		MediaPlayer first = Utilities.MusicPlayer;
		idle(3000);
		click(R.id.playMusic);
		// Pressing play again leaves the old player stopped and restarts from 00:00.
		assertFalse(first.isPlaying());
		assertEquals("00:00", text(R.id.currentTime));

		// Back leaves the track playing; once it has ended, nothing is polled for the closed screen.
		music.onBackPressed();
		// The screen is destroyed after Back, yet the player keeps playing.
		controller.pause().stop().destroy();
		assertTrue(Utilities.MusicPlayer.isPlaying());
		// 430000 ms passes the 422000 ms of raw2 (07:02); the ended player is cleared and the main
		// looper must hold no further task.
		idle(430000);
		assertNull(Utilities.MusicPlayer);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void loopAndShuffleExcludeEachOtherPersistAndGoOnPastTheTrackEnd() {
		// Loop is set before the track starts, so the new player is created looping.
		click(R.id.Loop_Img);
		click(R.id.Now1_Btn);
		assertTrue(Utilities.MusicPlayer.isLooping());
		idle(362000); // past the end of raw1 (06:01): looping goes on
		assertTrue(Utilities.MusicPlayer.isPlaying());
		reopen();
		// loopicon2 and shuffleiconnew are the on and off states restored from preferences.
		assertEquals(R.drawable.loopicon2, icon(R.id.Loop_Img));
		assertEquals(R.drawable.shuffleiconnew, icon(R.id.Shuffleicon_Img));

		click(R.id.Now1_Btn);
		click(R.id.Shuffleicon_Img);
		// Shuffle clears loop: activated1 holds loop and activated2 holds shuffle, each read with
		// the opposite default so a missing key fails.
		assertFalse(promo().getBoolean("activated1", true));
		assertTrue(promo().getBoolean("activated2", false));
		assertFalse(Utilities.MusicPlayer.isLooping());
		MediaPlayer ended = Utilities.MusicPlayer;
		idle(362000); // raw1 ends: shuffle starts another track
		assertFalse(ended.isPlaying());
		assertTrue(Utilities.MusicPlayer.isPlaying());
		// Paused other than by Back: the track stops and shuffle starts no other in the background.
		controller.pause();
		idle(1000);
		assertNull(Utilities.MusicPlayer);
		controller.resume();
		reopen();
		// Loop off and shuffle on, as they were when the screen was paused.
		assertEquals(R.drawable.loopicon, icon(R.id.Loop_Img));
		assertEquals(R.drawable.shuffleicon2, icon(R.id.Shuffleicon_Img));

		click(R.id.Loop_Img);
		assertTrue(promo().getBoolean("activated1", false));
		assertFalse(promo().getBoolean("activated2", true));
		// Loop in turn switches shuffle off, both in preferences and in its icon.
		assertEquals(R.drawable.shuffleiconnew, icon(R.id.Shuffleicon_Img));
	}

	@Test
	public void sleepTimerStopsPlaybackWhenItRunsOut() {
		click(R.id.Timer_Img);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Three durations are offered.
		assertEquals(3, choice.getListView().getAdapter().getCount());
		shadowOf(choice).clickOnItem(0); // 5 minutes
		assertFalse(choice.isShowing());
		assertEquals(R.drawable.timericon2, icon(R.id.Timer_Img));
		click(R.id.Now5_Btn); // raw5 lasts 10:05
		// 299000 ms is short of the 300000 ms timer, and raw5 lasts 605000 ms, so only the timer
		// can stop it.
		idle(299000);
		assertTrue(Utilities.MusicPlayer.isPlaying());
		idle(2000);
		// Two seconds later the timer has run out: the player is cleared, the clock reset,
		// activated saved as false and the icon reset.
		assertNull(Utilities.MusicPlayer);
		assertEquals("00:00", text(R.id.currentTime));
		assertFalse(promo().getBoolean("activated", true));
		assertEquals(R.drawable.timernew, icon(R.id.Timer_Img));

		// Turned off while counting: playback goes on past the chosen time.
		click(R.id.Timer_Img);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		click(R.id.Now5_Btn);
		idle(60000);
		click(R.id.Timer_Img);
		assertEquals(R.drawable.timernew, icon(R.id.Timer_Img));
		// 60000 + 250000 = 310000 ms, past five minutes but short of raw5's end, so still playing
		// shows the timer was turned off.
		idle(250000);
		assertTrue(Utilities.MusicPlayer.isPlaying());

		// A timer chosen, then the screen left and opened again: tracks still play and show progress.
		click(R.id.Timer_Img);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		reopen();
		AlarmManager alarms = (AlarmManager) music.getSystemService(Context.ALARM_SERVICE);
		// The alarm left from before the reopen is cancelled, so the check below needs a new one
		// from this playback.
		alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);
		click(R.id.Now6_Btn);
		idle(2200);
		assertEquals("00:02", text(R.id.currentTime));
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
