/*
 * Robolectric tests that drive the catalogue screens of the app against StubServer: browsing
 * families, species, strains and their questions, sorting and filtering species, paging with
 * retries, font and brightness settings, the picture browser, knowledge and question search with
 * their history databases, QR scanning and finding experts. Most tests build an activity with
 * Robolectric, click a view, then catch the intent that activity started with next() and build the
 * target with open(), so each screen is checked in the order a user reaches it. Network failures
 * come from TestSupport.closedPort(), and every such test calls StubServer.start() in a finally
 * block so later tests find the server answering again.
 */
package com.selnonix.zhinong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.sql.MySQLiteOPenHelper;
import com.selnonix.zhinong.stub.StubServer;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.sortlist.PinyinComparator;
import com.selnonix.zhinong.util.sortlist.SideBar;
import com.zxing.activity.CaptureActivity;
import com.zxing.activity.ScanResultActivity;
import com.zxing.activity.WebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Catalogue, pictures, search, scanning and finding experts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Application context shared by all tests, used to build intents, read shared preferences and
	 * open the history databases.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before every test, so each test begins with the server that TestSupport sets up,
		// whatever an earlier test did.
		TestSupport.server();
	}

	/** Waits until the activity starts another one; returns its intent. */
	private static Intent next(Activity activity) {
		// A one-element array lets the lambda store the intent it polls for, because a lambda
		// cannot assign a local variable. getNextStartedActivity removes the intent it returns, so
		// each call yields a later start and an intent is never seen twice.
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for the next activity started from activity, checks its class and starts it. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity activity, Class<T> target) {
		Intent intent = next(activity);
		// Fails the test if the activity started a different screen than expected, before any time
		// is spent building it.
		assertEquals(target.getName(), intent.getComponent().getClassName());
		// The caught intent is passed on unchanged, so the target activity sees the same extras
		// the app put in; setup() runs it through create, start and resume.
		return Robolectric.buildActivity(target, intent).setup().get();
	}

	private static <T extends Activity> T start(Class<T> target, Intent intent) {
		return Robolectric.buildActivity(target, intent).setup().get();
	}

	private static ListView list(Activity activity, int id) {
		ListView lv = (ListView) activity.findViewById(id);
		// Waits for at least one row, so callers may only use this where the screen is known to
		// load something; an empty result would make the wait fail.
		TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	private static List<String> speciesNames(AdapterView<?> lv) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Casts every item to Species, so this only fits adapters that hold species: the
			// product list and the knowledge-base search results.
			names.add(((Species) lv.getAdapter().getItem(i)).getSpecies_Name());
		}
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Home with the Contents tab shown and its families loaded. */
	private HomeActivity contentsTab() {
		// A logged-in user is needed before HomeActivity is built; the contents grid is looked up
		// again inside the wait because it may not exist until the tab has been clicked.
		TestSupport.login(context, "13800000002", "123456", "李农");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_tab_ll_contents).performClick();
		TestSupport.waitFor(() -> home.findViewById(R.id.home_gv_contents) != null
				&& ((GridView) home.findViewById(R.id.home_gv_contents)).getAdapter() != null);
		return home;
	}

	/** ProductActivity for the family 蔬菜, its first page loaded. */
	private ProductActivity vegetables() {
		Families families = new Families();
		families.setFamilies_Name("蔬菜");
		families.setGuid("fam-shucai");
		// The Families object travels as the "families" extra, and only its name and guid are set,
		// which is all the product screen is given here.
		ProductActivity product = start(ProductActivity.class,
				new Intent(context, ProductActivity.class).putExtra("families", families));
		// Called only for its wait, so the first page of species is loaded before the screen is
		// handed back.
		list(product, R.id.classify_product_lv);
		return product;
	}

	/** ParticularActivity for a species of 蔬菜, after its texts and strains are loaded. */
	private ParticularActivity particular(String name, String guid, String photo) {
		Species species = new Species();
		species.setSpecies_Name(name);
		species.setGuid(guid);
		species.setUrl("https://203.0.113.10/api/v1/families/fam-shucai/species");
		species.setPhotoUrl("https://203.0.113.10/oss/" + photo);
		ParticularActivity particular = start(ParticularActivity.class,
				new Intent(context, ParticularActivity.class).putExtra("second_Info", species));
		// The strains are read from the activity's own "species" field by reflection, so the wait
		// ends only once the activity has filled that field from the server.
		TestSupport.waitFor(() -> species(particular).strains != null && !species(particular).strains.isEmpty());
		return particular;
	}

	private static Species species(ParticularActivity particular) {
		// Reads the private field through ReflectionHelpers, so renaming the field in
		// ParticularActivity breaks every test that calls this.
		return ReflectionHelpers.getField(particular, "species");
	}

	// ---- browsing the catalogue ----

	@Test
	public void browseFamilySpeciesStrainsAndQuestions() {
		HomeActivity home = contentsTab();
		((GridView) home.findViewById(R.id.home_gv_contents)).performItemClick(null, 0, 0);
		ProductActivity product = open(home, ProductActivity.class);
		assertEquals("蔬菜", text(product, R.id.tv_product_title));
		ListView species = list(product, R.id.classify_product_lv);

		// Position 1 of the sorted vegetables is 番茄, as the title check below confirms: 白菜 comes
		// before it.
		species.performItemClick(null, 1, 1);
		ParticularActivity particular = open(product, ParticularActivity.class);
		assertEquals("番茄", text(particular, R.id.tv_product_title));
		// Both rows clicked below need the strains loaded, so the test waits for them first.
		TestSupport.waitFor(() -> species(particular).strains != null && !species(particular).strains.isEmpty());

		particular.findViewById(R.id.particular_rl_technology).performClick();
		SpeciActivity speci = open(particular, SpeciActivity.class);
		assertEquals("种植技术", text(speci, R.id.spec_tv_title));
		// Only the start of the planting text is compared, so a longer text from the server still
		// passes.
		assertTrue(text(speci, R.id.spece_tv_content).startsWith("育苗期保持20～25℃"));

		particular.findViewById(R.id.particular_rl_special).performClick();
		SpecialActivity special = open(particular, SpecialActivity.class);
		GridView strains = (GridView) special.findViewById(R.id.special_gv);
		assertEquals(2, strains.getAdapter().getCount());
		// The cell is built straight from the adapter, and the click is on its text view, which is
		// the view that opens the strain page.
		View cell = strains.getAdapter().getView(0, null, strains);
		assertEquals("樱桃番茄", ((TextView) cell.findViewById(R.id.special_tv_item)).getText().toString());
		cell.findViewById(R.id.special_tv_item).performClick();

		AboutStrainActivity about = open(special, AboutStrainActivity.class);
		assertEquals("樱桃番茄的相关提问", text(about, R.id.tv_product_title));
		ListView questions = list(about, R.id.aboutstarin_plv);
		assertEquals(1, questions.getAdapter().getCount());
		Users_Question q = (Users_Question) questions.getAdapter().getItem(0);
		assertEquals("樱桃番茄叶子发黄卷曲，是什么原因？", q.getQuestion());
		questions.performItemClick(null, 0, 0);
		Intent qa = next(about);
		assertEquals(QuestionAndAnswerActivity.class.getName(), qa.getComponent().getClassName());
		// The question goes to the answer screen as a serialized "user_question" extra; its guid
		// shows it is the question seeded by the server.
		assertEquals("seed-q1", ((Users_Question) qa.getSerializableExtra("user_question")).getGuid());

		about.findViewById(R.id.product_ll_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void strainQuestionsRetryFailedLoads() throws Exception {
		// 20 more questions on 樱桃番茄: 21 in all, two pages
		String token = StubServer.start().tokenOf("seed-user-li");
		// Twenty posts plus the one seeded question make 21 questions on this strain, enough for a
		// second page when a page holds 20.
		for (int i = 0; i < 20; i++) {
			HttpPost post = new HttpPost("https://" + System.getProperty("zhinong.server") + "/api/v1/questions");
			post.addHeader("Authorization", "Token " + token);
			post.addHeader("Content-Type", "application/json");
			post.setEntity(new StringEntity("{\"question\":{\"description\":\"樱桃番茄问题" + i
					+ "\",\"strain_guid\":\"st-fanqie-yingtao\"}}", "UTF-8"));
			// Each post is authenticated with the token of the seeded user and must come back with
			// 201, or the page arithmetic below would be off.
			assertEquals(201, SafeHttpClient.getSpecialKeyStoreClient(context).execute(post).getStatusLine()
					.getStatusCode());
		}
		Strain strain = new Strain();
		strain.setGuid("st-fanqie-yingtao");
		strain.setStrain_Name("樱桃番茄");
		try {
			TestSupport.closedPort();
			AboutStrainActivity about = start(AboutStrainActivity.class,
					new Intent(context, AboutStrainActivity.class).putExtra("strain", strain));
			ListView lv = (ListView) about.findViewById(R.id.aboutstarin_plv);
			// With the port closed the first load fails, but the list still gets an adapter, so
			// this wait ends with an empty list.
			TestSupport.waitFor(() -> lv.getAdapter() != null);
			// The server comes back before the pull, so the retried first page now succeeds and
			// shows 20 of the 21 questions.
			StubServer.start();
			// the failed first page is asked again by pulling down
			TestSupport.pull(about, true);
			TestSupport.waitFor(() -> lv.getCount() == 20);
			TestSupport.retriesFailedPages(about, lv);
		} finally {
			// Restarts the server even when an assertion fails, so tests run later are not left
			// without one.
			StubServer.start();
		}
	}

	@Test
	public void speciesSortByPinyinUnderLetterSections() {
		ProductActivity product = vegetables();
		ListView lv = (ListView) product.findViewById(R.id.classify_product_lv);
		// Species are sorted by the first pinyin letter of their name, not by the order the server
		// sends them.
		assertEquals(Arrays.asList("白菜", "番茄", "黄瓜", "辣椒"), speciesNames(lv));
		List<String> letters = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			letters.add(((Species) lv.getAdapter().getItem(i)).getSortLetters());
		}
		assertEquals(Arrays.asList("B", "F", "H", "L"), letters);

		// touching H on the side bar jumps to 黄瓜 and shows the letter; a letter without species does nothing
		SideBar bar = (SideBar) product.findViewById(R.id.classify_product_sidrbar);
		// The y coordinate is the middle of the eighth of 27 equal-height cells on the side bar;
		// that cell holds H, and the list moves to 黄瓜 at position 2.
		touch(bar, MotionEvent.ACTION_DOWN, (7 + 0.5f) / 27 * bar.getHeight());
		assertEquals(2, lv.getSelectedItemPosition());
		assertEquals("H", text(product, R.id.classify_product_dialog));
		assertEquals(View.VISIBLE, product.findViewById(R.id.classify_product_dialog).getVisibility());
		// Lifting the finger hides the letter overlay again, made INVISIBLE rather than GONE.
		touch(bar, MotionEvent.ACTION_UP, (7 + 0.5f) / 27 * bar.getHeight());
		assertEquals(View.INVISIBLE, product.findViewById(R.id.classify_product_dialog).getVisibility());
		// No species starts with Z, so the section lookup reports -1 instead of a position.
		assertEquals(-1, ((SectionIndexer) lv.getAdapter()).getPositionForSection('Z'));
	}

	@Test
	public void speciesUnderTheSameSignCompareEqual() {
		Species one = new Species();
		one.setSortLetters("#");
		Species two = new Species();
		two.setSortLetters("#");
		// The comparison is checked both ways because two species under the same sort sign must
		// tie in either order.
		assertEquals(0, new PinyinComparator().compare(one, two));
		assertEquals(0, new PinyinComparator().compare(two, one));
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Builds one event at x = 5 with the given y; the event is recycled after dispatch, so
		// callers must not keep it.
		MotionEvent e = MotionEvent.obtain(now, now, action, 5, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void filterMatchesNameOrPinyin() {
		ProductActivity product = vegetables();
		ListView lv = (ListView) product.findViewById(R.id.classify_product_lv);
		EditText filter = (EditText) product.findViewById(R.id.product_title_et_search);
		// Lower-case pinyin finds 黄瓜 by the spelling of its name, while the Chinese character
		// below matches the name itself.
		filter.setText("huang");
		assertEquals(Arrays.asList("黄瓜"), speciesNames(lv));
		filter.setText("菜");
		assertEquals(Arrays.asList("白菜"), speciesNames(lv));
		// pinyin is matched as written: lower case only
		filter.setText("Huang");
		assertEquals(0, lv.getAdapter().getCount());
		// Clearing the filter brings back the full sorted list, so filtering never removes items
		// from the loaded data.
		filter.setText("");
		assertEquals(Arrays.asList("白菜", "番茄", "黄瓜", "辣椒"), speciesNames(lv));
	}

	@Test
	public void pullingPastTheLastPageLoadsNothingMore() {
		ProductActivity product = vegetables();
		ListView lv = (ListView) product.findViewById(R.id.classify_product_lv);
		PullToRefreshLayout ptrl = (PullToRefreshLayout) product.findViewById(R.id.refresh_view);
		TextView state = (TextView) ptrl.findViewById(R.id.loadstate_tv);
		// A negative dy drags upward, which asks for the next page; all four vegetables came on
		// the first page, so the state line shows the load_over text and nothing is added.
		drag(ptrl, -600);
		TestSupport.waitFor(() -> product.getString(R.string.load_over).equals(state.getText().toString()));
		assertEquals(4, lv.getAdapter().getCount());
	}

	@Test
	public void secondPageIsRetriedAfterAFailureAndSortedIn() throws Exception {
		// 蔬菜 with 501 species: 茄子, the last, is alone on page 2 (500 a page)
		StubServer server = StubServer.start();
		// 496 extra species plus the four seeded ones and 茄子 make 501, so 500 arrive on the first
		// page and 茄子 alone on the second.
		for (int i = 0; i < 496; i++) {
			server.addSpecies("fam-shucai", "sp-tiancai-" + i, "甜菜" + i);
		}
		server.addSpecies("fam-shucai", "sp-qiezi", "茄子");
		ProductActivity product = vegetables();
		ListView lv = (ListView) product.findViewById(R.id.classify_product_lv);
		assertEquals(500, lv.getAdapter().getCount());
		PullToRefreshLayout ptrl = (PullToRefreshLayout) product.findViewById(R.id.refresh_view);
		TextView state = (TextView) ptrl.findViewById(R.id.loadstate_tv);
		// Only the second-page request runs with the port closed; the first page was loaded above.
		TestSupport.closedPort();
		try {
			drag(ptrl, 600);
			// The state line shows the load_fail text once the page request fails; the finally
			// block brings the server back right after.
			TestSupport.waitFor(() -> product.getString(R.string.load_fail).equals(state.getText().toString()));
		} finally {
			StubServer.start();
		}
		// Moves the main looper clock forward 7 seconds so the delayed close of the header runs;
		// the second drag then starts from a closed header.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the header closes
		drag(ptrl, 600);
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 501);
		// The retried page is merged into the sorted list: after B, F, H and L comes 茄子 under Q,
		// so it sits at index 4, ahead of every 甜菜 under T.
		assertEquals("茄子", ((Species) lv.getAdapter().getItem(4)).getSpecies_Name());
		((EditText) product.findViewById(R.id.product_title_et_search)).setText("qiezi");
		// The filter searches the merged list, so the species from the second page is found by its
		// pinyin.
		assertEquals(Arrays.asList("茄子"), speciesNames(lv));
	}

	/** DOWN, MOVE by dy, UP on the pull layout. */
	private static void drag(View view, float dy) {
		// The drag starts in the middle of the view and moves in ten equal steps, so the layout
		// sees a steady pull before the UP event.
		float y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, y);
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, y + dy * i / 10);
		}
		touch(view, MotionEvent.ACTION_UP, y + dy);
	}

	@Test
	public void sectionTextWithFontSizeAndBrightness() {
		Species species = new Species();
		species.setIntroduction("番茄，茄科番茄属一年生草本植物。");
		Intent intent = new Intent(context, SpeciActivity.class).putExtra("toSpec", species)
				.putExtra("spec", "物种简介").putExtra("flag", 1);
		ActivityController<SpeciActivity> controller = Robolectric.buildActivity(SpeciActivity.class, intent).setup();
		SpeciActivity speci = controller.get();
		TextView content = (TextView) speci.findViewById(R.id.spece_tv_content);
		assertEquals("番茄，茄科番茄属一年生草本植物。", content.getText().toString());
		int width = speci.getResources().getDisplayMetrics().widthPixels;
		float sp = speci.getResources().getDisplayMetrics().scaledDensity;
		// The expected size keeps integer division: on a 320-pixel-wide screen 320 * 28 / 1280
		// gives 7, times scaledDensity; a width not a multiple of 1280 / 28 is rounded down the
		// same way.
		assertEquals(width * 28 / 1280 * sp, content.getTextSize(), 0.01);

		speci.findViewById(R.id.spec_ll_font).performClick();
		// The font panel is a PopupWindow, found through the application shadow as the last one
		// shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View panel = popup.getContentView();
		panel.findViewById(R.id.font_large).performClick();
		// The large choice gives 36 / 1280 of the width: 320 * 36 / 1280 = 9 on a 320-pixel
		// screen.
		assertEquals(width * 36 / 1280 * sp, content.getTextSize(), 0.01);
		// The chosen option is marked by white text.
		assertEquals(Color.WHITE, ((TextView) panel.findViewById(R.id.font_large)).getCurrentTextColor());

		// brightness: never below 80, written to the system setting and this window
		((SeekBar) panel.findViewById(R.id.font_seekbar)).setProgress(10);
		assertEquals(80, Settings.System.getInt(speci.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(80 / 255f, speci.getWindow().getAttributes().screenBrightness, 0.001);
		panel.findViewById(R.id.font_finish).performClick();
		assertFalse(popup.isShowing());

		// Saving happens as the activity is torn down; the large choice is stored as 3 under
		// "font_size", and a new screen built with the same intent starts at the large size.
		controller.pause().stop().destroy();
		assertEquals(3, context.getSharedPreferences("selnonix", Context.MODE_PRIVATE).getInt("font_size", -1));
		SpeciActivity again = start(SpeciActivity.class, intent);
		assertEquals(width * 36 / 1280 * sp, ((TextView) again.findViewById(R.id.spece_tv_content)).getTextSize(), 0.01);
	}

	// ---- pictures ----

	@Test
	public void imageBrowserOpensAtTheTappedPicture() {
		ParticularActivity particular = particular("番茄", "sp-fanqie", "species_fanqie.png");
		// Tapping the species picture opens the browser on a list holding only that photo, at
		// position 0.
		particular.findViewById(R.id.particular_iv_bitmap).performClick();
		Intent one = next(particular);
		assertEquals(ImageBrowserActivity.class.getName(), one.getComponent().getClassName());
		assertEquals(Arrays.asList("https://203.0.113.10/oss/species_fanqie.png"), one.getStringArrayListExtra("photos"));
		assertEquals(0, one.getIntExtra("position", -1));

		// a question's second picture on the strain page
		Strain strain = new Strain();
		strain.setGuid("st-fanqie-yingtao");
		strain.setStrain_Name("樱桃番茄");
		AboutStrainActivity about = start(AboutStrainActivity.class,
				new Intent(context, AboutStrainActivity.class).putExtra("strain", strain));
		ListView questions = list(about, R.id.aboutstarin_plv);
		View row = questions.getAdapter().getView(0, null, questions);
		((GridView) row.findViewById(R.id.consult_mgv_picture)).performItemClick(null, 1, 1);
		ImageBrowserActivity browser = open(about, ImageBrowserActivity.class);
		ViewPager pager = (ViewPager) browser.findViewById(R.id.pagerview);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	// ---- search ----

	@Test
	public void searchKnowledgeBaseKeepsHistory() {
		HomeActivity home = contentsTab();
		home.findViewById(R.id.home_title_et_search).performClick();
		// The search box on the contents tab passes from = 1, the knowledge-base search; from = 2
		// searches questions.
		Intent intent = next(home);
		assertEquals(1, intent.getIntExtra("from", -1));
		SearchSpecialtyActivity search = start(SearchSpecialtyActivity.class, intent);
		((EditText) search.findViewById(R.id.search_specialty_et_search)).setText("番茄");
		search.findViewById(R.id.search_specialty_btn_go).performClick();
		ListView results = list(search, R.id.classify_product_lv);
		// Once results are shown the history panel is GONE.
		assertEquals(View.GONE, search.findViewById(R.id.search_i_history).getVisibility());
		assertEquals(Arrays.asList("番茄"), speciesNames(results));
		results.performItemClick(null, 0, 0);
		Intent particular = next(search);
		assertEquals(ParticularActivity.class.getName(), particular.getComponent().getClassName());
		assertEquals("sp-fanqie", ((Species) particular.getSerializableExtra("second_Info")).getGuid());

		// the same screen searches again: a term whose results overlap the first lists them all
		Adapter first = results.getAdapter();
		((EditText) search.findViewById(R.id.search_specialty_et_search)).setText("蔬菜");
		search.findViewById(R.id.search_specialty_btn_go).performClick();
		// A new search installs a new adapter rather than updating the old one, so the wait
		// compares adapter identity.
		TestSupport.waitFor(() -> results.getAdapter() != first);
		// The species of 蔬菜 come back in server order, not re-sorted by pinyin as on the product
		// screen, and 番茄 appears again alongside them.
		assertEquals(Arrays.asList("番茄", "白菜", "黄瓜", "辣椒"), speciesNames(results));

		// the next visit lists the history from history_kb.db, newest first; a stored term searched
		// again is listed once; one is deleted, then all
		ListView history = openSearch(1, "黄瓜");
		// Three searches so far, listed newest first: 黄瓜, then 蔬菜, then 番茄.
		assertEquals(Arrays.asList("黄瓜", "蔬菜", "番茄"), historyOf(history));
		// Tapping the oldest term searches for it again; the history keeps the same order and does
		// not add a second 番茄.
		history.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("番茄"), speciesNames(list((Activity) history.getContext(), R.id.classify_product_lv)));
		assertEquals(Arrays.asList("黄瓜", "蔬菜", "番茄"), historyOf(history));
		// Deleting row 1 removes 蔬菜 from history_kb.db itself, as the stored list shows.
		history.getAdapter().getView(1, null, history).findViewById(R.id.ll_delete_history).performClick();
		assertEquals(Arrays.asList("黄瓜", "番茄"), stored("history_kb.db"));
		SearchSpecialtyActivity third = start(SearchSpecialtyActivity.class,
				new Intent(context, SearchSpecialtyActivity.class).putExtra("from", 1));
		third.findViewById(R.id.search_specialty_tv_clear_history).performClick();
		// Clearing empties both the list on screen and the table.
		assertEquals(0, ((ListView) third.findViewById(R.id.search_specialty_lv_history)).getAdapter().getCount());
		assertEquals(Arrays.asList(), stored("history_kb.db"));
	}

	/** A second search screen of the kind: searches text, returns its history list (reloaded). */
	private ListView openSearch(int from, String text) {
		// Searches on one screen, then builds a second screen of the same kind, because the
		// history list is only read when a screen starts.
		SearchSpecialtyActivity search = start(SearchSpecialtyActivity.class,
				new Intent(context, SearchSpecialtyActivity.class).putExtra("from", from));
		((EditText) search.findViewById(R.id.search_specialty_et_search)).setText(text);
		search.findViewById(R.id.search_specialty_btn_go).performClick();
		// Called only to wait until the search results are loaded, which is when the term has been
		// saved.
		list(search, R.id.classify_product_lv);
		SearchSpecialtyActivity again = start(SearchSpecialtyActivity.class,
				new Intent(context, SearchSpecialtyActivity.class).putExtra("from", from));
		return (ListView) again.findViewById(R.id.search_specialty_lv_history);
	}

	private static List<String> historyOf(ListView history) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			texts.add((String) history.getAdapter().getItem(i));
		}
		return texts;
	}

	private List<String> stored(String db) {
		List<String> texts = new ArrayList<>();
		try (Cursor c = new MySQLiteOPenHelper(context, db, 1).getReadableDatabase()
				.rawQuery("SELECT content FROM history ORDER BY id DESC", null)) {
			while (c.moveToNext()) {
				texts.add(c.getString(0));
			}
		}
		return texts;
	}

	@Test
	public void searchQuestionsKeepsItsOwnHistory() {
		SearchSpecialtyActivity search = start(SearchSpecialtyActivity.class,
				new Intent(context, SearchSpecialtyActivity.class).putExtra("from", 2));
		((EditText) search.findViewById(R.id.search_specialty_et_search)).setText("稻瘟");
		search.findViewById(R.id.search_specialty_btn_go).performClick();
		ListView results = list(search, R.id.classify_product_lv);
		assertEquals(1, results.getAdapter().getCount());
		Users_Question q = (Users_Question) results.getAdapter().getItem(0);
		assertEquals("水稻稻瘟病用什么药防治效果好？", q.getQuestion());
		// The answer count is kept as a string, hence the text "1".
		assertEquals("1", q.getAnswerTotal());
		results.performItemClick(null, 0, 0);
		Intent qa = next(search);
		assertEquals(QuestionAndAnswerActivity.class.getName(), qa.getComponent().getClassName());
		assertEquals("seed-q2", ((Users_Question) qa.getSerializableExtra("user_question")).getGuid());
		// A question search writes only to history_que.db; the knowledge-base history stays empty.
		assertEquals(Arrays.asList("稻瘟"), stored("history_que.db"));
		assertEquals(Arrays.asList(), stored("history_kb.db"));
	}

	@Test
	public void emptySearchAsksForText() {
		SearchSpecialtyActivity search = start(SearchSpecialtyActivity.class,
				new Intent(context, SearchSpecialtyActivity.class).putExtra("from", 1));
		// Go with an empty box only shows a toast: no search runs, no adapter is set and nothing
		// is stored.
		search.findViewById(R.id.search_specialty_btn_go).performClick();
		assertEquals("请输入需要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) search.findViewById(R.id.classify_product_lv)).getAdapter());
		assertEquals(Arrays.asList(), stored("history_kb.db"));
	}

	@Test
	public void searchWithTheServerUnreachableShowsNoResults() throws Exception {
		TestSupport.closedPort();
		try {
			// Both kinds of search, 1 and 2, are checked the same way while the port is closed.
			for (int from = 1; from <= 2; from++) {
				SearchSpecialtyActivity search = start(SearchSpecialtyActivity.class,
						new Intent(context, SearchSpecialtyActivity.class).putExtra("from", from));
				((EditText) search.findViewById(R.id.search_specialty_et_search)).setText("番茄");
				search.findViewById(R.id.search_specialty_btn_go).performClick();
				ListView results = (ListView) search.findViewById(R.id.classify_product_lv);
				TestSupport.waitFor(() -> results.getAdapter() != null);
				// A failed search still sets an empty adapter, so no old results remain on screen.
				assertEquals(0, results.getAdapter().getCount());
				assertEquals("请求数据超时，请稍后再试", ShadowToast.getTextOfLatestToast());
				// The loading dialog must be closed once the timeout toast is shown.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			StubServer.start();
		}
	}

	// ---- scanning ----

	@Test
	public void scanFromContentsTabShowsAndOpensTheLink() throws Exception {
		HomeActivity home = contentsTab();
		home.findViewById(R.id.home_title_btn_scan).performClick();
		// The scan button starts CaptureActivity for a result with request code 0; the shadow
		// keeps that start in two queues, so next() below drains the second one.
		ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(0, forResult.requestCode);
		next(home); // the same start, from the list of all started activities
		CaptureActivity capture = start(CaptureActivity.class, forResult.intent);
		// The camera is read from the activity's private field so preview frames can be fed to it
		// directly.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a frame with no code: nothing happens and scanning goes on
		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		// The "decoding" flag falls back to false once a frame has been handled; a blank frame
		// starts nothing and leaves scanning running.
		TestSupport.waitFor(() -> !(Boolean) ReflectionHelpers.getField(capture, "decoding"));
		assertNull(shadowOf(capture).getNextStartedActivity());
		assertFalse(capture.isFinishing());

		String link = "http://localhost/zhinong";
		shadowOf(camera).invokePreviewCallback(frame(link, size.width, size.height));
		ScanResultActivity result = open(capture, ScanResultActivity.class);
		assertTrue(capture.isFinishing());
		// A decoded code finishes the capture screen with RESULT_OK and the text under "result",
		// and also opens ScanResultActivity itself.
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent data = shadowOf(capture).getResultIntent();
		assertEquals(link, data.getStringExtra("result"));
		// The result is handed back to home by hand; home then shows the scanned text as a toast.
		shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, data);
		assertEquals(link, ShadowToast.getTextOfLatestToast());

		assertEquals("网址", text(result, R.id.scanresult_tv_type));
		assertEquals(link, text(result, R.id.scanresult_tv_result));
		result.findViewById(R.id.scanresult_btn).performClick();
		WebViewActivity web = open(result, WebViewActivity.class);
		// Opening the link finishes the result screen and loads the scanned text, unchanged, in
		// the web view.
		assertTrue(result.isFinishing());
		assertEquals(link, shadowOf(webView(web)).getLastLoadedUrl());
	}

	private static WebView webView(Activity activity) {
		// The WebView is taken to be the first child of the content view.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** An NV21 preview frame: the QR code of text (or a blank grey picture) as luminance. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// NV21 holds a full luminance plane of width * height bytes followed by half that much for
		// colour, so 640 x 480 needs 460800 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		// Filling with 128 makes a flat grey picture; the colour part is never written again, so
		// it stays at 128.
		Arrays.fill(data, (byte) 128);
		if (text != null) {
			// The QR code is square and drawn in the top-left corner at the size of the shorter
			// side, 480 on a 640 x 480 frame.
			int side = Math.min(width, height);
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					boolean dark = x < side && y < side && qr.get(x, y);
					// Only the luminance plane is written: dark modules become 0 and everything
					// else 255, so the area outside the code turns white as well.
					data[y * width + x] = (byte) (dark ? 0 : 255);
				}
			}
		}
		return data;
	}

	@Test
	public void plainTextScanHasNoLink() {
		ScanResultActivity result = start(ScanResultActivity.class,
				new Intent(context, ScanResultActivity.class).putExtra("result", "樱桃番茄 st-fanqie-yingtao"));
		// A scan result without a link is labelled as text and the button that opens a page is
		// GONE.
		assertEquals("文本", text(result, R.id.scanresult_tv_type));
		assertEquals(View.GONE, result.findViewById(R.id.scanresult_btn).getVisibility());
	}

	@Test
	public void httpsAndUpperCaseLinksCanBeOpened() {
		// Both an https link and one with an upper-case scheme are accepted as links and loaded
		// unchanged.
		for (String link : Arrays.asList("https://localhost/zhinong", "HTTP://localhost/zhinong")) {
			ScanResultActivity result = start(ScanResultActivity.class,
					new Intent(context, ScanResultActivity.class).putExtra("result", link));
			assertEquals("网址", text(result, R.id.scanresult_tv_type));
			result.findViewById(R.id.scanresult_btn).performClick();
			assertEquals(link, shadowOf(webView(open(result, WebViewActivity.class))).getLastLoadedUrl());
		}
	}

	// ---- finding an expert ----

	@Test
	public void findExpertBySpeciesAndByTheme() {
		FindExpertActivity find = start(FindExpertActivity.class, new Intent(context, FindExpertActivity.class));
		assertEquals("找专家", text(find, R.id.tv_product_title));
		find.findViewById(R.id.findexpert_btn_spe).performClick();
		FindExpertFromSpeActivity bySpecies = open(find, FindExpertFromSpeActivity.class);
		assertEquals("按科目找专家", text(bySpecies, R.id.tv_product_title));
		// The back row finishes the screen, as on the other catalogue screens.
		bySpecies.findViewById(R.id.product_ll_back).performClick();
		assertTrue(bySpecies.isFinishing());

		find.findViewById(R.id.findexpert_btn_theme).performClick();
		FindExpertFromThemeActivity byTheme = open(find, FindExpertFromThemeActivity.class);
		ListView families = (ListView) byTheme.findViewById(R.id.fromtheme_lv_left);
		GridView topics = (GridView) byTheme.findViewById(R.id.fromtheme_gv_right);
		TestSupport.waitFor(() -> topics.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < families.getAdapter().getCount(); i++) {
			names.add(((Families) families.getAdapter().getItem(i)).getFamilies_Name());
		}
		// The family list on the left holds four families in this order.
		assertEquals(Arrays.asList("蔬菜", "水果", "粮食作物", "其它"), names);
		assertEquals(5, topics.getAdapter().getCount());
		// Topics are named after the chosen family's position, so the first family lists 病虫害防治0
		// first.
		assertEquals("病虫害防治0", topics.getAdapter().getItem(0));

		families.performItemClick(null, 2, 2);
		// Clicking family 2 swaps the topics at once, without any wait.
		assertEquals("病虫害防治2", topics.getAdapter().getItem(0));
		TextView picked = (TextView) families.getAdapter().getView(2, null, families).findViewById(R.id.tv_classialty_left);
		// The picked family's row is drawn in #fd6262; the row is built fresh from the adapter to
		// read that color.
		assertEquals(Color.parseColor("#fd6262"), picked.getCurrentTextColor());
	}

	@Test
	public void themesWithoutFamilies() throws Exception {
		// the stored family list is empty: no family, no topic
		context.getSharedPreferences("selnonix", Context.MODE_PRIVATE).edit()
				.putString("families", "{\"total_pages\":0,\"_embedded\":{\"families\":[]}}").commit();
		FindExpertFromThemeActivity empty = start(FindExpertFromThemeActivity.class,
				new Intent(context, FindExpertFromThemeActivity.class));
		GridView topics = (GridView) empty.findViewById(R.id.fromtheme_gv_right);
		TestSupport.waitFor(() -> topics.getAdapter() != null);
		assertEquals(0, topics.getAdapter().getCount());

		// nothing stored and the server unreachable: the timeout toast, and the dialog closes
		context.getSharedPreferences("selnonix", Context.MODE_PRIVATE).edit().remove("families").commit();
		TestSupport.closedPort();
		try {
			FindExpertFromThemeActivity offline = start(FindExpertFromThemeActivity.class,
					new Intent(context, FindExpertFromThemeActivity.class));
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The dialog is read before waiting, so this waits for that same dialog to close after
			// the failed load.
			TestSupport.waitFor(() -> !dialog.isShowing());
			assertEquals("请求数据超时，请稍后再试", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ListView) offline.findViewById(R.id.fromtheme_lv_left)).getAdapter().getCount());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void speciesPickerClosesItsDialogWhenALoadFails() throws Exception {
		SelectSpecActivity select = start(SelectSpecActivity.class, new Intent(context, SelectSpecActivity.class));
		// The first load succeeds before the port is closed, so the species list starts with rows.
		ListView species = list(select, R.id.home_classialty_lv_right);
		TestSupport.closedPort();
		try {
			// the family's species fail to load: an empty list
			((ListView) select.findViewById(R.id.home_classialty_lv_left)).performItemClick(null, 0, 0);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A failed species load for a family leaves an empty list and still closes its dialog.
			TestSupport.waitFor(() -> species.getAdapter().getCount() == 0 && !dialog.isShowing());

			// the first load fails: nothing to show
			SelectSpecActivity offline = start(SelectSpecActivity.class, new Intent(context, SelectSpecActivity.class));
			Dialog first = ShadowDialog.getLatestDialog();
			TestSupport.waitFor(() -> !first.isShowing());
			// When the very first load fails, the species list on the right never gets an adapter.
			assertNull(((ListView) offline.findViewById(R.id.home_classialty_lv_right)).getAdapter());
		} finally {
			StubServer.start();
		}
	}
}
