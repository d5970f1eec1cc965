/*
 * Checks what tapping Agree on the terms screen does. It must clear the first-run flag, start
 * AddChild with the extras used for a new child, and close the terms screen.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

	@Test
	public void agreeStoresFirstRunDoneAndOpensAddChildForNewChild() {
		Activity terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
		terms.findViewById(R.id.Agree_Btn).performClick();
		// The default of true means only a stored false passes, so the click itself must write the
		// flag.
		assertEquals(false, terms.getSharedPreferences("AntiWateflek", Context.MODE_PRIVATE)
				.getBoolean("IsFirstTime", true));
		Intent next = shadowOf(terms).getNextStartedActivity();
		assertEquals(AddChild.class.getName(), next.getComponent().getClassName());
		// AddChild receives the "terms" key and an ID of -1 here, since no child is stored yet.
		assertEquals("terms", next.getStringExtra("key"));
		assertEquals(-1, next.getIntExtra("ID", 0));
		assertTrue(terms.isFinishing());
	}
}
