/*
 * Stand-in for the phone: starts the stand-in server and runs the app under Robolectric (its host here) from the
 * launcher activity that the manifest declares, following each screen that the app starts and printing its name.
 * Run by the README's start command; it is no test of the app.
 */
package com.selnonix.zhinong.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Intent next = main.setClassName(app, launcher.activityInfo.name);
		while (next != null) {
			System.out.println("Screen: " + next.getComponent().getClassName());
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			Robolectric.buildActivity(screen, next).setup();
			next = null;
			for (long end = System.currentTimeMillis() + 5000; next == null
					&& System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedActivity();
			}
		}
		System.out.println("No further screen: the app waits for its user.");
	}
}
