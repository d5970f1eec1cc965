/*
 * Checks that every app tile on the home pager's pages opens RommanView and finishes the home
 * screen, and that Back on RommanView opens HomeScreen and finishes itself.
 */
package com.jaltevik.antiwteflik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTilesTest {

	private static final int[] TILES = {R.id.Antiwelhamel, R.id.Asalam, R.id.Athkar_Afasi, R.id.Athkar};

	@Test
	public void everyTileOpensRommanViewAndBackReturnsHome() {
		int opened = 0;
		// There are three pages with four tile ids each, but the last page hides one tile, so 4 +
		// 4 + 3 = 11 tiles are clicked.
		for (int page = 0; page < 3; page++) {
			// A new HomeScreen is built for each page. Within a page, the same screen, already
			// finishing, still answers every tile.
			HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
			ViewPager pager = home.findViewById(R.id.viewPager);
			// instantiateItem builds the page's view directly, so its tiles can be clicked without
			// swiping.
			View shown = (View) pager.getAdapter().instantiateItem(pager, page);
			for (int tile : TILES) {
				View view = shown.findViewById(tile);
				if (view.getVisibility() != View.VISIBLE) {
					continue; // the last page has three tiles
				}
				view.performClick();
				Intent next = shadowOf(home).getNextStartedActivity();
				assertEquals(RommanView.class.getName(), next.getComponent().getClassName());
				assertTrue(home.isFinishing());
				opened++;
			}
		}
		assertEquals(11, opened);

		Activity romman = Robolectric.buildActivity(RommanView.class).setup().get();
		romman.onBackPressed();
		assertEquals(HomeScreen.class.getName(), shadowOf(romman).getNextStartedActivity().getComponent().getClassName());
		assertTrue(romman.isFinishing());
	}
}
