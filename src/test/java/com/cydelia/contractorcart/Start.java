package com.cydelia.contractorcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start, not a test: Robolectric plays the host, starts ActivitySplash as Android starts
 * a launcher, lets its half-second hand-over run, starts the activity it hands over to and prints
 * the activity now showing, its title and the texts on screen. Left out of the test run; README
 * names the command that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.cydelia.contractorcart", ActivitySplash.class.getName());
		Activity showing = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
		Intent next = null;
		for (int waited = 0; next == null && waited < 5000; waited += 50) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			next = Shadows.shadowOf(showing).getNextStartedActivity();
		}
		if (next != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			showing = Robolectric.buildActivity(type, next).setup().get();
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing: " + showing.getClass().getName());
		System.out.println("Title: " + showing.getTitle());
		print(showing.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
