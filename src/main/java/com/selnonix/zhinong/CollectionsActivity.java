/*
 * Shows a paged list of question entries from a server, either the user's favourites (key 1) or
 * the user's own questions (key 2), chosen by intent extras. Worker threads fetch pages through
 * getQuesions and post the results to Handlers on the main thread, which swap or extend the list
 * the adapter shows. The questions list and the adapter's list are kept pointing at the same
 * object, so item clicks, paging and deletion all see the rows on screen. Edit mode puts a check
 * mark on each row, and the delete button sends one HTTP DELETE per checked row before the list is
 * rebuilt from the rows that are still unchecked. The page and pages fields are shared between the
 * load threads and the pull-to-refresh callbacks.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.view.MyListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selection and edit state is held on each Users_Question object, not in this activity, so the
 * adapter, the delete threads and getNewList all read the same flags.
 */
public class CollectionsActivity extends BaseActivity {

	private TextView collection_tv_title;
	private TextView collection_tv_edit;
	private Button collection_btn_delete;
	private ListView collection_lv;

	private String url;
	/**
	 * If the extras are missing it stays -1, and then onCreate loads nothing and sets no click
	 * listener.
	 */
	private int key_From_Mine = -1;// 区别从“我的”控件进入的
									// 是我的收藏/我的问题1：表示从我的收藏进入2：表示从我的问题进入

	private UserInfo userInfo;
	private MyAdapter adapter;
	/**
	 * This is the list that item clicks index into. The handlers keep it equal to the adapter's
	 * current list.
	 */
	private List<Users_Question> questions;
	/**
	 * This holds the empty list from onCreate until the first page arrives, and later the list
	 * left after a delete.
	 */
	private List<Users_Question> users_Questions;
	private OSSHelper ossHelper;

	private boolean isEdit;
	private int screen_Width;

	private PullToRefreshLayout ptrl;
	/**
	 * total_pages from the most recent successful response. It is 0 until one arrives, and both
	 * paging callbacks compare page against it.
	 */
	private int pages;
	/**
	 * The page number that was last requested. It is static, so every instance of this activity
	 * shares it.
	 */
	private static int page;
	private final int TYPE_LOADING_SUCCESS = 61;
	private final int TYPE_DELETE_SUCCESS = 62;

	private String guid;
	private String token;

	private ProgressDialog pDialog;

	/**
	 * This handler is created while the field is initialised, so its messages run on the thread
	 * that built the activity. Code 10 comes from the request helpers when they catch an
	 * exception.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_DELETE_SUCCESS:
				pDialog.dismiss();
				// Drops the checked rows; a row whose DELETE call failed was unchecked by the delete
				// thread and stays. questions is pointed at the same list so item clicks and paging
				// match what is shown.
				users_Questions = adapter.getNewList();
				questions = users_Questions;
				adapter.updateListView(users_Questions);
				collection_btn_delete.setVisibility(View.GONE);
				collection_tv_edit.setText("编辑");
				adapter.setOffEdit();
				isEdit = false;
				break;

			case TYPE_LOADING_SUCCESS:
				// The first page replaces the empty list that onCreate gave the adapter. A failed
				// load (null) keeps that empty list, so a pull-down can still load it.
				if (questions == null) {
					questions = users_Questions;
				}
				// A new adapter replaces the one from onCreate, so the rows are drawn from the
				// loaded items' own flags.
				adapter = new MyAdapter(CollectionsActivity.this, questions,
						R.layout.item_mine_question);
				collection_lv.setAdapter(adapter);
				break;

			// 请求超时
			case 10:
				// Posted by getQuesions and both delete helpers when they catch an exception. A
				// non-success status alone does not trigger it.
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collection);

		ossHelper = OSSHelper.getInstance(this);
		initView();
		// guid and token are null if they were never saved. guid builds the request URLs and token
		// fills the Authorization header on deletes.
		SharedPreferences shared = getSharedPreferences("selnonix",
				MODE_PRIVATE);
		guid = shared.getString("guid", null);
		token = shared.getString("token", null);

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			key_From_Mine = intent.getIntExtra("key_to_collection", -1);

			userInfo = (UserInfo) intent.getSerializableExtra("toCollections");
		}
		// Both a key and a UserInfo extra are needed before any list, URL or request is set up.
		if (key_From_Mine != -1 && userInfo != null) {
			users_Questions = new ArrayList<Users_Question>();
			// 首页到达前先显示空列表，编辑、删除和下拉刷新都有 adapter 可用
			questions = users_Questions;
			adapter = new MyAdapter(this, questions, R.layout.item_mine_question);
			collection_lv.setAdapter(adapter);

			// The width in pixels later scales the edit-mode row indent in convert.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screen_Width = dm.widthPixels;

			// 根据从“我的”界面传来的关键字，进行相应的请求
			switch (key_From_Mine) {
			case 1:
				collection_tv_title.setText("我的收藏");
				url = "https://203.0.113.10/api/v1/users/" + guid
						+ "/favourites/questions";
				break;

			case 2:
				collection_tv_title.setText("我的问题");
				url = "https://203.0.113.10/api/v1/users/" + guid
						+ "/questions";
				break;
			}

			// 加载问题列表数据
			new Thread(new Runnable() {
				public void run() {
					// Reset before the first fetch, because the static value may be left over from
					// another instance.
					page = 1;
					// This runs on the worker thread and may set questions to null. The
					// TYPE_LOADING_SUCCESS case then puts the empty list back.
					questions = getQuesions(url, page);

					Message msg = handler.obtainMessage();
					msg.what = TYPE_LOADING_SUCCESS;
					handler.sendMessage(msg);
				}
			}).start();
			initEvent();
		}

	}

	/**
	 * Requests one page of 20 entries, with 10-second connect and read timeouts. For page 2 the
	 * query is url + "?page=2&size=20". On status 200 it parses every entry into a Users_Question
	 * and updates pages as a side effect. Otherwise it returns null, and after a caught exception
	 * it also posts message 10.
	 */
	private ArrayList<Users_Question> getQuesions(String url, int page) {
		try {
			ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet get = new HttpGet(url + "?page=" + page + "&size=20");
			HttpResponse response = client.execute(get);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject root = new JSONObject(result);
				// Stored in the shared field, so each successful page resets the limit that
				// onLoadMore and onRefresh check.
				pages = Integer.valueOf(root.getString("total_pages"));
				JSONObject embedded = (JSONObject) root.get("_embedded");
				JSONArray jArray = embedded.getJSONArray("questions");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject questionJson = (JSONObject) jArray.get(i);
					Users_Question question = new Users_Question();
					// 问题GUID
					String guid = questionJson.getString("guid");
					question.setGuid(guid);
					// 问题文本
					String description = questionJson.getString("description");
					question.setQuestion(description);
					// 问题时间
					String created_at = questionJson.getString("created_at");
					question.setCreated_at(created_at);
					String time = TimeHelper.getTime(created_at);
					question.setTime(time);

					// 用户信息
					UserInfo userInfo = new UserInfo();
					JSONObject userJson = (JSONObject) questionJson.get("user");

					// 用来存放键值
					Iterator keys = userJson.keys();
					// 用list集合存放user中的key
					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}

					// 用户名
					String name = userJson.getString("name");
					// org.json's getString returns the text "null" for a JSON null, so such names
					// are shown as the anonymous label.
					if ("null".equals(name)) {
						name = "匿名用户";
					}
					userInfo.setUserName(name);
					// 用户GUID
					guid = userJson.getString("guid");
					userInfo.setGuid(guid);
					// 用户头像http协议字符串相对应的uuid
					if (key.contains("avatar")) {
						String photo_uuid = userJson.getString("avatar");
						userInfo.setPhoto_uuid(photo_uuid);
						// 调取子目录
						String path = new File(ossHelper.getFileName(),
								photo_uuid).getAbsolutePath();
						// 图片本地地址
						userInfo.setPath(path);
						// 图片远端地址
						userInfo.setPhotoUrl(ossHelper.getUrl(photo_uuid));
					}

					question.setUserInfo(userInfo);// 设置每个问题对应的用户信息

					// 问题所对应的所有图片路径
					JSONObject links = (JSONObject) questionJson.get("_links");
					JSONObject photosLink = (JSONObject) links.get("photos");
					String photos = photosLink.getString("href");
					ArrayList<String> questionPhotos = new ArrayList<String>();
					ArrayList<String> photoUrls = new ArrayList<String>();
					// The href holds photo ids separated by colons. Empty parts are skipped, so
					// "a::b" gives two photos, a and b.
					String[] split = photos.split(":");
					for (String photoUuid : split) {
						if (!"".equals(photoUuid)) {
							// 部分数据问题与字符串相对应的图片
							String path = new File(ossHelper.getFileName(),
									photoUuid).getAbsolutePath();
							questionPhotos.add(path);
							// 图片远端地址
							photoUrls.add(ossHelper.getUrl(photoUuid));
						}
					}
					question.setQuesionPhotos(questionPhotos);// 设置所有图片路径
					question.setPhotoUrls(photoUrls);

					// 问题中关于品种(字符串）每个问题属于哪个品种
					JSONObject strainLink = (JSONObject) links.get("strain");
					String strain_str = strainLink.getString("href");

					Strain strain = new Strain();
					// The href is read as "name:guid". For "Fuji:x1", the name is Fuji and the
					// guid is x1.
					split = strain_str.split(":");
					strain.setGuid(split[1]);
					strain.setStrain_Name(split[0]);
					question.setStrain(strain);

					// 每个问题对应的回答总数
					JSONObject answersLink = (JSONObject) links
							.get("answers_count");
					// The answer count is kept as the href string, not as a number.
					String answers_count = answersLink.getString("href");
					question.setAnswerTotal(answers_count);
					questions_more.add(question);
				}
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
		// Reached on any status other than 200 as well, and in that case no timeout message is
		// posted.
		return null;
	}

	/**
	 * 删除我的问题
	 */
	private boolean deleteQuestion(String question_guid) {
		try {
			// Sets up the client the same way as getQuesions, and the stored token authorizes the
			// DELETE.
			String url_delete = "https://203.0.113.10/api/v1/questions/"
					+ question_guid;
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpDelete delete = new HttpDelete(url_delete);
			delete.addHeader("Authorization", "Token " + token);
			HttpResponse response = client.execute(delete);
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println("statusCode = " + statusCode);

			// Any 2xx counts as success here. deleteCollection accepts only 200. The delete threads
			// keep a row whose call failed.
			if (statusCode >= 200 && statusCode < 300) {
				return true;
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除我的收藏
	 */
	private boolean deleteCollection(String question_guid) {
		try {
			// The user's guid and the question's guid together form the favourite's path. This
			// call counts only status 200 as removed.
			String url_collection = "https://203.0.113.10/api/v1/users/"
					+ guid + "/favourites/questions/";
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpDelete delete = new HttpDelete(url_collection + question_guid);
			delete.addHeader("Authorization", "Token " + token);
			HttpResponse response = client.execute(delete);
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			}
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A click sends the item at the same position in questions. This depends on questions being
	 * the list the adapter is showing.
	 */
	private void initEvent() {
		collection_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CollectionsActivity.this,
								QuestionAndAnswerActivity.class);
						intent.putExtra("user_question", questions.get(position));
						startActivity(intent);
					}
				});
	}

	/**
	 * The refresh listener is attached here, before any data is loaded, so a pull gesture works
	 * even on the empty list.
	 */
	private void initView() {
		collection_tv_title = (TextView) findViewById(R.id.collection_tv_title);
		collection_tv_edit = (TextView) findViewById(R.id.collection_btn_edit);
		collection_lv = (ListView) findViewById(R.id.collection_lv);
		collection_btn_delete = (Button) findViewById(R.id.collection_btn_delete);

		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(listener);
	}

	/**
	 * Dispatches by view id: back closes the screen, edit toggles selection mode, and delete
	 * starts the removal.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.collection_ll_back:
			finish();
			break;

		case R.id.collection_btn_edit:
			// Entering or leaving edit mode clears every check mark, because setOnEdit and
			// setOffEdit both reset the delete flags.
			if (isEdit) {
				collection_btn_delete.setVisibility(View.GONE);
				collection_tv_edit.setText("编辑");
				adapter.setOffEdit();
				isEdit = false;
			} else {
				collection_btn_delete.setVisibility(View.VISIBLE);
				collection_tv_edit.setText("取消");
				adapter.setOnEdit();
				isEdit = true;
			}
			break;

		case R.id.collection_btn_delete:
			// The TYPE_DELETE_SUCCESS case dismisses this dialog. The back key dismisses it too,
			// and because the listener returns false the key event still goes on to normal
			// handling.
			pDialog = ProgressDialog.show(this, null, "重新加载中..");
			pDialog.setCanceledOnTouchOutside(false);

			pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
			switch (key_From_Mine) {
			case 1:
				// 我的收藏
				new Thread(new Runnable() {
					public void run() {
						// Snapshot of the checked rows, taken on the worker thread. Deletes run
						// one after another, and the list is rebuilt once all have returned; a
						// row whose delete failed is unchecked, so it stays.
						List<Users_Question> deleteQuestions = adapter
								.getDeleteList();
						for (Users_Question question : deleteQuestions) {
							question.setDelete(deleteCollection(question.getGuid()));
						}
						Message msg = handler.obtainMessage();
						msg.what = TYPE_DELETE_SUCCESS;
						handler.sendMessage(msg);
					}
				}).start();
				break;

			case 2:
				// 我的问题
				new Thread(new Runnable() {
					public void run() {
						// Works the same way as the favourites case but calls deleteQuestion,
						// which accepts any 2xx status.
						List<Users_Question> deleteQuestions = adapter
								.getDeleteList();
						for (Users_Question question : deleteQuestions) {
							question.setDelete(deleteQuestion(question.getGuid()));
						}
						Message msg = handler.obtainMessage();
						msg.what = TYPE_DELETE_SUCCESS;
						handler.sendMessage(msg);
					}
				}).start();
				break;
			}

			break;
		}
	}

	/**
	 * Each callback builds a local Handler that hides the field handler, so codes 1–3 go to that
	 * local handler. Timeout message 10 from getQuesions still goes to the field handler and shows
	 * its toast.
	 */
	MyListener listener = new MyListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					// 加载失败
					case 1:
						// loadmoreFinish is called with 1 for a failed load, 0 for a successful
						// one and 2 when there is no more data, following the comments on each
						// case.
						pullToRefreshLayout.loadmoreFinish(1);
						break;

					// 加载成功
					case 2:
						// The new first page becomes both questions and the adapter's list, so
						// item positions match the rows on screen.
						questions = (List<Users_Question>) msg.obj;
						adapter.updateListView(questions);
						pullToRefreshLayout.loadmoreFinish(0);
						break;

					// 没有更多数据了
					case 3:
						pullToRefreshLayout.loadmoreFinish(2);
						break;

					default:
						break;
					}
				}
			};

			new Thread(new Runnable() {
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// 下拉刷新总是重新请求第一页，首页加载失败（pages 仍为 0）后也能恢复；
					// 请求失败时列表没变，页码也还原
					int shown = page;
					page = 1;
					questions_more = getQuesions(url, page);
					Message msg = handler.obtainMessage();
					// An empty first page (pages = 0) is "no more data", not failure.
					if (questions_more == null) {
						page = shown;
						msg.what = 1;
					} else if (page > pages) {
						msg.what = 3;
					} else {
						// The first page replaces the shown list on the main thread (case 2).
						msg.obj = questions_more;
						msg.what = 2;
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
					// 加载失败
					case 1:
						pullToRefreshLayout.loadmoreFinish(1);
						break;

					// 加载成功
					case 2:
						// questions is the same list the adapter holds, so addAll grows the shown
						// data. updateListView then only triggers the redraw.
						questions.addAll((List<Users_Question>) msg.obj);
						adapter.updateListView(questions);
						pullToRefreshLayout.loadmoreFinish(0);
						break;

					// 没有更多数据了
					case 3:
						pullToRefreshLayout.loadmoreFinish(2);
						break;

					default:
						break;
					}
				}
			};

			new Thread(new Runnable() {
				public void run() {
					ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
					// The page is incremented before the check. With pages = 3 and page = 3, page
					// becomes 4, no request is made, questions_more stays an empty non-null list,
					// and code 3 is sent. With page = 1, page 2 is fetched and appended.
					page++;
					if (page <= pages) {
						questions_more = getQuesions(url, page);
					}
					Message msg = handler.obtainMessage();
					if (questions_more == null) {
						// 失败的页下次重新请求
						page--;
						msg.what = 1;
					} else if (page > pages) {
						msg.what = 3;
					} else {
						// Appended on the main thread (case 2), where the adapter reads the list.
						msg.obj = questions_more;
						msg.what = 2;
					}
					handler.sendMessage(msg);
				}
			}).start();
		}
	};

	/**
	 * Binds each row from its item's photo, text, strain and time, and from its edit and delete
	 * flags, which the adapter methods below set on the items.
	 */
	class MyAdapter extends CommonAdapter<Users_Question> {

		public MyAdapter(Context context, List<Users_Question> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper,
				final Users_Question item) {
			// A row with no photo, or whose first URL ends in "null", shows the fallback image.
			if (item.getPhotoUrls().size() == 0
					|| item.getPhotoUrls().get(0).endsWith("null")) {
				helper.setImageResource(R.id.collections_iv_question, R.drawable.load_fail_small);
			} else {
				ImageView collections_iv_question = helper.getView(R.id.collections_iv_question);
				ImageLoader.getInstance().displayImage(
						item.getPhotoUrls().get(0), collections_iv_question,
						ImageLoadOptions.getOptions());
			}

			helper.setText(R.id.collections_tv_question, item.getQuestion());// 问题内容
			helper.setText(R.id.collections_tv_about, item.getStrain()
					.getStrain_Name());// 问题品种名字
			// Tapping the strain label opens the strain screen for that row's Strain object.
			helper.getView(R.id.collections_tv_about).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									CollectionsActivity.this,
									AboutStrainActivity.class);
							intent.putExtra("strain", item.getStrain());
							startActivity(intent);
						}
					}); // 关于品种
			helper.setText(R.id.collection_tv_time, item.getTime());// 问题时间

			RelativeLayout collections_rl_question = helper.getView(R.id.collections_rl_question);
			RelativeLayout collections_rl_item = helper.getView(R.id.collections_rl_item);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collections_rl_question
					.getLayoutParams();
			if (item.isEdit()) {
				// The indent scales from 100 px on a 720-px-wide screen. On a 1080-px screen it is
				// 100*1080/720 = 150 px.
				params.leftMargin = 100 * screen_Width / 720;
				collections_rl_question.setLayoutParams(params);
			} else {
				params.leftMargin = 0;
				collections_rl_question.setLayoutParams(params);
			}
			ImageView collections_iv_edit = helper.getView(R.id.collections_iv_edit);
			// The background and icon are set on every bind from the delete flag, so a recycled
			// row view never keeps the previous item's look.
			if (!item.isDelete()) {
				item.setDelete(false);
				collections_rl_item.setBackgroundColor(Color.WHITE);
				collections_iv_edit.setImageResource(R.drawable.icon_selected_no);
			} else {
				item.setDelete(true);
				collections_rl_item.setBackgroundColor(Color
						.parseColor("#e9f0fa"));
				collections_iv_edit
						.setImageResource(R.drawable.icon_selected_yes);
			}
			collections_iv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles only this item's flag and redraws. getDeleteList and getNewList
					// later read these flags.
					item.setDelete(!item.isDelete());
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Puts every row into edit mode with nothing selected.
		 */
		public void setOnEdit() {
			for (Users_Question question : mDatas) {
				question.setEdit(true);
				question.setDelete(false);
			}
			notifyDataSetChanged();
		}

		public void setOffEdit() {
			for (Users_Question question : mDatas) {
				question.setEdit(false);
				question.setDelete(false);
			}
			notifyDataSetChanged();
		}

		/**
		 * Returns a new list of the unchecked rows and leaves mDatas as it is. After a delete this
		 * includes rows whose request failed, because the delete thread unchecked them.
		 */
		public List<Users_Question> getNewList() {
			List<Users_Question> questions = new ArrayList<Users_Question>();
			for (Users_Question question : mDatas) {
				if (!question.isDelete()) {
					questions.add(question);
				}
			}
			return questions;
		}

		/**
		 * Collects the checked rows into a new list, so the delete thread works on a fixed
		 * snapshot.
		 */
		public List<Users_Question> getDeleteList() {
			List<Users_Question> questions = new ArrayList<Users_Question>();
			for (Users_Question question : mDatas) {
				if (question.isDelete()) {
					questions.add(question);
				}
			}
			return questions;
		}

		/**
		 * Keeps the given list itself, not a copy, so later additions to it appear after the next
		 * notify.
		 */
		public void updateListView(List<Users_Question> questions) {
			mDatas = questions;
			notifyDataSetChanged();
		}

	}
}
