package com.jaltevik.antiwteflik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Screen opened by the home screen's app tiles.
 */
public class RommanView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.romman_view);
	}

	@Override
	public void onBackPressed() {
		// As on the other screens, Back opens HomeScreen and finishes this one.
		startActivity(new Intent(getApplicationContext(), HomeScreen.class));
		finish();
	}
}
