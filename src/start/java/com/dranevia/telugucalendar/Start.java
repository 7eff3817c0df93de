/*
 * Boots the app's launcher activity under Robolectric with a local web server running, then
 * reports what a user would see. The launcher class comes from the package manager's launch
 * intent, so it follows the manifest rather than a fixed class. After setup and
 * TestSupport.finishAsyncTasks, it prints the visible texts, names the next activity the launcher
 * started, and saves a PNG of the window. The server is stopped in finally even when the launch
 * fails.
 */
package com.dranevia.telugucalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevia.stubs.WebServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for the launcher activity under Robolectric. Not a test; run
 * through JUnitCore by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		WebServerStandIn server = new WebServerStandIn();
		server.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.dranevia.telugucalendar");
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			TestSupport.finishAsyncTasks();

			View window = activity.getWindow().getDecorView();
			System.out.println("Window of " + launcher.getSimpleName() + ":");
			printTexts(window);
			// Only one recorded start is consumed and printed, even if the launcher started
			// several.
			Intent next = shadowOf(activity).getNextStartedActivity();
			System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));

			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist for FileOutputStream to open the file.
			try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/dashboard.png");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// isShown also checks every ancestor, so texts inside hidden containers are skipped, while
		// the walk still descends into those containers.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
