/*
 * Lists the questions asked about one strain, which arrives in the launching Intent under
 * "strain". The list is loaded from the server in pages of NUM and supports pull-to-refresh and
 * load-more. Background threads call initDatas, which parses one page into Users_Question objects
 * and records the total page count in pages. Each result reaches the UI thread as a Handler
 * message, where users_Questions, the list shown by the adapter, is filled or replaced. page is
 * static and so shared by every instance. A refresh resets it to 1 and a load-more increments it,
 * and each rolls it back when the request fails. Tapping an item opens QuestionAndAnswerActivity
 * with that question.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.adapter.consult.Consult_Content_ListViewAdapter;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.TimeHelper;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutStrainActivity extends BaseActivity {
	private ListView aboutstarin_plv;
	private Strain strain;
	private OSSHelper ossHelper;
	private ArrayList<Users_Question> users_Questions;
	private Consult_Content_ListViewAdapter contentAdapter;
	/**
	 * The last page requested, 1-based; being static, it keeps its value across instances of this
	 * activity.
	 */
	private static int page;
	/**
	 * pages holds total_pages from the latest successful response and is the upper bound for
	 * load-more.
	 */
	private int pages, total;
	/**
	 * The page size, sent as the size query parameter.
	 */
	private static final int NUM = 20;
	private PullToRefreshLayout ptrl;
	private Toast toast;
	private TextView tv_product_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_aboutstrain);
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		ossHelper = OSSHelper.getInstance(this);
		users_Questions = new ArrayList<Users_Question>();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// The activity must be launched with this extra, because initView and the first load
			// thread call strain's methods right away.
			strain = (Strain) intent.getSerializableExtra("strain");
		}
		initView();
		new Thread(new Runnable() {
			@Override
			public void run() {
				page = 1;
				ArrayList<Users_Question> questions = initDatas(strain.getGuid(),
						page);
				// 失败时也发 0，列表得到 adapter，下拉刷新可以再次加载
				if (questions != null) {
					// The list is filled on the worker thread before message 0 arrives; the
					// adapter does not exist yet, so nothing is displaying it at this point.
					users_Questions.addAll(questions);
				}
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();
		initEvevt();

	}

	private void initEvevt() {
		aboutstarin_plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AboutStrainActivity.this,
						QuestionAndAnswerActivity.class);
				intent.putExtra("user_question", (Users_Question) contentAdapter.getItem(position));
				startActivity(intent);
			}
		});

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText(strain.getStrain_Name() + "的相关提问");
		aboutstarin_plv = (ListView) findViewById(R.id.aboutstarin_plv);
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(listener);
	}

	/**
	 * Returns the parsed page on status 200. It returns null after a network or JSON error, which
	 * also sends 10, and null without any message for any other status code.
	 */
	private ArrayList<Users_Question> initDatas(String strain_guid, int page) {
		try {
			ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
			Strain strain = null;
			JSONArray jArray;
			Set<String> users = new HashSet<String>();
			String url = "https://203.0.113.10/api/v1/strains/" + strain_guid + "/questions";
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(AboutStrainActivity.this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet httpget = new HttpGet(url + "?page=" + page + "&size="
					+ NUM);

			HttpResponse response = client.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject json = new JSONObject(result);
				// Updating pages here is a side effect that the refresh and load-more threads read
				// right after this call returns.
				pages = Integer.valueOf(json.getString("total_pages"));
				JSONObject _embedded = (JSONObject) json.get("_embedded");
				jArray = _embedded.getJSONArray("questions");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = (JSONObject) jArray.get(i);
					Users_Question question = new Users_Question();
					String guid = object.getString("guid");
					question.setGuid(guid);
					String description = object.getString("description");
					question.setQuestion(description);
					String created_at = object.getString("created_at");
					question.setCreated_at(created_at);
					question.setTime(TimeHelper.getTime(created_at));
					UserInfo userInfo = new UserInfo();
					JSONObject user = (JSONObject) object.get("user");
					// Collects the user's key names so that avatar is read only when present; a
					// user without an avatar keeps no photo fields.
					Iterator<String> keys = user.keys();
					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}
					String name = user.getString("name");
					// A JSON null name comes back from getString as the text "null" and is shown
					// as an anonymous user.
					if ("null".equals(name)) {
						name = "匿名用户";
					}
					userInfo.setUserName(name);
					guid = user.getString("guid");
					userInfo.setGuid(guid);
					if (key.contains("avatar")) {
						String photo_uuid = user.getString("avatar");
						userInfo.setPhoto_uuid(photo_uuid);
						// Each avatar gets both a local path under ossHelper.getFileName() and a
						// remote URL from ossHelper.getUrl for the same key.
						String path = new File(ossHelper.getFileName(),
								photo_uuid).getAbsolutePath();
						userInfo.setPath(path);
						String photoUrl = ossHelper.getUrl(photo_uuid);
						userInfo.setPhotoUrl(photoUrl);
					}
					question.setUserInfo(userInfo);
					JSONObject links = (JSONObject) object.get("_links");
					JSONObject photo = (JSONObject) links.get("photos");
					String photos = photo.getString("href");
					ArrayList<String> questionPhotos = new ArrayList<String>();
					ArrayList<String> photoUrls = new ArrayList<String>();
					// The photos href packs the photo keys separated by colons; empty pieces are
					// skipped, e.g. ":a::b" yields keys a and b.
					String[] split = photos.split(":");
					for (String str : split) {
						if (!"".equals(str)) {
							String path = new File(ossHelper.getFileName(), str)
									.getAbsolutePath();
							questionPhotos.add(path);
							String photoUrl = ossHelper.getUrl(str);
							photoUrls.add(photoUrl);
						}
					}
					question.setPhotoUrls(photoUrls);
					question.setQuesionPhotos(questionPhotos);

					JSONObject strain_object = (JSONObject) links
							.get("strain");
					String strain_str = strain_object.getString("href");
					strain = new Strain();
					// The strain href has the form "name:guid", so element 0 becomes the name and
					// element 1 the guid.
					String[] split2 = strain_str.split(":");
					strain.setGuid(split2[1]);
					strain.setStrain_Name(split2[0]);
					question.setStrain(strain);
					JSONObject answers_count = (JSONObject) links
							.get("answers_count");
					String answers_count_number = answers_count
							.getString("href");
					// The answer count is stored as the raw href string, with no numeric parsing.
					question.setAnswerTotal(answers_count_number);
					questions_more.add(question);
				}
				return questions_more;
			}

		}

		catch (ClientProtocolException e) {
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The first message 0 creates and attaches the adapter even when the list is
				// empty, so later refreshes have an adapter to update; after that, an empty list
				// leaves the display unchanged.
				if (contentAdapter == null) {
					contentAdapter = new Consult_Content_ListViewAdapter(
							AboutStrainActivity.this, users_Questions);
					aboutstarin_plv.setAdapter(contentAdapter);
				} else {
					if (users_Questions.size() != 0) {
						contentAdapter.updateListView(users_Questions);
					}
				}
				break;
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		};
	};

	MyListener listener = new MyListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			// A separate Handler is built for each refresh, bound to the looper of the thread that
			// calls onRefresh, and it applies that refresh's result.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						// 表示数据没有获取到，刷新失败
						pullToRefreshLayout.loadmoreFinish(1);
						break;
					case 2:
						// 表示更新数据，刷新成功（在主线程换掉列表内容）
						users_Questions.removeAll(users_Questions);
						users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
						contentAdapter.updateListView(users_Questions);
						pullToRefreshLayout.loadmoreFinish(0);
						;
						break;
					case 3:
						// 表示没有更新数据，刷新失败
						pullToRefreshLayout.loadmoreFinish(2);
						break;
					}
				};
			};

			new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// 下拉刷新，重新加载第一页的数据（首次加载失败、pages 为 0 时也请求）；
					// 失败时列表不变，页码也还原
					int shown = page;
					page = 1;
					questions_more = initDatas(strain.getGuid(), page);
					Message msg = handler.obtainMessage();
					if (questions_more == null) {
						page = shown;
						msg.what = 1;
					} else {
						// After the reset page is 1, so this branch is taken only when the server
						// reports 0 total pages, e.g. a strain with no questions.
						if (page > pages) {
							msg.what = 3;
						} else {
							msg.obj = questions_more;
							msg.what = 2;
						}
					}
					handler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			super.onLoadMore(pullToRefreshLayout);
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						// 表示数据没有获取到，刷新失败
						pullToRefreshLayout.loadmoreFinish(1);
						break;
					case 2:
						// 表示更新数据，刷新成功（在主线程追加）
						users_Questions.addAll((ArrayList<Users_Question>) msg.obj);
						contentAdapter.updateListView(users_Questions);
						pullToRefreshLayout.loadmoreFinish(0);
						;
						break;
					case 3:
						// 表示没有更新数据，刷新失败
						pullToRefreshLayout.loadmoreFinish(2);
						break;
					}
				};
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// Past the last page no request is made and questions_more stays an empty
					// non-null list, e.g. with pages 2 and page 2, page becomes 3 and message 3
					// ends the load.
					page++;
					if (page <= pages) {
						questions_more = initDatas(strain.getGuid(), page);
					}
					Message msg = handler.obtainMessage();
					if (questions_more == null) {
						// 失败的页下次重新请求
						page--;
						msg.what = 1;
					} else {
						if (page > pages) {
							msg.what = 3;
						} else {
							msg.obj = questions_more;
							msg.what = 2;
						}

					}
					handler.sendMessage(msg);
				}
			}).start();
		}
	};

	public void onMyClick(View v) {
		switch (v.getId()) {
		// The back control in the title bar closes this screen.
		case R.id.product_ll_back:
			this.finish();
			break;
		}

	}
}
