/*
 * The single test starts from the launcher intent and walks at most ten screens. After each screen
 * is rendered and reported, six simulated seconds run on the main looper. The intent that screen
 * started, if any, becomes the next activity by loading its class by name. Rendering lays the
 * window out at a fixed 480 by 800 pixels, prints texts by a depth-first walk and writes one PNG
 * per screen.
 */
package com.jaltevik.antiwteflik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher would (run with: mvn -B test -Dtest=StartApp). Android's part only:
 * it opens the manifest's launcher activity, lets time pass, follows each screen that an activity
 * starts, and for each screen prints its class and visible texts and saves target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName("com.jaltevik.antiwteflik", Splash.class.getName()));
		Activity activity = Robolectric.buildActivity(Splash.class, intent).setup().get();
		// The ten-screen cap ends the walk even when screens keep starting one another; a null
		// activity ends it when a screen starts nothing.
		for (int screen = 1; activity != null && screen <= 10; screen++) {
			show(activity, screen);
			// Six seconds let delayed work posted to the main looper, such as the splash's timed
			// start, run before the next intent is read.
			ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
			// getNextStartedActivity removes the intent it returns, so each round reads only what
			// the current screen started.
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null : launch(next);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name. The cast is unchecked because forName
		// yields Class<?>, and a name not on the classpath throws ClassNotFoundException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void show(Activity activity, int screen) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== Screen " + screen + ": " + name);
		View root = activity.getWindow().getDecorView();
		// Exact measure specs and the matching layout give every view a size before texts are read
		// and the view is drawn into a bitmap of the same 480 by 800 size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		// Any existing folder is reused, and a rerun overwrites files of the same name, such as
		// 1-Splash.png for the first screen.
		dir.mkdirs();
		File file = new File(dir, screen + "-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file.getPath());
	}

	private static void printTexts(View view) {
		// A hidden or gone view ends the walk at that point, so texts inside it are skipped as
		// well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels print too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
