/*
 * Shared helpers for the app's tests. They start StubServer or point the app at an unused port
 * through the zhinong.server system property, and pump the Robolectric main looper until a
 * condition holds. They also simulate pull gestures on refresh_view and write a stored login into
 * the "selnonix" preferences. After closedPort, requests fail until StubServer.start runs again,
 * so callers must restart it, as retriesFailedPages does in its finally block.
 */
package com.selnonix.zhinong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.stub.StubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test and waits for the app's background threads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** The stand-in, its data back to the initial state; zhinong.server points at it. */
	public static StubServer server() {
		StubServer server = StubServer.start();
		// Reset after start so data changed by an earlier test does not carry over.
		server.reset();
		return server;
	}

	/** Points the app at a closed port: every request fails until StubServer.start(). */
	public static void closedPort() throws IOException {
		// Port 0 asks the OS for a free port; closing the socket on leaving the try leaves that
		// port without a listener, so connections are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("zhinong.server", "localhost:" + socket.getLocalPort());
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round runs every queued main-looper task, including results posted from
			// background threads, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Drags refresh_view down (refresh) or, its list scrolled to the end, up (load more). */
	public static void pull(Activity a, boolean down) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		ViewGroup layout = a.findViewById(R.id.refresh_view);
		// Child 1 of refresh_view is taken to be the list.
		ListView lv = (ListView) layout.getChildAt(1);
		lv.setSelection(down ? 0 : lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The drag covers 1200 px either way: from y 300 down to 1500, or up to -900.
		float y = 300, to = down ? 1500 : -900;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten even steps; pulling down, i=1 gives 300+(1500-300)*1/10 = 420, and i=10 reaches
			// 1500.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + (to - y) * i / 10, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/**
	 * The list shows 20 of 21 rows: a failed load-more is asked again, and a failed refresh leaves the
	 * page as it was, so nothing is loaded twice.
	 */
	public static void retriesFailedPages(Activity a, ListView lv) throws Exception {
		try {
			TestSupport.closedPort();
			// Load-more with the port closed must show load_fail.
			TestSupport.pull(a, false);
			TestSupport.waitFor(() -> loadState(a).equals(a.getString(R.string.load_fail)));
			StubServer.start();
			// After the restart, the same load-more brings the 21st row.
			TestSupport.pull(a, false);
			TestSupport.waitFor(() -> lv.getCount() == 21);
			TestSupport.closedPort();
			// A refresh with the port closed fails; the load-more that follows must then report
			// load_over with still 21 rows.
			TestSupport.pull(a, true);
			TestSupport.waitFor(() -> loadState(a).equals(a.getString(R.string.load_fail)));
			StubServer.start();
			TestSupport.pull(a, false);
			TestSupport.waitFor(() -> loadState(a).equals(a.getString(R.string.load_over)));
			assertEquals(21, lv.getCount());
		} finally {
			// Restarts the server even when an assertion fails, so later tests are not left on the
			// closed port.
			StubServer.start();
		}
	}

	private static String loadState(Activity a) {
		return ((TextView) a.findViewById(R.id.loadstate_tv)).getText().toString();
	}

	/** Adds the user on the stand-in and stores the login as LoginActivity does; returns the guid. */
	public static String login(Context context, String phone, String password, String name) {
		// Uses start without reset, so a preceding server() call keeps its fresh data and the user
		// added here.
		StubServer server = StubServer.start();
		String guid = server.addUser(phone, password, name);
		// commit writes synchronously, so the values are readable before the next activity is
		// built; first=true makes LoadingActivity skip the intro.
		context.getSharedPreferences("selnonix", Context.MODE_PRIVATE).edit()
				.putString("guid", guid).putString("token", server.tokenOf(guid))
				.putString("user_phonenumber", phone).putBoolean("remember", true)
				.putBoolean("first", true).commit();
		return guid;
	}
}
