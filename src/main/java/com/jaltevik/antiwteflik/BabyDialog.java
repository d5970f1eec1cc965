/*
 * Shows the baby dialog layout and styles its title. The title is reshaped with ArabicUtilities in
 * the default typeface on older platforms, and uses the bundled medium.otf font otherwise.
 */
package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.jaltevik.utilities.ArabicUtilities;

public class BabyDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baby_dialog);

		TextView Title;
		Title = (TextView) findViewById(R.id.Title);
		Typeface myFont = Typeface.createFromAsset(getAssets(), "medium.otf");

		// The version check decides whether the title text is reshaped or only given the asset
		// font, matching the other screens.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			String COOLHEADERSTRING = ArabicUtilities.reshape(Title.getText()
					.toString());
			Title.setText(COOLHEADERSTRING);
			Title.setTypeface(null, Typeface.NORMAL);
		} else {
			Title.setTypeface(myFont);

		}

	}
}
