/*
 * Checks that the settings screen saves the user name, the alarm time and a font step only when
 * Update is pressed, and that Cancel leaves without saving. Each exit must start HomeScreen and
 * finish, after which a fresh SettingsView is built so the fields show what was stored. The font
 * setting is also checked where it takes effect: the default font size of the terms page's
 * WebView.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsView settings;

	private EditText field(int id) {
		return settings.findViewById(id);
	}

	private SeekBar fontBar() {
		return settings.findViewById(R.id.Font_seekBar);
	}

	/** Types the name, picks the alarm time in the time picker and moves the font bar by one step. */
	private void fillIn(String name, int hour, int minute, int fontKey) {
		field(R.id.UserName_Edit).setText(name);
		field(R.id.Alarm_Edit).performClick();
		// The alarm field opens a time picker; its positive button writes the chosen time into the
		// field.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		fontBar().onKeyDown(fontKey, new KeyEvent(KeyEvent.ACTION_DOWN, fontKey));
	}

	private void leaveBy(int button) {
		settings.findViewById(button).performClick();
		assertEquals(HomeScreen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Rebuilding the screen makes the next checks read stored values rather than what was
		// typed.
		settings = Robolectric.buildActivity(SettingsView.class).setup().get();
	}

	private static int pageFontSize() {
		Activity page = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
		return ((WebView) page.findViewById(R.id.Condition_Web)).getSettings().getDefaultFontSize();
	}

	@Test
	public void updateSavesNameAlarmAndPageFontSizeLaterLeavesWithout() {
		settings = Robolectric.buildActivity(SettingsView.class).setup().get();
		int start = fontBar().getProgress();
		int startSize = pageFontSize();

		fillIn("سارة", 21, 5, KeyEvent.KEYCODE_DPAD_RIGHT);
		leaveBy(R.id.Update_Btn);
		assertEquals("سارة", field(R.id.UserName_Edit).getText().toString());
		assertEquals("21:05", field(R.id.Alarm_Edit).getText().toString());
		// One arrow key press is expected to move the bar, and the page font, by exactly one.
		assertEquals(start + 1, fontBar().getProgress());
		assertEquals(startSize + 1, pageFontSize());

		fillIn("Omar", 6, 30, KeyEvent.KEYCODE_DPAD_LEFT);
		// A second left step, so from start + 1 the bar ends at start - 1.
		fontBar().onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		leaveBy(R.id.Update_Btn);
		assertEquals("Omar", field(R.id.UserName_Edit).getText().toString());
		// Minutes are zero-padded but hours are not, as 6:30 shows.
		assertEquals("6:30", field(R.id.Alarm_Edit).getText().toString());
		assertEquals(start - 1, fontBar().getProgress());
		assertEquals(startSize - 1, pageFontSize());

		fillIn("Lina", 8, 15, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Cancel discards Lina, 8:15 and the extra step; the values saved before remain.
		leaveBy(R.id.Cancel_Btn);
		assertEquals("Omar", field(R.id.UserName_Edit).getText().toString());
		assertEquals("6:30", field(R.id.Alarm_Edit).getText().toString());
		assertEquals(startSize - 1, pageFontSize());
	}
}
