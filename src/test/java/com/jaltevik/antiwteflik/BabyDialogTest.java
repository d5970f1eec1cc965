/*
 * Opens BabyDialog and checks that its title view is visible and shows the expected text.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BabyDialogTest {

	@Test
	public void opensAndShowsItsTitle() {
		// setup() runs create, start and resume, so the layout is in place before the title is
		// looked up.
		Activity dialog = Robolectric.buildActivity(BabyDialog.class).setup().get();
		TextView title = dialog.findViewById(R.id.Title);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("معلومة عن طفلك", title.getText().toString());
	}
}
