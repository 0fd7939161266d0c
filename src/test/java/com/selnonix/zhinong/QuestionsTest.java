/*
 * Drives the question and answer screens end to end under Robolectric against a local stub server
 * that each test gets fresh from TestSupport.server(). Tests seed data straight over HTTP through
 * the app's own SafeHttpClient, then open activities, wait for their background loads with
 * TestSupport.waitFor, and compare what the views show with what the server returns. Some tests
 * close the port or point the app at a silent socket to force failures, and always call
 * StubServer.start() afterwards so later steps and tests reach a live server again. The server
 * starts with four seed questions, and most page counts below rest on that.
 */
package com.selnonix.zhinong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnonix.zhinong.fragment.question.ExptertAnswerFragment;
import com.selnonix.zhinong.fragment.question.UserAnswerFragment;
import com.selnonix.zhinong.stub.MediaStoreStandIn;
import com.selnonix.zhinong.stub.StubServer;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.CommentInfo;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.mine.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Questions, answers, comments and favourites, through the screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	/**
	 * Seed question descriptions; the detail helper matches rows on these exact strings.
	 */
	private static final String Q1 = "樱桃番茄叶子发黄卷曲，是什么原因？";
	private static final String Q3 = "红富士苹果什么时候套袋最好？";

	/**
	 * Fresh per test from setUp, so counts asserted against it never include another test's posts.
	 */
	private StubServer server;
	private Application app;
	/** Tokens of two seed users of the stand-in: an expert (张农) and a plain user (李农). */
	private String zhang, li;

	@Before
	public void setUp() {
		// Each test runs on the server handed out here, which is why totals such as four questions
		// hold in every test.
		server = TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// Tokens are looked up from the server rather than logged in, so seeding needs no screen.
		zhang = server.tokenOf("seed-user-zhang");
		li = server.tokenOf("seed-user-li");
	}

	// ---- question lists ----

	@Test
	public void consultTabRefreshesPagesAndOpensAQuestion() throws Exception {
		// 17 asked plus the 4 seed questions make 21: a full first page of 20 and a second page of
		// 1.
		for (int i = 0; i < 17; i++) {
			ask(li, "咨询问题" + i);
		}
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView lv = home.findViewById(R.id.home_consult_lv_content);
		TestSupport.waitFor(() -> lv.getCount() == 20);
		// false pulls up to load more; the second page adds the single remaining question.
		TestSupport.pull(home, false);
		TestSupport.waitFor(() -> lv.getCount() == 21);
		// A further load-more finds nothing, so the footer shows load_over and the count stays 21.
		TestSupport.pull(home, false);
		TestSupport.waitFor(() -> loadState(home).equals(home.getString(R.string.load_over)));
		assertEquals(21, lv.getCount());

		// The 22nd question; a pull-down refresh reloads page one only, newest first, so the count
		// drops back to 20.
		ask(li, "刚提的新问题");
		TestSupport.pull(home, true);
		TestSupport.waitFor(() -> lv.getCount() == 20 && "刚提的新问题".equals(question(lv, 0).getQuestion()));
		// Clicking row 0 must start QuestionAndAnswerActivity with that row's Users_Question as a
		// serializable extra.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(QuestionAndAnswerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("刚提的新问题", ((Users_Question) next.getSerializableExtra("user_question")).getQuestion());
	}

	@Test
	public void consultTabRetriesFailedLoads() throws Exception {
		// Same retry path as the all-questions screen; both share the home_consult_lv_content
		// list.
		questionListRetriesFailedLoads(HomeActivity.class);
	}

	@Test
	public void allQuestionsWorksWhenStartedDirectly() throws Exception {
		// 20 asked plus 4 seed make 24: page one holds 20, and load-more brings in the last 4.
		for (int i = 0; i < 20; i++) {
			ask(li, "测试问题第" + i + "个");
		}
		Activity a = Robolectric.buildActivity(AllQuestionsActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.home_consult_lv_content);
		TestSupport.waitFor(() -> lv.getCount() == 20);
		TestSupport.pull(a, false);
		TestSupport.waitFor(() -> lv.getCount() == 24);
		// Refresh resets to page one, so the count returns to 20 rather than growing.
		TestSupport.pull(a, true);
		TestSupport.waitFor(() -> lv.getCount() == 20);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Lists run newest first, so row 0 is the last question asked, number 19.
		assertEquals("测试问题第19个", ((Users_Question) next.getSerializableExtra("user_question")).getQuestion());
	}

	@Test
	public void allQuestionsRetriesFailedLoads() throws Exception {
		questionListRetriesFailedLoads(AllQuestionsActivity.class);
	}

	// ---- asking ----

	@Test
	public void askWithCropAndPhotoUploadsAndPosts() throws Exception {
		// AskActivity needs a logged-in user; the login leaves the token in the shared preferences
		// that the screen reads.
		TestSupport.login(app, "13900000001", "123456", "提问者");
		ActivityController<AskActivity> c = Robolectric.buildActivity(AskActivity.class).setup();
		AskActivity ask = c.get();

		// crop: SelectSpec -> Special -> back to the same AskActivity through onNewIntent
		ask.findViewById(R.id.ask_ll_addproduct).performClick();
		// Each step starts the next activity by intent; the test builds that activity from the
		// captured intent, because Robolectric does not launch it.
		Activity select = Robolectric.buildActivity(SelectSpecActivity.class,
				shadowOf(ask).getNextStartedActivity()).setup().get();
		ListView species = select.findViewById(R.id.home_classialty_lv_right);
		// The species list fills in the background, so the click waits until rows exist.
		TestSupport.waitFor(() -> species.getAdapter() != null && species.getCount() > 0);
		species.performItemClick(species.getAdapter().getView(0, null, species), 0, 0);
		TestSupport.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		Activity special = Robolectric.buildActivity(SpecialActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		GridView strains = special.findViewById(R.id.special_gv);
		View strain = strains.getAdapter().getView(0, null, strains);
		strain.findViewById(R.id.special_tv_item).performClick();
		Intent back = shadowOf(special).getNextStartedActivity();
		assertEquals(AskActivity.class.getName(), back.getComponent().getClassName());
		// The crop comes back as a new intent to the same AskActivity instance, and the strain
		// label must then show the strain tapped in the grid.
		c.newIntent(back);
		assertEquals(((TextView) strain.findViewById(R.id.special_tv_item)).getText().toString(),
				((TextView) ask.findViewById(R.id.ask_tv_strains)).getText().toString());

		// photo: the add cell opens PhotoWall, which lists the phone's pictures by folder, newest first, and
		// shows the fullest folder; one is picked there and one in the other folder, then 完成
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// Modification times fix the order: leaf (…3000) is newer than fruit (…2000), which is
		// newer than old (…0000).
		picture("DCIM/Camera/old.jpg", 1000000000000L);
		File leaf = picture("DCIM/Camera/leaf.jpg", 1000000003000L);
		File fruit = picture("Pictures/fruit.png", 1000000002000L);
		GridView grid = ask.findViewById(R.id.ask_mgv_add_img);
		// Cell 0 of the add grid is the add cell while no picture is chosen.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ask_grid_iv_img).performClick();
		Intent wall = shadowOf(ask).getNextStartedActivity();
		assertEquals(PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
		Activity photos = Robolectric.buildActivity(PhotoWallActivity.class, wall).setup().get();
		GridView cells = photos.findViewById(R.id.id_gridView);
		TestSupport.waitFor(() -> cells.getAdapter() != null);
		// Camera holds 2 pictures but the wall shows 3 cells, and Pictures later shows 2 for 1
		// picture, so one extra cell comes before the pictures and position 1 is the newest
		// picture: leaf.
		assertEquals(3, cells.getCount());
		cells.getAdapter().getView(1, null, cells).findViewById(R.id.id_item_image).performClick();
		// The bottom bar opens the folder chooser as a popup window.
		photos.findViewById(R.id.id_bottom_ly).performClick();
		ListView folders = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
		// Two folders, the fuller one listed first, each row showing its name and count.
		assertEquals(2, folders.getCount());
		assertEquals("Camera 2张", text(row(folders, 0), R.id.id_dir_item_name) + " "
				+ text(row(folders, 0), R.id.id_dir_item_count));
		assertEquals("Pictures 1张", text(row(folders, 1), R.id.id_dir_item_name) + " "
				+ text(row(folders, 1), R.id.id_dir_item_count));
		// Picking row 1 switches the wall to Pictures; the choice made in Camera is kept, as the
		// final result shows.
		folders.performItemClick(null, 1, 1);
		assertEquals(2, cells.getCount());
		cells.getAdapter().getView(1, null, cells).findViewById(R.id.id_item_image).performClick();
		photos.findViewById(R.id.img_btn_finish).performClick();
		// The result lists both chosen paths in the order they were picked, leaf then fruit.
		ArrayList<String> picked = shadowOf(photos).getResultIntent().getStringArrayListExtra("selectImg");
		assertEquals(Arrays.asList(leaf.getAbsolutePath(), fruit.getAbsolutePath()), picked);
		// Hands the wall's result back to AskActivity as if returning from it.
		shadowOf(ask).receiveResult(wall, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		// Two pictures plus the add cell give 3 entries.
		assertEquals(3, grid.getAdapter().getCount());
		// the add cell, reused for a picture, no longer opens the photo wall
		View reused = grid.getAdapter().getView(0, grid.getAdapter().getView(2, null, grid), grid);
		reused.findViewById(R.id.ask_grid_iv_img).performClick();
		assertNull(shadowOf(ask).getNextStartedActivity());

		((EditText) ask.findViewById(R.id.ask_et_question)).setText("番茄叶片上有黑色斑点怎么办");
		ask.findViewById(R.id.ask_btn_submit).performClick();
		// A successful post finishes the screen with result code 6.
		TestSupport.waitFor(ask::isFinishing);
		assertEquals(6, shadowOf(ask).getResultCode());
		// Page 1 of size 1 is the newest question, the one just posted.
		JSONObject q = get("/questions?page=1&size=1").getJSONObject("_embedded").getJSONArray("questions")
				.getJSONObject(0);
		assertEquals("番茄叶片上有黑色斑点怎么办", q.getString("description"));
		// The photos link joins the stored object names with ':', so two uploads give two parts.
		String[] posted = q.getJSONObject("_links").getJSONObject("photos").getString("href").split(":");
		assertEquals(2, posted.length);
		for (String photo : posted) {
			// Each stored name ends in .png, the JPEG included, and each object exists on the
			// server.
			assertTrue(photo, photo.endsWith(".png"));
			assertNotNull(server.object(photo));
		}
	}

	@Test
	public void askRefusesNoCropShortTextAndARefusedToken() throws Exception {
		// One AskActivity is used for the first two refusals; both show only a toast and post
		// nothing.
		TestSupport.login(app, "13900000002", "123456", "提问者");
		ActivityController<AskActivity> c = Robolectric.buildActivity(AskActivity.class).setup();
		AskActivity ask = c.get();
		EditText text = ask.findViewById(R.id.ask_et_question);
		text.setText("番茄叶片上有黑色斑点怎么办");
		ask.findViewById(R.id.ask_btn_submit).performClick();
		// Without a crop the submit is refused before the text is checked.
		assertEquals("请选择问题的相关产品", ShadowToast.getTextOfLatestToast());

		c.newIntent(crop());
		// Two characters, under the five-character minimum.
		text.setText("番茄");
		ask.findViewById(R.id.ask_btn_submit).performClick();
		assertEquals("问题不得少于5个字符", ShadowToast.getTextOfLatestToast());

		// Replaces the saved token with one the server rejects, as the unchanged total shows.
		prefs().edit().putString("token", "refused").commit();
		AskActivity refused = Robolectric.buildActivity(AskActivity.class).setup().get();
		// Calls onNewIntent directly to set the crop on the second screen.
		refused.onNewIntent(crop());
		((EditText) refused.findViewById(R.id.ask_et_question)).setText("番茄叶片上有黑色斑点怎么办");
		refused.findViewById(R.id.ask_btn_submit).performClick();
		// The failed post reports no view change to wait for, so settle gives the background
		// request time to end.
		settle();
		assertFalse(refused.isFinishing());
		// Still only the 4 seed questions: nothing was added.
		assertEquals(4, get("/questions").getInt("total_count"));
		assertEquals("问题发布失败", ShadowToast.getTextOfLatestToast());
		// The progress dialog shown during the post is dismissed on failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- a question's detail ----

	@Test
	public void detailShowsTabsAndPostsAnAnswer() throws Exception {
		TestSupport.login(app, "13900000003", "123456", "答题者");
		// Opens Q1 through the all-questions list, as a user would.
		FragmentActivity qa = detail(Q1);
		TextView experts = qa.findViewById(R.id.answer_tv_expert_number);
		TextView users = qa.findViewById(R.id.answer_tv_user_number);
		// The tab headers fill from separate count requests; Q1 has one expert and one user answer
		// in the seed.
		TestSupport.waitFor(() -> "1".equals(experts.getText().toString()) && "1".equals(users.getText().toString()));
		// The picture grid shows Q1's two seed photos.
		assertEquals(2, ((GridView) qa.findViewById(R.id.consult_mgv_picture)).getCount());
		ListView expert = answers(qa, ExptertAnswerFragment.class);
		TestSupport.waitFor(() -> expert.getCount() == 1);
		assertEquals("张农", text(row(expert, 0), R.id.answer_tv_username));

		qa.findViewById(R.id.answer_ll_user).performClick();
		ListView user = answers(qa, UserAnswerFragment.class);
		TestSupport.waitFor(() -> user.getCount() == 1);
		// The seed user answer shows as anonymous, not by name.
		assertEquals("匿名用户", text(row(user, 0), R.id.answer_tv_username));

		qa.findViewById(R.id.consult_rl_my_answer).performClick();
		// The popup's release button posts the answer; success raises the user count to 2 and
		// reloads the user list.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.popup_et)).setText("叶面补镁试试");
		popup.getContentView().findViewById(R.id.popup_iv_release).performClick();
		TestSupport.waitFor(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(() -> "2".equals(users.getText().toString()) && user.getCount() == 2);
	}

	@Test
	public void userTabOpenedBeforeItsAnswersArrive() throws Exception {
		Activity list = Robolectric.buildActivity(AllQuestionsActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.home_consult_lv_content);
		// Only the 4 seed questions; Q1 sits at row 2 because the list is newest first.
		TestSupport.waitFor(() -> lv.getCount() == 4);
		assertEquals(Q1, question(lv, 2).getQuestion());
		lv.performItemClick(row(lv, 2), 2, 2);
		Intent open = shadowOf(list).getNextStartedActivity();
		ActivityController<QuestionAndAnswerActivity> c;
		// the stand-in answers nothing while its lock is held: 网友 is tapped and the screen left first
		synchronized (server) {
			c = Robolectric.buildActivity(QuestionAndAnswerActivity.class, open).setup();
			c.get().findViewById(R.id.answer_ll_user).performClick();
			// Runs the tab switch on the main looper before the activity is paused, saved and
			// stopped.
			shadowOf(Looper.getMainLooper()).idle();
			c.pause().saveInstanceState(new android.os.Bundle()).stop();
		}
		TextView users = c.get().findViewById(R.id.answer_tv_user_number);
		// Once the lock is released the count reply arrives while the activity is stopped.
		TestSupport.waitFor(() -> "1".equals(users.getText().toString()));
		// After restart and resume the user fragment must still show its answer, even though the
		// answers arrived while it was stopped.
		c.restart().resume();
		ListView user = answers(c.get(), UserAnswerFragment.class);
		TestSupport.waitFor(() -> user.getCount() == 1);
		assertEquals("匿名用户", text(row(user, 0), R.id.answer_tv_username));
	}

	@Test
	public void anAnswerIsUpvotedOnlyOnce() throws Exception {
		TestSupport.login(app, "13900000004", "123456", "点赞者");
		FragmentActivity qa = detail(Q1);
		ListView expert = answers(qa, ExptertAnswerFragment.class);
		TestSupport.waitFor(() -> expert.getCount() == 1);
		// Seed answer seed-a1 starts with 1 upvote and the unlit icon.
		assertEquals("1", text(row(expert, 0), R.id.answer_tv_great));
		assertEquals(R.drawable.icon_great_no, imageOf(row(expert, 0), R.id.answer_iv_great));

		row(expert, 0).findViewById(R.id.answer_ll_great).performClick();
		// The first tap posts an upvote; the row then shows 2 and the lit icon.
		TestSupport.waitFor(() -> "2".equals(text(row(expert, 0), R.id.answer_tv_great)));
		assertEquals(R.drawable.icon_great_yes, imageOf(row(expert, 0), R.id.answer_iv_great));
		row(expert, 0).findViewById(R.id.answer_ll_great).performClick();
		// The second tap leaves nothing to wait for on screen, so settle and then ask the server
		// directly.
		settle();
		// Still 2 on the server: the second tap added no upvote.
		assertEquals(2, get("/questions/seed-q1/answers/seed-a1/upvotes/count").getInt("count"));
	}

	@Test
	public void expertAnswersPageOnAfterAFailureAndAfterComments() throws Exception {
		String q = ask(li, "专家回答分页的问题");
		// 41 expert answers give pages of 20, 20 and 1.
		for (int i = 0; i < 41; i++) {
			answer(zhang, q, "专家回答" + i);
		}
		FragmentActivity qa = detail("专家回答分页的问题");
		ListView expert = answers(qa, ExptertAnswerFragment.class);
		TestSupport.waitFor(() -> expert.getCount() == 20);
		// The load-more button sits beside the list in its parent view.
		View more = ((View) expert.getParent()).findViewById(R.id.answer_btn_loadmore);
		// a failed page is asked for again by the next tap
		TestSupport.closedPort();
		try {
			more.performClick();
			TestSupport.waitFor(() -> "加载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarted in finally so a failed wait cannot leave the server down for later steps.
			StubServer.start();
		}
		more.performClick();
		TestSupport.waitFor(() -> expert.getCount() == 40);
		// Row 20 holds answer 20: the failed page was requested again, not skipped.
		assertEquals("专家回答20", text(row(expert, 20), R.id.answer_tv_question));
		more.performClick();
		TestSupport.waitFor(() -> expert.getCount() == 41);
		more.performClick();
		// A tap after the last page hides the button.
		TestSupport.waitFor(() -> more.getVisibility() == View.GONE);

		// back from the comments (result 8) the list starts again at page 1, and pages on from there
		row(expert, 0).findViewById(R.id.answer_ll_comment).performClick();
		// Result code 8 from the comments screen makes the list reload from page 1.
		shadowOf(qa).receiveResult(shadowOf(qa).getNextStartedActivity(), 8, new Intent());
		TestSupport.waitFor(() -> expert.getCount() == 20 && more.getVisibility() == View.VISIBLE);
		more.performClick();
		// Paging continues from page 2 after the reset, not from where it stood before.
		TestSupport.waitFor(() -> expert.getCount() == 40);
	}

	@Test
	public void favouriteIsAddedAndRemoved() throws Exception {
		String me = TestSupport.login(app, "13900000005", "123456", "收藏者");
		// a favourite already, so the star shows only once the screen's own check has answered
		post("/users/" + me + "/favourites/questions/", server.tokenOf(me), "{\"question\":{\"guid\":\"seed-q1\"}}");
		FragmentActivity qa = detail(Q1);
		ImageView star = qa.findViewById(R.id.consult_iv_collect);
		TestSupport.waitFor(() -> imageOf(star) == R.drawable.icon_collect_bottom_yes);
		star.performClick();
		TestSupport.waitFor(() -> imageOf(star) == R.drawable.icon_collect_bottom_no);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		// Each tap is checked against the server's membership endpoint, not just the icon.
		assertFalse(isFavourite(me, "seed-q1"));
		star.performClick();
		TestSupport.waitFor(() -> imageOf(star) == R.drawable.icon_collect_bottom_yes);
		assertEquals("收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(isFavourite(me, "seed-q1"));
	}

	@Test
	public void userAnswersPageWithTheirOwnTypeAndKnowTheirQuestion() throws Exception {
		String q = ask(li, "用户回答分页的问题");
		// 21 answers each from the plain seed user and from the expert, so the user tab must keep
		// out the expert ones.
		for (int i = 0; i < 21; i++) {
			answer(li, q, "网友回答" + i);
			answer(zhang, q, "专家回答" + i);
		}
		TestSupport.login(app, "13900000006", "123456", "看客");
		FragmentActivity qa = detail("用户回答分页的问题");
		TextView users = qa.findViewById(R.id.answer_tv_user_number);
		// The user header reads 20 before the tab is opened.
		TestSupport.waitFor(() -> "20".equals(users.getText().toString()));
		qa.findViewById(R.id.answer_ll_user).performClick();
		ListView user = answers(qa, UserAnswerFragment.class);
		TestSupport.waitFor(() -> user.getCount() == 20);
		View more = ((View) user.getParent()).findViewById(R.id.answer_btn_loadmore);
		more.performClick();
		// the loaded page reaches the adapter's list on the UI thread only, with its message
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		assertEquals(20, user.getAdapter().getCount());
		TestSupport.waitFor(() -> user.getCount() == 21);
		// User answers come oldest first, numbered 0 to 20.
		for (int i = 0; i < 21; i++) {
			assertEquals("网友回答" + i, text(row(user, i), R.id.answer_tv_question));
		}
		more.performClick();
		TestSupport.waitFor(() -> more.getVisibility() == View.GONE);
		// The button hides on the tap after the last page, with the all-loaded toast.
		assertEquals("已加载完所有数据", ShadowToast.getTextOfLatestToast());

		row(user, 0).findViewById(R.id.answer_ll_comment).performClick();
		Intent comments = shadowOf(qa).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// The answer handed to CommentActivity carries its question's guid.
		assertEquals(q, ((AnswerInfo) comments.getSerializableExtra("toComment")).getQuestionGuid());
		// back from the comments (result 8) the list starts again at page 1, and pages on from there
		shadowOf(qa).receiveResult(comments, 8, new Intent());
		// As with experts, result 8 restarts the list at page 1 and paging continues from page 2.
		TestSupport.waitFor(() -> user.getCount() == 20 && more.getVisibility() == View.VISIBLE);
		more.performClick();
		TestSupport.waitFor(() -> user.getCount() == 21);
	}

	@Test
	public void emptyAnswerAndRefusedTokenPostNothing() throws Exception {
		TestSupport.login(app, "13900000007", "123456", "答题者");
		// An empty answer is refused; the dialog must not be left open.
		answerThroughPopup(detail(Q3), "");
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		prefs().edit().putString("token", "refused").commit();
		// A rejected token; settle in the helper lets the failed post end.
		answerThroughPopup(detail(Q3), "应在谢花后套袋");
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// Neither attempt added an answer to seed-q3.
		assertEquals(0, get("/questions/seed-q3/answers/count").getInt("count"));
		assertFalse("回答成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- comments ----

	@Test
	public void commentsListPostAndOpenProfiles() throws Exception {
		// Adds the answerer's own comment, giving seed-a1 two comments: the seed one and this one.
		post("/questions/seed-q1/answers/seed-a1/comments", zhang, "{\"comment\":{\"body\":\"不客气\"}}");
		TestSupport.login(app, "13900000008", "123456", "评论者");
		FragmentActivity qa = detail(Q1);
		ListView expert = answers(qa, ExptertAnswerFragment.class);
		TestSupport.waitFor(() -> expert.getCount() == 1);
		row(expert, 0).findViewById(R.id.answer_ll_comment).performClick();
		Activity c = Robolectric.buildActivity(CommentActivity.class, shadowOf(qa).getNextStartedActivity())
				.setup().get();
		ListView lv = c.findViewById(R.id.comment_mlv_reply);
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 2);
		// the answerer's own comment is marked, the asker's is not
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.reply_tv_belong).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.reply_tv_belong).getVisibility());

		// A one-character comment is refused: after settle the count is unchanged and no dialog
		// remains.
		comment(c, "好");
		settle();
		assertEquals(2, lv.getCount());
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		comment(c, "我也遇到过，补镁有效");
		// The accepted comment is appended at the end of the list.
		TestSupport.waitFor(() -> lv.getCount() == 3);
		assertEquals("我也遇到过，补镁有效", text(row(lv, 2), R.id.reply_tv_reply));

		row(lv, 0).findViewById(R.id.reply_civ_user_portrait).performClick();
		Intent profile = shadowOf(c).getNextStartedActivity();
		assertEquals(UserInformationActivity.class.getName(), profile.getComponent().getClassName());
		// The portrait opens the commenter's profile; row 0's commenter is seed-user-li.
		assertEquals("seed-user-li", ((UserInfo) profile.getSerializableExtra("toUserInfo")).getGuid());
	}

	@Test
	public void commentsOpenWithTheServerUnreachable() throws Exception {
		// Built by hand, so the screen can open without going through the detail screen.
		AnswerInfo answer = new AnswerInfo();
		answer.setGuid("seed-a1");
		answer.setQuestionGuid("seed-q1");
		answer.setUserInfo(new UserInfo());
		// With the port closed the screen still sets an adapter, with no rows and a timeout toast.
		TestSupport.closedPort();
		try {
			Activity c = Robolectric.buildActivity(CommentActivity.class,
					new Intent(app, CommentActivity.class).putExtra("toComment", answer)).setup().get();
			ListView lv = c.findViewById(R.id.comment_mlv_reply);
			TestSupport.waitFor(() -> lv.getAdapter() != null);
			assertEquals(0, lv.getCount());
			assertEquals("请求数据超时，请稍后再试", ShadowToast.getTextOfLatestToast());
		} finally {
			// Always restarted so later tests reach a live server.
			StubServer.start();
		}
	}

	// ---- a user's answer ----

	@Test
	public void userInfoAnswerShowsTheAnswerAndItsReplies() {
		// The answer and its replies travel in the intent extra; nothing here touches the server.
		UserInfo user = new UserInfo();
		user.setUserName("张农");
		AnswerInfo answer = new AnswerInfo();
		answer.setUserInfo(user);
		answer.setAnswer("先叶面喷施硫酸镁");
		CommentInfo reply = new CommentInfo();
		reply.setUserInfo(user);
		reply.setComment_content("谢谢");
		answer.getCommentInfos().add(reply);
		Activity a = Robolectric.buildActivity(UserInfoAnswerActivity.class,
				new Intent(app, UserInfoAnswerActivity.class).putExtra("toComment", answer)).setup().get();
		assertEquals("先叶面喷施硫酸镁", text(a.getWindow().getDecorView(), R.id.comment_tv_answer));
		ListView replies = a.findViewById(R.id.comment_mlv_reply);
		assertEquals("谢谢", text(row(replies, 0), R.id.reply_tv_reply));
		// The back control finishes the activity.
		a.findViewById(R.id.product_ll_back).performClick();
		assertTrue(a.isFinishing());
	}

	// ---- favourites and my questions ----

	@Test
	public void favouritesPageOpenAndDelete() throws Exception {
		// 21 favourites: a first page of 20, then 1.
		String me = favouritesOf("13900000009");
		Activity a = collections(1);
		ListView lv = a.findViewById(R.id.collection_lv);
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 20);
		assertEquals("我的收藏", text(a.getWindow().getDecorView(), R.id.collection_tv_title));
		TestSupport.pull(a, false);
		TestSupport.waitFor(() -> lv.getCount() == 21);
		TestSupport.pull(a, false);
		// A further load-more reports load_over.
		TestSupport.waitFor(() -> loadState(a).equals(a.getString(R.string.load_over)));

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Favourites are newest first, so row 0 is the last one added, number 20.
		assertEquals("收藏问题20", ((Users_Question) shadowOf(a).getNextStartedActivity()
				.getSerializableExtra("user_question")).getQuestion());

		// Edit mode shows the delete button and a selector on each row.
		a.findViewById(R.id.collection_btn_edit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.collection_btn_delete).getVisibility());
		row(lv, 0).findViewById(R.id.collections_iv_edit).performClick();
		row(lv, 1).findViewById(R.id.collections_iv_edit).performClick();
		// A selected row shows the selected icon.
		assertEquals(R.drawable.icon_selected_yes, imageOf(row(lv, 1), R.id.collections_iv_edit));
		a.findViewById(R.id.collection_btn_delete).performClick();
		// Deleting both selected rows leaves 19 on screen and on the server, and leaves edit mode.
		TestSupport.waitFor(() -> lv.getCount() == 19);
		assertEquals(19, get("/users/" + me + "/favourites/questions/count").getInt("count"));
		assertEquals(View.GONE, a.findViewById(R.id.collection_btn_delete).getVisibility());
	}

	@Test
	public void favouritesCanBeEditedBeforeTheFirstPage() throws Exception {
		TestSupport.login(app, "13900000010", "123456", "收藏者");
		ListView lv;
		Adapter shown;
		// a server that takes the connection and never answers
		try (ServerSocket silent = new ServerSocket(0)) {
			// Points api() and the app at the silent socket until StubServer.start() resets the
			// address.
			System.setProperty("zhinong.server", "localhost:" + silent.getLocalPort());
			Activity a = collections(1);
			lv = a.findViewById(R.id.collection_lv);
			shown = lv.getAdapter();
			a.findViewById(R.id.collection_btn_edit).performClick();
			// Edit mode can be entered with no rows loaded; the button then reads cancel.
			assertEquals("取消", text(a.getWindow().getDecorView(), R.id.collection_btn_edit));
		} finally {
			StubServer.start();
		}
		// the load fails once the socket is closed
		TestSupport.waitFor(() -> lv.getAdapter() != shown);
	}

	@Test
	public void favouritesSurviveAFailedFirstPageAndAFailedDelete() throws Exception {
		String me = TestSupport.login(app, "13900000011", "123456", "收藏者");
		// One favourite, added with the user's real token before it is replaced.
		post("/users/" + me + "/favourites/questions/", server.tokenOf(me), "{\"question\":{\"guid\":\"seed-q1\"}}");
		// The saved token is rejected, and the port is closed, so the first page fails with a
		// timeout toast.
		prefs().edit().putString("token", "refused").commit();
		TestSupport.closedPort();
		Activity a = collections(1);
		ListView lv = a.findViewById(R.id.collection_lv);
		try {
			TestSupport.waitFor(() -> "请求数据超时，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
		// A pull-down refresh loads the one favourite after the server is back.
		TestSupport.pull(a, true);
		TestSupport.waitFor(() -> lv.getCount() == 1);
		// the refused delete keeps its row
		a.findViewById(R.id.collection_btn_edit).performClick();
		row(lv, 0).findViewById(R.id.collections_iv_edit).performClick();
		a.findViewById(R.id.collection_btn_delete).performClick();
		// The failed delete still leaves edit mode, hiding the delete button.
		TestSupport.waitFor(() -> a.findViewById(R.id.collection_btn_delete).getVisibility() == View.GONE);
		assertEquals(1, lv.getCount());
		// The row stays, and the server still has the favourite.
		assertTrue(isFavourite(me, "seed-q1"));
	}

	@Test
	public void favouritesRefreshFromPageOneAndRetryFailedLoads() throws Exception {
		String me = favouritesOf("13900000012");
		String token = server.tokenOf(me);
		Activity a = collections(1);
		ListView lv = a.findViewById(R.id.collection_lv);
		TestSupport.waitFor(() -> lv.getCount() == 20);
		// Checks the failed load-more and refresh paths on this list too.
		TestSupport.retriesFailedPages(a, lv);
		// pulling down reloads page one, the newest favourite first
		post("/users/" + me + "/favourites/questions/", token, "{\"question\":{\"guid\":\"seed-q3\"}}");
		TestSupport.pull(a, true);
		TestSupport.waitFor(() -> lv.getCount() == 20 && Q3.equals(question(lv, 0).getQuestion()));
	}

	@Test
	public void myQuestionsAreListedAndDeleted() throws Exception {
		// Logs in with the seed plain user's phone; key 2 lists that user's own questions, Q3 and
		// Q1.
		TestSupport.login(app, "13800000002", "123456", "李农");
		Activity a = collections(2);
		ListView lv = a.findViewById(R.id.collection_lv);
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 2);
		// Q3 is newer, so it is row 0.
		assertEquals(Q3, question(lv, 0).getQuestion());
		a.findViewById(R.id.collection_btn_edit).performClick();
		row(lv, 0).findViewById(R.id.collections_iv_edit).performClick();
		a.findViewById(R.id.collection_btn_delete).performClick();
		TestSupport.waitFor(() -> lv.getCount() == 1);
		assertEquals(Q1, question(lv, 0).getQuestion());
		// One of the 4 seed questions is gone from the server too.
		assertEquals(3, get("/questions").getInt("total_count"));
	}

	// ---- helpers: the stand-in ----

	private static String api(String path) {
		// The host comes from the zhinong.server system property, so requests follow whatever
		// address the stub or a test has set.
		return "https://" + System.getProperty("zhinong.server") + "/api/v1" + path;
	}

	private JSONObject call(HttpRequestBase request, int status) throws Exception {
		// Uses the app's own client, so the tests trust the same key store as the app.
		HttpResponse r = SafeHttpClient.getSpecialKeyStoreClient(app).execute(request);
		String body = EntityUtils.toString(r.getEntity(), "UTF-8");
		// The body is the failure message, so a wrong status shows the server's reply.
		assertEquals(body, status, r.getStatusLine().getStatusCode());
		// Every reply is parsed as a JSON object; a non-JSON body fails the test here.
		return new JSONObject(body);
	}

	private JSONObject get(String path) throws Exception {
		return call(new HttpGet(api(path)), 200);
	}

	/** Posts JSON as the app does (SafeHttpClient, Token header); expects 201. */
	private JSONObject post(String path, String token, String json) throws Exception {
		HttpPost p = new HttpPost(api(path));
		p.addHeader("Authorization", "Token " + token);
		p.addHeader("Content-Type", "application/json");
		p.setEntity(new StringEntity(json, "UTF-8"));
		return call(p, 201);
	}

	/**
	 * Questions are always posted on the same strain, the one crop() hands back; returns the new
	 * question's guid.
	 */
	private String ask(String token, String text) throws Exception {
		return post("/questions", token, new JSONObject().put("question", new JSONObject()
				.put("description", text).put("strain_guid", "st-fanqie-yingtao")).toString()).getString("guid");
	}

	private void answer(String token, String question, String body) throws Exception {
		post("/questions/" + question + "/answers", token,
				new JSONObject().put("answer", new JSONObject().put("body", body)).toString());
	}

	private boolean isFavourite(String user, String question) throws Exception {
		// Asks the server directly whether the question is in the user's favourites.
		return get("/users/" + user + "/favourites/questions/membership?question_guid=" + question)
				.getBoolean("is_member");
	}

	// ---- helpers: screens ----

	private android.content.SharedPreferences prefs() {
		// The same preferences file the app reads its token from; tests overwrite the token key
		// here to force rejected requests.
		return app.getSharedPreferences("selnonix", Context.MODE_PRIVATE);
	}

	/** The detail screen of a listed question, opened from AllQuestionsActivity's row. */
	private FragmentActivity detail(String description) {
		Activity list = Robolectric.buildActivity(AllQuestionsActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.home_consult_lv_content);
		// Only rows already loaded are searched, so the question must be on page one, among the 20
		// newest.
		TestSupport.waitFor(() -> lv.getCount() > 0);
		for (int i = 0; i < lv.getCount(); i++) {
			if (description.equals(question(lv, i).getQuestion())) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				// Builds the detail screen from the intent the row click started.
				return Robolectric.buildActivity(QuestionAndAnswerActivity.class,
						shadowOf(list).getNextStartedActivity()).setup().get();
			}
		}
		// Fails the test when the description is not on the first page.
		throw new AssertionError("not listed: " + description);
	}

	private void answerThroughPopup(FragmentActivity qa, String text) {
		qa.findViewById(R.id.consult_rl_my_answer).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.popup_et)).setText(text);
		popup.getContentView().findViewById(R.id.popup_iv_release).performClick();
		// Failure shows nothing to wait for, so settle gives the post time to end.
		settle();
	}

	private void comment(Activity c, String text) {
		c.findViewById(R.id.comment_btn).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.popup_et)).setText(text);
		// No settle: callers either wait on the list or settle themselves.
		popup.getContentView().findViewById(R.id.popup_iv_release).performClick();
	}

	/** CollectionsActivity as the Mine tab opens it: key 1 favourites, 2 my questions. */
	/** Logs in a new user who has 21 favourite questions; returns the user's guid. */
	private String favouritesOf(String phone) throws Exception {
		String me = TestSupport.login(app, phone, "123456", "收藏者");
		String token = server.tokenOf(me);
		for (int i = 0; i < 21; i++) {
			// Questions are asked by the plain seed user and favourited in order, so 收藏问题20 is the
			// newest favourite.
			String q = ask(li, "收藏问题" + i);
			post("/users/" + me + "/favourites/questions/", token,
					new JSONObject().put("question", new JSONObject().put("guid", q)).toString());
		}
		return me;
	}

	private Activity collections(int key) {
		// An empty UserInfo is enough for the screen; key 1 favourites, 2 my questions.
		return Robolectric.buildActivity(CollectionsActivity.class, new Intent(app, CollectionsActivity.class)
				.putExtra("key_to_collection", key).putExtra("toCollections", new UserInfo())).setup().get();
	}

	/** The crop that SpecialActivity hands back to AskActivity. */
	private Intent crop() {
		Families f = new Families();
		f.setFamilies_Name("茄科");
		Species s = new Species();
		s.setSpecies_Name("番茄");
		Strain t = new Strain();
		t.setStrain_Name("樱桃番茄");
		// Matches the strain guid that ask() posts with.
		t.setGuid("st-fanqie-yingtao");
		return new Intent(app, AskActivity.class).putExtra("current_families", f)
				.putExtra("current_species", s).putExtra("current_strain", t);
	}

	/** A picture on the phone's external storage (JPEG, or PNG for a .png path), last modified at the given time. */
	private static File picture(String path, long modified) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		// Creates the folder, such as DCIM/Camera, so the wall groups the picture under its
		// parent's name.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// A 640 by 480 bitmap at quality 100, encoded by the path's extension.
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(
				path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// Set after writing, since writing would replace the time; the wall orders pictures by it.
		f.setLastModified(modified);
		return f;
	}

	/**
	 * On a list showing page 1 of 21 questions: a failed load-more is asked again, and a failed
	 * refresh leaves the page count as it was, so nothing is loaded twice.
	 */
	/** 21 questions; the screen's first page fails, a pull-down loads it, then TestSupport.retriesFailedPages. */
	private void questionListRetriesFailedLoads(Class<? extends Activity> type) throws Exception {
		// 17 plus the 4 seed questions make 21 questions.
		for (int i = 0; i < 17; i++) {
			ask(li, "咨询问题" + i);
		}
		// The port closes before the screen is built, so its first page fails.
		TestSupport.closedPort();
		Activity a = Robolectric.buildActivity(type).setup().get();
		ListView lv = a.findViewById(R.id.home_consult_lv_content);
		try {
			// The adapter is set even when the load fails.
			TestSupport.waitFor(() -> lv.getAdapter() != null);
		} finally {
			StubServer.start();
		}
		// the failed first page is asked again by pulling down
		TestSupport.pull(a, true);
		TestSupport.waitFor(() -> lv.getCount() == 20);
		// With page one shown, TestSupport checks that failed load-more and refresh calls are
		// retried without loading a page twice.
		TestSupport.retriesFailedPages(a, lv);
	}

	/** Lets background requests that report nothing back finish. */
	private static void settle() {
		// Runs for 1.5 seconds whatever happens, draining the main looper each turn so replies
		// posted by background threads are handled.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(0);
			try {
				// Real time for the background threads to make progress between drains.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the test rather than cutting the wait short.
				throw new AssertionError(e);
			}
		}
	}

	/** Drags the screen's refresh_view down (refresh) or, scrolled to the end, up (load more). */
	private static String loadState(Activity a) {
		// The footer text, compared against string resources such as load_over.
		return ((TextView) a.findViewById(R.id.loadstate_tv)).getText().toString();
	}

	private static ListView answers(FragmentActivity qa, Class<? extends Fragment> type) {
		// Fragments attach and build their views asynchronously, so this waits until one of the
		// requested type has a view.
		TestSupport.waitFor(() -> {
			for (Fragment f : qa.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) {
					return true;
				}
			}
			return false;
		});
		for (Fragment f : qa.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// Each answer fragment holds its own answer_mlv list.
				return f.getView().findViewById(R.id.answer_mlv);
			}
		}
		throw new AssertionError();
	}

	private static View row(ListView lv, int position) {
		// A new row view every call, so it always shows the adapter's current data; two calls give
		// two separate views.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static Users_Question question(ListView lv, int position) {
		// Rows of the question lists hold Users_Question items.
		return (Users_Question) lv.getAdapter().getItem(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int imageOf(View parent, int id) {
		return imageOf((ImageView) parent.findViewById(id));
	}

	private static int imageOf(ImageView v) {
		// Resolves the resource the drawable was made from; 0 when the view has no drawable.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
