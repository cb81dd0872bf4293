/*
 * Runs one Robolectric test that follows the app's chain of screens from a single starting intent.
 * Each pass builds the activity named by the current intent, waits three seconds in
 * AppTestSupport.waitFor, then takes the next intent started on the application, or else on that
 * activity. The loop ends when neither has one. The last activity that was not finishing after
 * setup is the one drawn and reported, so a screen that finishes itself at once is passed over.
 */
package com.pelranix.Yuye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: plays the host's part. Starts the stand-in server, launches the
 * manifest's launcher activity (or the one named by -Dstart.activity) as Android would, starts
 * each screen the app then starts, and saves the screen that shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		AppTestSupport.server();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String activity = System.getProperty("start.activity", "");
		if (activity.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Only the first match is used; if the manifest declares no launcher activity, get(0)
			// throws.
			activity = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
		}
		intent.setClassName(RuntimeEnvironment.getApplication(), activity);
		Activity shown = null;
		while (intent != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() drives the activity through create, start, postCreate, resume and visible,
			// so an activity that calls finish() during these reports isFinishing.
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			if (!a.isFinishing()) {
				shown = a;
			}
			final Activity current = a;
			long end = System.currentTimeMillis() + 3000;
			AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
			// Each getNextStartedActivity call takes its intent off the queue. The activity's own
			// queue is read only when the application's queue is empty.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				intent = shadowOf(current).getNextStartedActivity();
			}
		}
		// If every activity was finishing, shown is still null here and this line throws.
		View root = shown.getWindow().getDecorView();
		// A view that has not been laid out has a width or height of 0, which createBitmap
		// rejects, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing: " + shown.getClass().getName());
		System.out.println("Texts: " + AppTestSupport.texts(root));
		System.out.println("Screenshot: target/start.png");
	}
}
