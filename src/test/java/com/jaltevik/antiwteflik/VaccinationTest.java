/*
 * Checks the vaccination screen, reached from the home screen or opened directly, and one database
 * update. Tagged buttons in the grid are gathered by a recursive walk. A tag has three
 * dash-separated parts with the vaccine name last, and tags containing "Age" are treated as
 * headers. Button state is read from the background colour, and each tap's dialog is fetched
 * through ShadowDialog so its title, web page or absence can be checked.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jaltevik.Database.DatabaseClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Vaccination schedule: tapping a vaccine highlights it and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class VaccinationTest {

	/**
	 * The partly transparent black background that dimmed buttons take.
	 */
	private static final int DIMMED = Color.parseColor("#88000000");

	private static void collect(View view, List<Button> out) {
		// Only Buttons with a tag are kept; untagged Buttons are skipped, and ViewGroups are
		// searched through.
		if (view instanceof Button && view.getTag() != null) {
			out.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static List<Button> grid(Activity activity) {
		List<Button> buttons = new ArrayList<>();
		collect(activity.findViewById(R.id.Vaccination_Linear), buttons);
		return buttons;
	}

	private static int colour(Button button) {
		Drawable background = button.getBackground();
		// Any background other than a plain colour reads as -1.
		return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : -1;
	}

	private static String name(Button button) {
		// The name is the third dash-separated part, so "2m-2-Polio" gives "Polio".
		return button.getTag().toString().split("-")[2];
	}

	@Test
	public void tappingVaccineHighlightsItOpensItsPageAndCancelResetsGridAfterThreeSeconds() {
		// A 90-day-old child is stored and made current before the home screen is built.
		WeeklyPagesTest.childBornDaysAgo(90);
		Activity home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.Vaccination_Btn).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(vaccinationScreen.class.getName(), open.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(vaccinationScreen.class, open).setup().get();
		// Tapping one Polio entry affects every Polio button, whatever its age column, as the loop
		// below checks.
		activity.findViewById(R.id.Vaccination_Linear).findViewWithTag("2m-2-Polio").performClick();

		for (Button button : grid(activity)) {
			String tag = button.getTag().toString();
			// Polio buttons turn transparent, other vaccines are dimmed, and headers stay
			// undimmed.
			if (name(button).equals("Polio")) {
				assertEquals(tag, Color.TRANSPARENT, colour(button));
			} else if (!tag.contains("Age")) {
				assertEquals(tag, DIMMED, colour(button));
			} else {
				assertTrue(tag, colour(button) != DIMMED);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.Polio), ((TextView) dialog.findViewById(R.id.Title)).getText().toString());
		assertEquals("file:///android_asset/Polio.html", shadowOf((WebView) dialog.findViewById(R.id.Dialog_Web)).getLastLoadedUrl());

		// Cancelling starts the reset. At two seconds BCG is still dimmed; by four seconds every
		// button, headers included, is transparent.
		dialog.cancel();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(DIMMED, colour((Button) activity.findViewById(R.id.Vaccination_Linear).findViewWithTag("0d-1-BCG")));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		for (Button button : grid(activity)) {
			assertEquals(button.getTag().toString(), Color.TRANSPARENT, colour(button));
		}
	}

	@Test
	public void everyVaccineHasTitleAndPageAndHeadersDoNothing() throws Exception {
		Activity activity = Robolectric.buildActivity(vaccinationScreen.class).setup().get();
		for (Button button : grid(activity)) {
			// Clearing the shadow's dialog record means a null latest dialog shows that this click
			// opened none.
			ShadowDialog.reset();
			int before = colour(button);
			button.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Header entries open no dialog and keep their colour.
			if (name(button).contains("Age")) {
				assertNull(button.getTag().toString(), dialog);
				assertEquals(before, colour(button));
				continue;
			}
			assertNotNull(button.getTag().toString(), dialog);
			assertEquals(button.getText().toString(), ((TextView) dialog.findViewById(R.id.Title)).getText().toString());
			// open throws IOException when no asset page of that name exists, failing the test;
			// close releases the stream.
			activity.getAssets().open(name(button) + ".html").close();
			dialog.dismiss();
		}
		// Requiring a non-empty grid keeps the loop from passing while checking nothing.
		assertFalse(grid(activity).isEmpty());
	}

	/** Editing one vaccination record of a child leaves the child's other records as they were. */
	@Test
	public void updatingOneVaccinationKeepsTheChildsOthers() {
		DatabaseClass db = new DatabaseClass(RuntimeEnvironment.getApplication());
		db.openDataBase();
		// Child 2 gets two records. The update names Polio and child 2 with a new date and age,
		// and the expected rows show that BCG stays unchanged.
		db.createVaccination("2040/01/01", "BCG", "1d", 2);
		db.createVaccination("2040/02/01", "Polio", "2m", 2);
		db.updateVaccination("2040/03/01", "Polio", "4m", 2);
		Cursor rows = db.fetchVaccination(2);
		String seen = "";
		while (rows.moveToNext()) {
			// Columns 0 to 2 are read as date, name and age, one line per row.
			seen += rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2) + "\n";
		}
		assertEquals("2040/01/01 BCG 1d\n2040/03/01 Polio 4m\n", seen);
	}
}
