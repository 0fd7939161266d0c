package com.selnonix.zhinong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selnonix.zhinong.stub.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test and waits for the app's background threads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** The stand-in, its data back to the initial state; zhinong.server points at it. */
	public static StubServer server() {
		StubServer server = StubServer.start();
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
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

	/** Adds the user on the stand-in and stores the login as LoginActivity does; returns the guid. */
	public static String login(Context context, String phone, String password, String name) {
		StubServer server = StubServer.start();
		String guid = server.addUser(phone, password, name);
		context.getSharedPreferences("selnonix", Context.MODE_PRIVATE).edit()
				.putString("guid", guid).putString("token", server.tokenOf(guid))
				.putString("user_phonenumber", phone).putBoolean("remember", true)
				.putBoolean("first", true).commit();
		return guid;
	}
}
