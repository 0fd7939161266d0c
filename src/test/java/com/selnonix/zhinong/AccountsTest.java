/*
 * Robolectric tests of the account, profile and settings flows, driven by clicks and typed text on
 * real activities against the server from TestSupport.server(). Each test builds activities, finds
 * what they started through started and forResult, opens those intents with open, and waits for
 * background work with waitFor. Results are checked through toasts, dialogs, SharedPreferences,
 * the server's records and the files in OSSHelper.FILENAME. home is set only by tests that build
 * Home, and mineText and assertAvatarOnMine read it.
 */
package com.selnonix.zhinong;

import static com.selnonix.zhinong.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnonix.zhinong.config.BmobConstants;
import com.selnonix.zhinong.stub.MediaStoreStandIn;
import com.selnonix.zhinong.stub.StubServer;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.mine.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accounts, profile and settings, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * PHONE has 11 digits; requestCode types only its first 5 to check that the get-code button
	 * stays off for a short number.
	 */
	private static final String PHONE = "13900000009";
	private static final String NAME = "王五";
	private static final String PASSWORD = "secret123";

	private StubServer server;
	private Application app;
	/**
	 * Null in tests that never build Home, so mineText and assertAvatarOnMine work only after Home
	 * has been built.
	 */
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() {
		server = TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	// ---- register by phone ----

	@Test
	public void registersByPhoneWithTheSmsCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn_register).performClick();
		// The protocol link must start AgreementActivity; started skips any intents that came
		// before it.
		PhoneRegisterActivity reg = open(started(PhoneRegisterActivity.class));
		reg.findViewById(R.id.register_tv_protocol).performClick();
		started(AgreementActivity.class);

		String code = requestCode(reg, PHONE);
		fillRegistration(reg, code);
		View box = reg.findViewById(R.id.register_btn_check);
		View register = reg.findViewById(R.id.register_btn_register);
		// The first click unchecks the agreement and disables registering; the second click
		// enables it again.
		box.performClick();
		assertFalse(register.isClickable());
		box.performClick();
		assertTrue(register.isClickable());
		register.performClick();
		// Registration completes in the background, so the test waits for the screen to finish.
		waitFor(reg::isFinishing);

		started(HomeActivity.class);
		// Registering also closes the login screen underneath.
		assertTrue(login.isFinishing());
		SharedPreferences prefs = prefs();
		String guid = prefs.getString("guid", null);
		// The locally saved token must be the one the server issued for the saved guid, and
		// remember is switched on.
		assertEquals(server.tokenOf(guid), prefs.getString("token", null));
		assertEquals(PHONE, prefs.getString("user_phonenumber", null));
		assertTrue(prefs.getBoolean("remember", false));
	}

	@Test
	public void aTakenNumberIsTold() {
		server.addUser(PHONE, PASSWORD, NAME);
		PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
		// Typing a full, already registered number triggers the check by itself, without any
		// button.
		text(reg, R.id.register_et_phonenumber, PHONE);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aWrongSmsCodeDoesNotRegister() {
		PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
		String code = requestCode(reg, PHONE);
		// Picks a code that cannot match the real one: 000000, or 111111 when 000000 is the code
		// that was sent.
		fillRegistration(reg, code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.register_btn_register).performClick();
		waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		// The number stays unregistered, so its password cannot log in.
		assertFalse(logsIn(PHONE, PASSWORD));
	}

	// ---- register by e-mail ----

	@Test
	public void emailRegistrationSwitchesBackAndCloses() {
		PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
		// Switching to e-mail registration finishes the phone screen; switching back finishes the
		// e-mail screen.
		reg.findViewById(R.id.register_tv_toemail).performClick();
		assertTrue(reg.isFinishing());
		EmailRegisterActivity email = open(started(EmailRegisterActivity.class));

		View box = email.findViewById(R.id.register_btn_check);
		box.performClick();
		// One click shows the checked drawable.
		assertEquals(R.drawable.icon_checkbox_yes, shadowOf(box.getBackground()).getCreatedFromResId());
		email.findViewById(R.id.register_tv_tophone).performClick();
		started(PhoneRegisterActivity.class);
		assertTrue(email.isFinishing());

		EmailRegisterActivity again = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
		// Tapping register on a fresh e-mail screen with nothing filled in simply closes it.
		again.findViewById(R.id.register_btn_register).performClick();
		assertTrue(again.isFinishing());
	}

	// ---- forgotten password ----

	@Test
	public void resetsAForgottenPassword() {
		// A known old password lets the test log in with both passwords afterwards.
		server.addUser(PHONE, "oldpass123", NAME);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_forgetpassword).performClick();
		ForgetPasswrodActivity forget = open(started(ForgetPasswrodActivity.class));

		text(forget, R.id.change_et_phone, PHONE);
		forget.findViewById(R.id.change_tv_getcode).performClick();
		waitFor(() -> server.smsCode(PHONE) != null);
		String code = server.smsCode(PHONE);
		// Same choice of a code that cannot match, so the first attempt must be rejected.
		text(forget, R.id.change_et_code, code.equals("000000") ? "111111" : "000000");
		forget.findViewById(R.id.change_btn_next).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		text(forget, R.id.change_et_code, code);
		forget.findViewById(R.id.change_btn_next).performClick();
		waitFor(forget::isFinishing);
		// The verified number goes to the new-password screen in the "phone" extra.
		Intent next = started(ChangeNewPasswrodActivity.class);
		assertEquals(PHONE, next.getStringExtra("phone"));
		ChangeNewPasswrodActivity reset = open(next);
		text(reset, R.id.change_et_new_password, "newpass123");
		text(reset, R.id.change_et_new_password_again, "newpass123");
		reset.findViewById(R.id.change_btn_next).performClick();
		waitFor(reset::isFinishing);

		// The new password works and the old one no longer does.
		assertTrue(logsIn(PHONE, "newpass123"));
		assertFalse(logsIn(PHONE, "oldpass123"));
	}

	// ---- change password ----

	@Test
	public void changesThePasswordWhenLoggedIn() {
		// Logs in through TestSupport, which saves the session the settings screen reads.
		TestSupport.login(app, PHONE, "oldpass123", NAME);
		SettingActivity setting = settingWithoutHome();
		setting.findViewById(R.id.setting_rl_modify_password).performClick();
		// Change password is started for a result with request code 1; no action is set, so any
		// action is accepted.
		IntentForResult r = forResult(setting, null);
		assertEquals(1, r.requestCode);
		ChangePasswordActivity change = open(r.intent);

		// A wrong old password is rejected with a toast, and the screen stays open.
		text(change, R.id.change_et_old_password, "wrongpass1");
		text(change, R.id.change_et_new_password, "newpass123");
		change.findViewById(R.id.change_btn_next).performClick();
		waitFor(() -> "旧密码输入错误".equals(ShadowToast.getTextOfLatestToast()));

		text(change, R.id.change_et_old_password, "oldpass123");
		change.findViewById(R.id.change_btn_next).performClick();
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logsIn(PHONE, "newpass123"));
		assertFalse(logsIn(PHONE, "oldpass123"));
	}

	// ---- settings ----

	@Test
	public void avatarFromTheCameraIsCroppedUploadedAndSet() throws IOException {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		SettingActivity setting = settingsFromMine();
		setting.findViewById(R.id.setting_ll_modify_avatar).performClick();
		// The "take photo" row of the avatar popup starts the camera for a result.
		latestPopup().getContentView().findViewById(R.id.layout_photo).performClick();

		IntentForResult camera = forResult(setting, MediaStore.ACTION_IMAGE_CAPTURE);
		assertEquals(1, camera.requestCode);
		// RESULT_OK without data is enough, because the screen crops its own output file.
		shadowOf(setting).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult crop = forResult(setting, "com.android.camera.action.CROP");
		// The crop works on a file under BmobConstants.MyAvatarDir and asks for a 300 px output.
		assertTrue(crop.intent.getData().getPath().startsWith(BmobConstants.MyAvatarDir));
		assertEquals(300, crop.intent.getIntExtra("outputX", 0));
		String key = cropAndUpload(setting, crop);
		// The uploaded key must become the user's photo_uuid, which Mine passes on to settings.
		assertAvatarOnMine(key);
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndSet() throws IOException {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		SettingActivity setting = settingsFromMine();
		setting.findViewById(R.id.setting_ll_modify_avatar).performClick();
		latestPopup().getContentView().findViewById(R.id.layout_choose).performClick();

		IntentForResult pick = forResult(setting, Intent.ACTION_PICK);
		assertEquals(2, pick.requestCode);
		// A URI under the media authority, which the provider registered in setUp answers.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = forResult(setting, "com.android.camera.action.CROP");
		assertEquals(picked, crop.intent.getData());
		// The crop reads the picked image but writes its output to a different URI.
		assertNotEquals(picked, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		String key = cropAndUpload(setting, crop);
		assertAvatarOnMine(key);
	}

	@Test
	public void renamesEnlargesTheAvatarAndLogsOut() {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		SettingActivity setting = settingsFromMine();
		setting.findViewById(R.id.setting_rl_modify_username).performClick();
		// Renaming goes through a dialog with an EditText and an OK button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_et)).setText("王小五");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王小五", ((TextView) setting.findViewById(R.id.setting_tv_username)).getText().toString());
		// Pausing and resuming Home makes the Mine tab reload, and it must then show the new name.
		home.pause().resume();
		waitFor(() -> "王小五".equals(mineText(R.id.mine_tv_username)));

		setting.findViewById(R.id.setting_civ_face).performClick();
		EnlargeImgActivity enlarge = open(started(EnlargeImgActivity.class));
		ViewPager vp = enlarge.findViewById(R.id.vp);
		// The viewer has a single page, whose drawable must be icon_face.
		assertEquals(1, vp.getAdapter().getCount());
		waitFor(() -> vp.getChildCount() == 1);
		ImageView page = (ImageView) vp.getChildAt(0);
		assertEquals(R.drawable.icon_face, shadowOf(page.getDrawable()).getCreatedFromResId());
		// A tap, a down followed by an up, on the root layout closes the viewer.
		tap(enlarge.findViewById(R.id.mrl));
		assertTrue(enlarge.isFinishing());

		// Confirming logout sets the token to an empty string, opens login, and finishes both Home
		// and settings.
		setting.findViewById(R.id.setting_rl_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the logout has finished before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", prefs().getString("token", null));
		started(LoginActivity.class);
		assertTrue(home.get().isFinishing());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void renameWithARefusedTokenFails() {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		// A token the server does not know makes the rename fail.
		prefs().edit().putString("token", "expired").commit();
		SettingActivity setting = settingWithoutHome();
		setting.findViewById(R.id.setting_rl_modify_username).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_et)).setText("王小五");
		dialog.findViewById(R.id.dialog_btn_ok).performClick();
		waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- become an expert ----

	@Test
	public void becomesAnExpert() {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		SettingActivity setting = settingsFromMine();
		setting.findViewById(R.id.setting_rl_expert).performClick();
		BecomeExpertActivity expert = open(started(BecomeExpertActivity.class));
		// Both checkboxes are ticked, so only the title length can block the commit.
		expert.findViewById(R.id.expert_iv_read).performClick();
		expert.findViewById(R.id.expert_iv_true).performClick();
		text(expert, R.id.expert_et, "专家");
		expert.findViewById(R.id.expert_btn_commit).performClick();
		// A 2-character title is refused at once with a toast, without waiting.
		assertEquals("专家头衔不得少于5个字符", ShadowToast.getTextOfLatestToast());

		// A 6-character title is accepted.
		text(expert, R.id.expert_et, "果树栽培专家");
		expert.findViewById(R.id.expert_btn_commit).performClick();
		waitFor(expert::isFinishing);
		assertEquals("修改专家资格成功", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		waitFor(() -> "果树栽培专家".equals(mineText(R.id.mine_tv_belong)));
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.mine_tv_belong).getVisibility());
	}

	// ---- about ----

	@Test
	public void aboutShowsTheVersionChecksForUpdatesAndOpensTheAgreement() throws IOException {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.about_rl_agreement).performClick();
		started(AgreementActivity.class);

		about.findViewById(R.id.about_rl_update).performClick();
		// While the installed app is current, the check finds nothing newer.
		waitFor(() -> dialogSays("已是最新版"));

		// The uploaded file plus an installed versionCode of 0 makes the server's latest version
		// newer than the app.
		uploadApk();
		installedVersionCode(0);
		about.findViewById(R.id.about_rl_update).performClick();
		waitFor(() -> dialogSays("发现新版本"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The downloaded file is not this app's APK, so the check fails, the file is removed, and
		// no ACTION_VIEW install intent is ever started.
		waitFor(() -> "更新文件校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ZhiNong.apk").exists());
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
		}
	}

	@Test
	public void aFailedVersionCheckOffersNoUpdate() throws Exception {
		// TestSupport.closedPort() stays in effect until the finally block calls
		// TestSupport.server() again.
		TestSupport.closedPort();
		try {
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
			about.findViewById(R.id.about_rl_update).performClick();
			// Home is built too, because it also checks the version when it starts.
			home = Robolectric.buildActivity(HomeActivity.class).setup();
			// AsyncTask runs its tasks one by one: this one ends after both checks have posted.
			CountDownLatch checked = new CountDownLatch(1);
			AsyncTask.execute(checked::countDown);
			assertTrue(checked.await(15, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			TestSupport.server();
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// No dialog mentioning the current version, which would offer an update, may have been
			// shown.
			assertFalse(d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("当前版本"));
		}
	}

	// ---- update on start ----

	@Test
	public void homeOffersANewerVersionAndRefusesAnApkThatIsNotOurs() throws IOException {
		// Same setup as the About test, but here the check runs by itself when Home starts.
		uploadApk();
		installedVersionCode(0);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> dialogSays("发现新版本"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "更新文件校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ZhiNong.apk").exists());
		Intent i;
		while ((i = shadowOf(home.get()).getNextStartedActivity()) != null) {
			assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
		}
	}

	// ---- feedback ----

	@Test
	public void sendsFeedbackWithAPhoto() throws IOException {
		TestSupport.login(app, PHONE, PASSWORD, NAME);
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// 3 characters, below the 5-character minimum.
		text(feedback, R.id.feedback_et, "太短了");
		feedback.findViewById(R.id.feedback_btn_commit).performClick();
		assertEquals("字数不得少于5个字符，请输入完整意见", ShadowToast.getTextOfLatestToast());
		// 201 characters is refused as too long.
		char[] tooLong = new char[201];
		Arrays.fill(tooLong, '字');
		text(feedback, R.id.feedback_et, new String(tooLong));
		feedback.findViewById(R.id.feedback_btn_commit).performClick();
		assertEquals("字数过多，无法提交，请重新整理您的意见", ShadowToast.getTextOfLatestToast());

		feedback.findViewById(R.id.feedback_iv_add).performClick();
		latestPopup().getContentView().findViewById(R.id.layout_choose).performClick();
		IntentForResult pick = forResult(feedback, Intent.ACTION_PICK);
		Uri picked = Uri.parse("content://media/external/images/media/8");
		shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = forResult(feedback, "com.android.camera.action.CROP");
		assertNotEquals(picked, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The feedback crop asks for a 200 px output, unlike the 300 px avatar crop.
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));
		Set<String> before = ossFiles();
		shadowOf(feedback).receiveResult(crop.intent, Activity.RESULT_OK, cropResult());
		Set<String> added = ossFiles();
		added.removeAll(before);
		// The crop result adds exactly one file to the upload folder, and it is there as soon as
		// receiveResult returns.
		assertEquals(1, added.size());

		text(feedback, R.id.feedback_et, "病虫害图片识别不准，希望改进。");
		feedback.findViewById(R.id.feedback_btn_commit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
		// After the feedback is sent, the server holds an object under that file's name.
		assertNotNull(server.object(added.iterator().next()));
	}

	// ---- another user's profile ----

	@Test
	public void showsAnotherUsersProfileAndQuestions() {
		// The other user's profile is built directly and handed to the screen in the "toUserInfo"
		// extra.
		UserInfo zhang = new UserInfo();
		zhang.setGuid("seed-user-zhang");
		zhang.setUserName("张农");
		zhang.setExpert(true);
		zhang.setUserBelong("蔬菜栽培专家");
		zhang.setPhotoUrl(OSSHelper.getInstance(app).getUrl("avatar_zhang.png"));
		Intent intent = new Intent(app, UserInformationActivity.class).putExtra("toUserInfo", zhang);
		UserInformationActivity user = Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();

		assertEquals("张农", ((TextView) user.findViewById(R.id.mine_tv_username)).getText().toString());
		assertEquals("蔬菜栽培专家", ((TextView) user.findViewById(R.id.mine_tv_belong)).getText().toString());
		assertEquals("TA的精彩解答", ((TextView) user.findViewById(R.id.userinfo_tv_aq)).getText().toString());
		ListView list = user.findViewById(R.id.userinfo_mlv);
		// The test waits for the list's adapter to be set before counting its rows.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("大白菜包心不紧怎么办？",
				((TextView) row.findViewById(R.id.collections_tv_question)).getText().toString());

		user.findViewById(R.id.mine_civ_face).performClick();
		Intent browse = started(com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity.class);
		// Tapping the avatar opens the image browser with the photo URL as its only entry.
		assertEquals(Arrays.asList(zhang.getPhotoUrl()), browse.getStringArrayListExtra("photos"));
	}

	// ---- helpers ----

	private SharedPreferences prefs() {
		// The SharedPreferences file where the login data is kept.
		return app.getSharedPreferences("selnonix", Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) {
		// Builds and sets up the activity named by the intent's component, using that intent, and
		// returns it.
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next started intent for the screen c (others started before it are skipped). */
	private Intent started(Class<? extends Activity> c) {
		Intent i;
		// Reads the application's queue and removes each intent it reads, so a later call does not
		// see them again; when the queue runs out, fail ends the test.
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		fail("not started: " + c.getSimpleName());
		return null;
	}

	/** The next activity a started for a result with the action (null: any). */
	private static IntentForResult forResult(Activity a, String action) {
		IntentForResult r;
		// Reads the given activity's own queue, not the application's, and removes the entries it
		// skips.
		while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
			if (action == null || action.equals(r.intent.getAction())) {
				return r;
			}
		}
		fail("not started for a result: " + action);
		return null;
	}

	private static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Types the number (a short one first, so the code button is off) and gets the SMS code. */
	private String requestCode(PhoneRegisterActivity reg, String phone) {
		TextView getCode = reg.findViewById(R.id.register_tv_getcode);
		// 5 digits is short enough that the get-code button must stay off.
		text(reg, R.id.register_et_phonenumber, phone.substring(0, 5));
		assertFalse(getCode.isClickable());
		text(reg, R.id.register_et_phonenumber, phone);
		// The button turns on only after the full number has been checked, so the test waits for
		// it.
		waitFor(getCode::isClickable);
		getCode.performClick();
		waitFor(() -> server.smsCode(phone) != null);
		return server.smsCode(phone);
	}

	private static void fillRegistration(PhoneRegisterActivity reg, String code) {
		text(reg, R.id.register_et_code, code);
		text(reg, R.id.register_et_password, PASSWORD);
		text(reg, R.id.register_et_password_again, PASSWORD);
	}

	/** Logs in on a fresh login screen; true when it goes on to Home. */
	private boolean logsIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.login_et_username, phone);
		text(login, R.id.login_et_password, password);
		login.findViewById(R.id.login_btn_login).performClick();
		// Either outcome ends the wait: the screen finishes on success, or the failure toast
		// appears.
		waitFor(() -> login.isFinishing() || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		return login.isFinishing();
	}

	/** Home, its Mine tab (once the user's name shows), then its settings entry. */
	private SettingActivity settingsFromMine() {
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.home_tab_ll_mine).performClick();
		// Waits for the name so that Mine has loaded the user before settings is opened from it.
		waitFor(() -> NAME.equals(mineText(R.id.mine_tv_username)));
		home.get().findViewById(R.id.mine_rl_setting).performClick();
		return open(started(SettingActivity.class));
	}

	/** Settings opened with the UserInfo that the Mine tab hands it. */
	private SettingActivity settingWithoutHome() {
		UserInfo me = new UserInfo();
		me.setUserName(NAME);
		// Only the name and the saved guid are filled in.
		me.setGuid(prefs().getString("guid", null));
		return Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class).putExtra("toSetting", me)).setup().get();
	}

	private String mineText(int id) {
		TextView t = home.get().findViewById(id);
		// Null when the view is not in Home's current layout.
		return t == null ? null : t.getText().toString();
	}

	/** Resumed (every 10th poll, as the avatar is set after the uploads), Mine hands settings the key. */
	private void assertAvatarOnMine(String key) {
		int[] polls = new int[1];
		waitFor(() -> {
			// Each poll opens settings from Mine and reads the UserInfo passed in "toSetting"; the
			// wait ends when its photo_uuid equals the key of the small image.
			if (polls[0]++ % 10 == 0) {
				home.pause().resume();
			}
			home.get().findViewById(R.id.mine_rl_setting).performClick();
			UserInfo me = (UserInfo) started(SettingActivity.class).getSerializableExtra("toSetting");
			return key.equals(me.getPhoto_uuid());
		});
	}

	private PopupWindow latestPopup() {
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		assertNotNull(p);
		return p;
	}

	private static Intent cropResult() {
		// A 300x300 bitmap in the "data" extra, which is how the crop result is handed back here.
		return new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
	}

	/** Hands in the crop and waits for both sizes in the object store; the key of the small one. */
	private String cropAndUpload(SettingActivity setting, IntentForResult crop) {
		// Both avatar flows use request code 3 for the crop.
		assertEquals(3, crop.requestCode);
		Set<String> before = ossFiles();
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, cropResult());
		waitFor(() -> {
			for (String f : ossFiles()) {
				// A new small file counts only when the server also holds its _big.png partner,
				// such as a.png together with a_big.png.
				if (!before.contains(f) && !f.endsWith("_big.png") && server.object(f) != null
						&& server.object(f.replace(".png", "_big.png")) != null) {
					return true;
				}
			}
			return false;
		});
		// Returns the first new file name that is not a _big.png file.
		for (String f : ossFiles()) {
			if (!before.contains(f) && !f.endsWith("_big.png")) {
				return f;
			}
		}
		throw new AssertionError();
	}

	private static Set<String> ossFiles() {
		// list returns null when the folder does not exist yet, and that counts as no files.
		String[] names = new File(OSSHelper.FILENAME).list();
		return new HashSet<String>(names == null ? Arrays.<String>asList() : Arrays.asList(names));
	}

	/** Puts a file named ZhiNong.apk (not an APK of this app) into the object store. */
	private byte[] uploadApk() throws IOException {
		File dir = Files.createTempDirectory("apk").toFile();
		File apk = new File(dir, "ZhiNong.apk");
		byte[] bytes = "not really an apk".getBytes("UTF-8");
		Files.write(apk.toPath(), bytes);
		// resumableUpload must report success before the test goes on.
		assertTrue(OSSHelper.getInstance(app).resumableUpload(apk.getPath()));
		return bytes;
	}

	/** Makes the installed app older than the stand-in's latest version. */
	private void installedVersionCode(int code) {
		// Changes the versionCode that Robolectric's package manager reports for this app.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	private static boolean dialogSays(String words) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog that is showing counts, and its message is matched by substring.
		return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(words);
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// A down and an up 10 ms apart at (5, 5), so the view receives a complete tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
