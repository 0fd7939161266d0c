/*
 * Shows a paged list of questions fetched from a web API in a pull-to-refresh list, and opens a
 * question's detail screen, the ask screen or the search screen on tap. onCreate shows a progress
 * dialog and loads page 1 on a worker thread through initDatas. The activity-wide handler then
 * builds or updates the adapter on message 0, and shows a timeout toast on message 10, which the
 * network methods send from whatever thread they run on when a request or parse throws. Pull-down
 * and load-more each run initDatas on a new thread and post the result to a handler of their own.
 * The static page counter and the pages total from the last successful response are shared by all
 * these paths and decide what load-more requests. searchKB and getSearchResult form a two-step
 * search: the first obtains a search URI, and the second fetches it and fills in each hit's strain
 * name and answer count with further requests.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.adapter.consult.Consult_Content_ListViewAdapter;
import com.selnonix.zhinong.adapter.consult.Consult_Popup_ListViewAdaper;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.Users_Message;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.view.MyListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllQuestionsActivity extends BaseActivity implements View.OnClickListener{
	private Button home_consult_btn_ask;

	private PullToRefreshLayout ptrl;

	private ListView home_consult_lv_content;

	private EditText home_consult_title_et_search;
	private LinearLayout product_ll_back;
	private TextView tv_product_title;
	
	private ArrayList<Users_Question> users_Questions;// 问题列表

	private OSSHelper ossHelper;

	private Consult_Content_ListViewAdapter content_Adapter;

	private ProgressDialog pDialog;

	private String content;
	private Toast toast = null;

	private int count;
	private View layout;// 弹出框
	private ArrayList<Users_Message> messages;
	/**
	 * Result count reported by the last successful getSearchResult call.
	 */
	private int total;
	/**
	 * total_pages from the last successful initDatas response. It starts at 0, so a load-more
	 * before any successful load requests nothing and reports no more data.
	 */
	private int pages;
	/**
	 * Static, so it is shared by every instance of this activity. It holds the page most recently
	 * requested by the load paths.
	 */
	private static int page;
	private String search_result;

	/**
	 * Page size sent as the size query parameter; for example, page 2 is requested as
	 * "?page=2&size=20".
	 */
	private static final int NUM = 20;// 每次加载20条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_allquesions);
		// One Toast is made here and reused through setText and show, so a new message replaces
		// the text of the old one.
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		initView();
		// Must be set before the loader thread starts, because initDatas uses it to build avatar
		// and photo paths and URLs.
		ossHelper = OSSHelper.getInstance(AllQuestionsActivity.this);
		// Created before the loader thread starts and before message 0 arrives, because the
		// adapter is built on this same list.
		users_Questions = new ArrayList<Users_Question>();

		pDialog = ProgressDialog.show(AllQuestionsActivity.this, null,
				"加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		// Back dismisses the dialog. Returning false still lets the dialog run its own key
		// handling.
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					pDialog.dismiss();
					break;
				}
				return false;
			}
		});
		// The first page loads off the UI thread. The dialog is dismissed when message 0 arrives,
		// which is sent also when the load failed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				page = 1;
				ArrayList<Users_Question> questions = initDatas(page);
				if (questions != null) {
					users_Questions.addAll(questions);
				}
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();

		// The item-click listener reads content_Adapter only when an item is tapped, so it can be
		// registered before the adapter exists.
		initEvevt();
	}

	/**
	 * @param page
	 *            页码
	 * @return 问题列表，请求失败时为 null
	 */
	private ArrayList<Users_Question> initDatas(int page) {// 获取全部最新问题列表
		// Only exceptions send message 10. A non-200 status skips the parsing block and returns
		// null with no toast; for example, a 404 falls through to the final return.
		try {
			ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
			Set<String> photo_set = new HashSet<String>();
			String url = "https://203.0.113.10/api/v1/questions";
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			// The connection timeout stays at 10 s. The SO_TIMEOUT set on the next line is
			// overwritten by the call below it.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			// Socket 超时改为 3 秒
			HttpConnectionParams.setSoTimeout(client.getParams(), 3000);
			HttpGet get = new HttpGet(url+"?page="+page+"&size="+NUM);
			HttpResponse response = client.execute(get);
			int statusCode = response
					.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity,
						"UTF-8");
				JSONObject root = new JSONObject(result);
				pages = Integer.valueOf(root.getString("total_pages"));
				JSONObject embedded = (JSONObject) root
						.get("_embedded");
				JSONArray jArray = embedded
						.getJSONArray("questions");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject questionJson = (JSONObject) jArray
							.get(i);
					Users_Question question = new Users_Question();
					String guid = questionJson.getString("guid");
					question.setGuid(guid);
					String description = questionJson
							.getString("description");
					question.setQuestion(description);
					String created_at = questionJson
							.getString("created_at");
					question.setCreated_at(created_at);
					String time = TimeHelper.getTime(created_at);
					question.setTime(time);
					UserInfo userInfo = new UserInfo();
					JSONObject userJson = (JSONObject) questionJson
							.get("user");
					// Keys are collected first so that avatar is read only when it is present. A
					// user without it gets no photo uuid, path or URL.
					Iterator keys = userJson.keys();
					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}
					String name = userJson.getString("name");
					// Android's org.json getString returns a JSON null as the text null, so that
					// text is replaced by the anonymous-user label.
					if ("null".equals(name)) {
						name = "匿名用户";
					}

					userInfo.setUserName(name);
					guid = userJson.getString("guid");
					userInfo.setGuid(guid);
					if (key.contains("avatar")) {
						String photo_uuid = userJson
								.getString("avatar");
						userInfo.setPhoto_uuid(photo_uuid);
						String path = new File(ossHelper
								.getFileName(), photo_uuid)
								.getAbsolutePath();
						userInfo.setPath(path);
						userInfo.setPhotoUrl(ossHelper
								.getUrl(photo_uuid));
					}
					question.setUserInfo(userInfo);
					JSONObject links = (JSONObject) questionJson
							.get("_links");
					JSONObject photosLink = (JSONObject) links
							.get("photos");
					String photos = photosLink
							.getString("href");
					ArrayList<String> questionPhotos = new ArrayList<String>();
					ArrayList<String> photoUrls = new ArrayList<String>();
					// The photos href holds colon-separated photo ids. Empty pieces are skipped,
					// so ":x:y" gives two photos, x and y, each with a local file path and a
					// remote URL.
					String[] split = photos.split(":");
					for (String str : split) {
						if (!"".equals(str)) {
							String path = new File(
									ossHelper.getFileName(),
									str).getAbsolutePath();
							questionPhotos.add(path);
							String photoUrl = ossHelper
									.getUrl(str);
							photoUrls.add(photoUrl);
						}
					}
					question.setPhotoUrls(photoUrls);// 问题图片地址
					question.setQuesionPhotos(questionPhotos);

					JSONObject strainLink = (JSONObject) links
							.get("strain");
					String strain_str = strainLink
							.getString("href");
					Strain strain = new Strain();
					// The strain href is read as name, then colon, then guid; "Rice:42" gives name
					// Rice and guid 42.
					String[] split2 = strain_str.split(":");
					strain.setGuid(split2[1]);
					strain.setStrain_Name(split2[0]);
					question.setStrain(strain);

					JSONObject answersLink = (JSONObject) links
							.get("answers_count");
					String answers_count = answersLink
							.getString("href");
					// The answer count is stored as the href text, unparsed.
					question.setAnswerTotal(answers_count);

					questions_more.add(question);
				}

				// A page with no questions returns an empty list, not null. Callers treat null
				// alone as failure.
				return questions_more;
				
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to request code 5, the one passed when the ask screen is opened, with result
		// code 6 and a refresh extra of true.
		if(requestCode == 5 && resultCode == 6 && data != null){
			Bundle extras = data.getExtras();
			if(extras != null){
				boolean isRefresh = data.getBooleanExtra("refresh", false);
				if(isRefresh){
					// Removing the list from itself empties it before the reload.
					users_Questions.removeAll(users_Questions);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							page = 1;
							ArrayList<Users_Question> questions = initDatas(page);
							if (questions != null) {
								// Replaces the field with the new list rather than filling the old
								// one; message 0 then hands it to updateListView. If the load
								// fails, no message 0 is sent and the list stays empty.
								users_Questions = questions;
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
							}
						}
					}).start();
				}
				
			}
		}
	}

	/**
	 * 初始化事件
	 */
	private void initEvevt() {
		home_consult_lv_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position indexes the adapter directly; no header views are
						// added to this list.
						Intent intent = new Intent(AllQuestionsActivity.this,
								QuestionAndAnswerActivity.class);
						intent.putExtra("user_question",
								(Users_Question) content_Adapter
										.getItem(position));
						startActivity(intent);
					}
				});
		// All three views go to onClick, which dispatches on the view id.
		home_consult_btn_ask.setOnClickListener(this);
		home_consult_title_et_search.setOnClickListener(this);
		product_ll_back.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		product_ll_back = (LinearLayout) findViewById(R.id.product_ll_back);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("问题广场");
		home_consult_lv_content = (ListView) findViewById(R.id.home_consult_lv_content);
		home_consult_btn_ask = (Button) findViewById(R.id.home_consult_btn_ask);
		home_consult_title_et_search = (EditText) findViewById(R.id.home_consult_title_et_search);
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// listener is a field initializer, so it already exists when onCreate calls initView.
		ptrl.setOnRefreshListener(listener);
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even when worker threads send the messages.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				pDialog.dismiss();
				// The adapter is created once, on the first message 0, even for an empty or failed
				// first load, so a later pull-down has an adapter to fill. Later loads pass the
				// list through updateListView. An empty result leaves the view as it was.
				if (content_Adapter == null) {
					content_Adapter = new Consult_Content_ListViewAdapter(
							AllQuestionsActivity.this,
							users_Questions);
					home_consult_lv_content.setAdapter(content_Adapter);
				} else if (users_Questions.size() != 0) {
					content_Adapter.updateListView(users_Questions);
				}
				// Scrolls back to the top after every load that reaches this case.
				home_consult_lv_content.setSelection(0);
				break;
			// Sent from the catch blocks of initDatas, searchKB and getSearchResult.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		}

	};
	MyListener listener = new MyListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			// A fresh handler for each pull-down, bound to the thread that calls onRefresh. Codes
			// passed to loadmoreFinish: 0 on success, 1 on failure, 2 when there is no more data.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:// 无数据
						pullToRefreshLayout.loadmoreFinish(1);
						break;
					case 2:// 多个数据
						// Refilled here, on the main thread, where the adapter reads the list.
						users_Questions.removeAll(users_Questions);
						users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
						content_Adapter
								.updateListView(users_Questions);
						pullToRefreshLayout.loadmoreFinish(0);
						break;
					case 3:// 无更多数据
						pullToRefreshLayout.loadmoreFinish(2);
						break;
					}
				}
			};
			new Thread(new Runnable() {

				@Override
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// Pull-down always requests page 1, also before any load has succeeded (pages
					// 0), and replaces the list contents instead of appending. If it fails, the
					// list is unchanged and so is the page.
					int shown = page;
					page = 1;
					questions_more = initDatas(page);
						Message msg = handler.obtainMessage();
						if (questions_more == null) {// 无数据
							page = shown;
							msg.what = 1;
						} else if (page > pages) {// 无更多数据
							msg.what = 3;
						} else {
							msg.obj = questions_more;
							msg.what = 2;// 多个数据
						}
					
					handler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			super.onLoadMore(pullToRefreshLayout);
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:// 无数据
						pullToRefreshLayout
								.loadmoreFinish(1);
						break;
					case 2:// 多个数据
						users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
						content_Adapter
								.updateListView(users_Questions);
						pullToRefreshLayout
								.loadmoreFinish(0);
						break;
					case 3:// 无更多数据
						pullToRefreshLayout
								.loadmoreFinish(2);
						break;
					}
				}
			};
			// pullToRefreshLayout is final so the worker's handler can finish the load-more
			// animation.
			new Thread(new Runnable() {

				@Override
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// Trace with pages 3: from page 1 it requests page 2, and a success appends
					// it. From page 3 it moves to 4, skips the request and leaves the empty
					// non-null list, so message 3 is sent and page stays 4. The next pull-down
					// sets page back to 1.
					page ++;
					// Skipping the request leaves questions_more as an empty list, which routes to
					// the no-more-data branch below instead of the failure branch.
					if(page <= pages){
						questions_more = initDatas(page);
					}
						Message msg = handler.obtainMessage();
						if (questions_more == null) {// 无数据
							// 失败的页下次重新请求
							page--;
							msg.what = 1;
						} else if (page > pages) {// 无更多数据
							msg.what = 3;
						} else {
							// Appended on the main thread (case 2).
							msg.obj = questions_more;
							msg.what = 2;// 多个数据
						}
					
					handler.sendMessage(msg);
				}
			}).start();
		}

	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The search field acts as a button and opens a separate search screen rather than
		// searching in place.
		case R.id.home_consult_title_et_search:
			intent = new Intent(AllQuestionsActivity.this,
					SearchSpecialtyActivity.class);
			intent.putExtra("from", 2);// 标记从问题广场点击进入搜索页面
			startActivity(intent);
			break;
		case R.id.home_consult_btn_ask:
			intent = new Intent(AllQuestionsActivity.this,
					AskActivity.class);
			// Request code 5 is the one onActivityResult checks before reloading.
			startActivityForResult(intent, 5);
			break;
		case R.id.product_ll_back:
			finish();
			break;
		}

	}

	/**
	 * 查看更多
	 * 
	 * @param v
	 */
	private void selectMore(View v) {

		// Builds a popup menu with two fixed entries; only the first one carries a number.
		layout = getLayoutInflater().inflate(
				R.layout.layout_consult_popupmenu, null);
		ListView popup_lv = (ListView) layout.findViewById(R.id.popup_lv);
		messages = new ArrayList<Users_Message>();
		Users_Message message = new Users_Message();
		message.setMessage_name("我的提问");
		message.setMessage_number("+2");
		messages.add(message);
		message = new Users_Message();
		message.setMessage_name("我参与的");
		messages.add(message);

		final PopupWindow pWindow = new PopupWindow(
				AllQuestionsActivity.this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// The width scales 180 px per 720 px of screen width; a 1080-px-wide screen gives 270.
		pWindow.setWidth(screenWidth * 180 / 720);
		pWindow.setHeight(LayoutParams.WRAP_CONTENT);
		pWindow.setContentView(layout);
		pWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_more_infomation));
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		// Anchored top-right, with offsets of 20/720 of the width and 150/1280 of the height; a
		// 1080×1920 screen gives x 30 and y 225.
		pWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, screenWidth * 20
				/ 720, screenHeight * 150 / 1280);

		Consult_Popup_ListViewAdaper popup_Adaper = new Consult_Popup_ListViewAdaper(
				AllQuestionsActivity.this, messages);
		popup_lv.setAdapter(popup_Adaper);
		popup_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap shows the entry's name and closes the popup.
				toast.setText(messages.get(position).getMessage_name());
				toast.show();
				pWindow.dismiss();
			}
		});

	}

	/**
	 * @param content
	 *            内容
	 * @param count
	 *            页码，每页20条
	 */
	public String searchKB(String content, int count) {
		// Posts the query and returns the search URI that getSearchResult then fetches. A status
		// other than 201 returns null with no toast; exceptions also send message 10.
		try {
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			String url = "https://203.0.113.10/api/v1/search_uri";
			HttpPost post = new HttpPost(url);
			post.addHeader("Content-Type", "application/json");
			JSONObject object = new JSONObject();
			object.put("index_name", "questions_search");
			// count is a zero-based page index: count 0 gives start:0,hit:20, and count 2 gives
			// start:40,hit:60.
			object.put("query", "query=default:'" + content + "'&&config=start:"
					+ count * 20 + ",hit:" + 20 * (count + 1) + "");
			StringEntity entity = new StringEntity(object.toString(), "UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 201) {
				HttpEntity ent = response.getEntity();
				String result = EntityUtils.toString(ent, "UTF-8");
				JSONObject uri = new JSONObject(result);
				// A reply without search_uri throws JSONException, which returns null with a
				// toast.
				return uri.getString("search_uri");
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param search_uri
	 *            搜索地址
	 * @return 搜索结果，请求失败时为 null
	 */
	private ArrayList<Users_Question> getSearchResult(String search_uri) {
		// Returns null on a non-200 search status with no toast, and on any exception with message
		// 10. A single bad item therefore loses the whole result.
		try {
			ArrayList<Users_Question> list = new ArrayList<Users_Question>();
			Set<String> photo_set = new HashSet<String>();
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet get = new HttpGet(search_uri);
			get.addHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject object = new JSONObject(result);
				JSONObject resultJson = (JSONObject) object.get("result");
				String total_str = resultJson.getString("total");
				total = Integer.valueOf(total_str);
				JSONArray array = resultJson.getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = (JSONObject) array.get(i);
					Users_Question question = new Users_Question();
					String description = item.getString("description");
					question.setQuestion(description);
					String question_guid = item
							.getString("question_guid");
					question.setGuid(question_guid);
					UserInfo userInfo = new UserInfo();
					String user_name = item.getString("user_name");
					if ("null".equals(user_name)) {
						user_name = "匿名用户";
					}
					userInfo.setUserName(user_name);
					String user_guid = item.getString("user_guid");
					userInfo.setGuid(user_guid);
					// Read unconditionally, unlike initDatas; a hit without user_avatar throws and
					// ends the search.
					String user_avatar = item.getString("user_avatar");
					userInfo.setPhoto_uuid(user_avatar);
					String path = new File(ossHelper.getFileName(),
							user_avatar).getAbsolutePath();
					userInfo.setPath(path);
					userInfo.setPhotoUrl(ossHelper.getUrl(user_avatar));
					question.setUserInfo(userInfo);
					// 品种：
					String strain_guid = item.getString("strain_guid");
					Strain strain = new Strain();
					strain.setGuid(strain_guid);
					// 根据品种的GUID获取品种的名称
					HttpGet get1 = new HttpGet(
							"https://203.0.113.10/api/v1/strains/"
									+ strain_guid);
					// Requests run one after another on the same client, so n hits cost 1 + 2n
					// requests; 20 hits make 41.
					HttpResponse response2 = client.execute(get1);
					int statusCode2 = response2.getStatusLine().getStatusCode();
					// On a non-200 status the question gets no strain at all, not a strain with
					// only a guid.
					if (statusCode2 == 200) {
						HttpEntity entity2 = response2.getEntity();
						String result2 = EntityUtils.toString(entity2, "UTF-8");
						JSONObject strain_object = new JSONObject(result2);
						String stain_Name = strain_object.getString("name");
						strain.setStrain_Name(stain_Name);
						question.setStrain(strain);
					}
					// 回答数量
					HttpGet get2 = new HttpGet(
							"https://203.0.113.10/api/v1/questions/"
									+ question_guid + "/answers/count");
					response2 = client.execute(get2);
					statusCode2 = response2.getStatusLine().getStatusCode();
					// On a non-200 status the answer total stays unset for this question, but the
					// question is still added.
					if (statusCode2 == 200) {
						HttpEntity entity2 = response2.getEntity();
						String result2 = EntityUtils.toString(entity2, "UTF-8");
						JSONObject count_object = new JSONObject(result2);
						String count = count_object.getString("count");
						question.setAnswerTotal(count);
					}
					list.add(question);
				}
				photo_set.clear();
				return list;
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;
	}

}
