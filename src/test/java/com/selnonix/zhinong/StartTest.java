/*
 * Drives launch routing, login and the three Home tabs under Robolectric. Each test checks which
 * activity gets started, what lands in the "selnonix" shared preferences, and which toasts appear.
 * Most tests call TestSupport.server() first, so StubServer runs with its initial data. Where a
 * stored login is needed, TestSupport.login() then writes the preferences that LoadingActivity
 * reads. Background work is awaited by pumping the main looper, either with TestSupport.waitFor or
 * with toasts(), which steps one task at a time so no intermediate toast is missed.
 */
package com.selnonix.zhinong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.stub.StubServer;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.consult.Users_Question;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Launch routing, login and the three Home tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The application context; prefs() opens the same preferences file that TestSupport.login
	 * writes.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return context.getSharedPreferences("selnonix", Context.MODE_PRIVATE);
	}

	/** Waits until the activity starts another one; returns its intent. */
	private static Intent next(Activity activity) {
		// A one-element array lets the lambda keep the intent it polled, since a captured local
		// must be effectively final. getNextStartedActivity removes the intent it returns, so the
		// first non-null read has to be stored.
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	private static void assertStarts(Activity activity, Class<?> target) {
		// Compares only the class name of the started component, so extras and flags of the intent
		// do not matter.
		assertEquals(target.getName(), next(activity).getComponent().getClassName());
	}

	/** Runs the main looper task by task until done holds; returns the text of each toast shown. */
	private static List<String> toasts(BooleanSupplier done) throws InterruptedException {
		List<String> texts = new ArrayList<>();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Own 15 s limit, separate from the 10 s limit of TestSupport.waitFor.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("no end in 15 s", System.currentTimeMillis() < end);
			// An idle main looper means the work is still on a background thread, so the loop
			// sleeps and polls instead of failing.
			if (main.isIdle()) {
				Thread.sleep(20);
				continue;
			}
			// Counting before and after each single task catches every toast. Idling the looper in
			// one go would leave only the latest text readable: two toasts in consecutive tasks
			// would yield one entry instead of two.
			int shown = ShadowToast.shownToastCount();
			main.runOneTask();
			if (ShadowToast.shownToastCount() > shown) {
				texts.add(ShadowToast.getTextOfLatestToast());
			}
		}
		return texts;
	}

	private LoginActivity typeLogin(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_username)).setText(user);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		return login;
	}

	@Test
	public void firstStartShowsIntroThenLogin() {
		// Preferences start empty here, so "first" is unset and LoadingActivity routes to the
		// intro.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertStarts(loading, WelcomeActivity.class);

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager vp = (ViewPager) welcome.findViewById(R.id.vp);
		assertEquals(4, vp.getAdapter().getCount());
		// A click on the first of the four pages must not start anything, even after 300 ms of
		// looper time.
		vp.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		// Jumps to the last page without animation, so its view is laid out before the click.
		vp.setCurrentItem(3, false);
		vp.getChildAt(vp.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Leaving the intro stores first=true, which TestSupport.login also writes so that other
		// tests skip the intro.
		assertTrue(prefs().getBoolean("first", false));
		assertStarts(welcome, LoginActivity.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void rememberedLoginGoesHome() {
		TestSupport.server();
		// The stored guid, token and remember flag make LoadingActivity go straight to Home.
		TestSupport.login(context, "13800000001", "123456", "张农");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertStarts(loading, HomeActivity.class);
		assertTrue(loading.isFinishing());
	}

	@Test
	public void afterLogoutAutoLoginFails() {
		TestSupport.server();
		TestSupport.login(context, "13800000001", "123456", "张农");
		// Blanks only the token; the phone and remember flag stay, so LoadingActivity still
		// attempts auto-login and falls back to LoginActivity with the asserted toast.
		prefs().edit().putString("token", "").commit();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertStarts(loading, LoginActivity.class);
		assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginWithPhone() {
		StubServer server = TestSupport.server();
		LoginActivity login = typeLogin("13800000002", "123456");
		// Pressing login_btn_check before logging in is what makes remember true below;
		// loginWithEmail skips it and expects false.
		login.findViewById(R.id.login_btn_check).performClick();
		login.findViewById(R.id.login_btn_login).performClick();
		assertStarts(login, HomeActivity.class);
		assertEquals("seed-user-li", prefs().getString("guid", null));
		// The stored token must be the one StubServer issued for that guid.
		assertEquals(server.tokenOf("seed-user-li"), prefs().getString("token", null));
		assertEquals("13800000002", prefs().getString("user_phonenumber", null));
		assertTrue(prefs().getBoolean("remember", false));
	}

	@Test
	public void loginWithEmail() {
		TestSupport.server();
		LoginActivity login = typeLogin("zhang@zhinong.example", "123456");
		login.findViewById(R.id.login_btn_login).performClick();
		assertStarts(login, HomeActivity.class);
		assertEquals("seed-user-zhang", prefs().getString("guid", null));
		// The email is stored under user_phonenumber: the key holds whatever user name was typed.
		assertEquals("zhang@zhinong.example", prefs().getString("user_phonenumber", null));
		assertEquals(false, prefs().getBoolean("remember", true));
	}

	@Test
	public void wrongPasswordFails() throws InterruptedException {
		TestSupport.server();
		LoginActivity login = typeLogin("13800000003", "wrong");
		login.findViewById(R.id.login_btn_login).performClick();
		// The progress dialog is already showing right after the click, before any answer arrives.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("登录中..", shadowOf(dialog).getMessage().toString());
		// Waits for the first toast only; by then the dialog must be dismissed and no activity
		// started.
		assertEquals(List.of("登录失败"), toasts(() -> ShadowToast.shownToastCount() > 0));
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldFails() throws InterruptedException {
		TestSupport.server();
		// An empty user name ends in the same single toast as a wrong password.
		LoginActivity login = typeLogin("", "123456");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals(List.of("登录失败"), toasts(() -> ShadowToast.shownToastCount() > 0));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void serverUnreachable() throws Exception {
		TestSupport.server();
		TestSupport.login(context, "13800000001", "123456", "张农");
		// TestSupport.login's StubServer.start had pointed zhinong.server at the server; this
		// overrides it with a port nobody listens on, so every request fails.
		TestSupport.closedPort();
		// One Toast object: the timeout text is shown first, then replaced.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertStarts(loading, LoginActivity.class);
		// Two shows are counted even though only the last text can be read afterwards.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());

		LoginActivity login = typeLogin("13800000001", "123456");
		login.findViewById(R.id.login_btn_login).performClick();
		// The count is taken after the click, so toasts() waits for exactly two new toasts and
		// checks their order.
		int shown = ShadowToast.shownToastCount();
		assertEquals(List.of("请求数据超时，请稍后再试", "登录失败"), toasts(() -> ShadowToast.shownToastCount() > shown + 1));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void homeTabsShowQuestionsFamiliesAndUser() {
		TestSupport.server();
		TestSupport.login(context, "13800000001", "123456", "张农");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		// Consult (the first tab): the four seed questions, newest first.
		ListView questions = (ListView) home.findViewById(R.id.home_consult_lv_content);
		// The adapter is set only once the background load of questions finishes.
		TestSupport.waitFor(() -> questions.getAdapter() != null);
		assertEquals(4, questions.getAdapter().getCount());
		assertEquals("红富士苹果什么时候套袋最好？", ((Users_Question) questions.getAdapter().getItem(0)).getQuestion());

		// Contents: the catalogue's families, 其它 last.
		home.findViewById(R.id.home_tab_ll_contents).performClick();
		// The grid is looked up on each poll because the tab's views may not exist until the tab
		// has been opened.
		TestSupport.waitFor(() -> home.findViewById(R.id.home_gv_contents) != null
				&& ((GridView) home.findViewById(R.id.home_gv_contents)).getAdapter() != null);
		GridView grid = (GridView) home.findViewById(R.id.home_gv_contents);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((Families) grid.getAdapter().getItem(i)).getFamilies_Name());
		}
		assertEquals(List.of("蔬菜", "水果", "粮食作物", "其它"), names);

		// Mine: name, expert title, one question asked, one favourite.
		home.findViewById(R.id.home_tab_ll_mine).performClick();
		// Waits for the name text itself, since the view can exist before the user data arrives.
		TestSupport.waitFor(() -> home.findViewById(R.id.mine_tv_username) != null
				&& "张农".equals(text(home, R.id.mine_tv_username)));
		assertEquals("蔬菜栽培专家", text(home, R.id.mine_tv_belong));
		// Counts are shown in parentheses, e.g. one question gives "(1)".
		assertEquals("(1)", text(home, R.id.mine_tv_my_question_num));
		assertEquals("(1)", text(home, R.id.mine_tv_all_collections_num));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void backTwiceLeaves() {
		TestSupport.server();
		TestSupport.login(context, "13800000001", "123456", "张农");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The fake clock starts at 0.1 s: move it past the 2 s that follow firstTime 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed (true) and only shows the toast.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// The previous manager is kept so the finally block restores it for the rest of the JVM.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, including restoring the old manager later. checkExit
		// throws, turning System.exit into a catchable exception instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second Back within 2 s did not call exit.
			fail("second Back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
