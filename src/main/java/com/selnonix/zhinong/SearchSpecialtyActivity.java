/*
 * Runs a search screen in one of two modes chosen by the launching intent's "from" extra: 1
 * searches knowledge-base species, 2 searches user questions. Each search is a two-step HTTPS
 * exchange on a worker thread. searchKB posts the query and gets back a result URI, then
 * getSearchResult_Spe or getSearchResult_Qus fetches that URI and parses it into list items.
 * Worker threads report through Handler messages, and the main thread either installs a new result
 * adapter or appends pages. Past search terms are kept per mode in a local SQLite history through
 * insert, select, delete and deleteAll, and the pull layout's listener loads further pages using
 * the static count and the total from the last response.
 */
package com.selnonix.zhinong;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selnonix.zhinong.adapter.ProductListViewAdapter;
import com.selnonix.zhinong.adapter.SearchListViewAdapter;
import com.selnonix.zhinong.adapter.SearchListViewAdapter.onDeleteClickListener;
import com.selnonix.zhinong.adapter.consult.Consult_Content_ListViewAdapter;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.sql.MySQLiteOPenHelper;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.Strain;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * search_result, species_seartch, questions_seartch, species_set, total and count are written on
 * worker threads and read on the main thread when a Handler message arrives.
 */
public class SearchSpecialtyActivity extends BaseActivity {
	/**
	 * Both constants are passed to MySQLiteOPenHelper, while every query targets the table
	 * history, so these names are what keep the two modes' histories apart.
	 */
	private final String TBALE_KB = "history_kb.db";
	private final String TBALE_QUE = "history_que.db";
	private String search_result;

	/**
	 * This is the main-thread side of startSearch. Message 1 or 2 hides the history panel and
	 * installs a new adapter over the list a worker just filled, replacing earlier results.
	 * Message 10 comes from any failed request and only shows a toast. After a failed first search
	 * the worker still sends 1 or 2 with an empty list, and that is what dismisses the progress
	 * dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 知识库搜索结果
				pDialog.dismiss();
				search_i_history.setVisibility(View.GONE);
				adapter = new ProductListViewAdapter(
						SearchSpecialtyActivity.this, species_seartch);
				classify_product_lv.setAdapter(adapter);
				break;
			case 2:// 用户提问搜索结果
				pDialog.dismiss();
				search_i_history.setVisibility(View.GONE);
				content_Adapter = new Consult_Content_ListViewAdapter(
						SearchSpecialtyActivity.this, questions_seartch);
				classify_product_lv.setAdapter(content_Adapter);
				break;
			case 10:// 连接超时
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;

			}
		}
	};
	/**
	 * Created anew by each startSearch; messages 1 and 2 dismiss the most recent one.
	 */
	private ProgressDialog pDialog;
	private EditText search_specialty_et_search;
	private ListView search_specialty_lv_history;
	private String content;
	private LinearLayout search_i_history;
	private LinearLayout search_i_content;
	private ListView classify_product_lv;
	private MySQLiteOPenHelper sql;
	private ArrayList<String> list_history;
	private Set<String> set;
	private Toast toast;
	/**
	 * Result list for mode 1. It is replaced by a new list on each search and extended in place by
	 * page loads.
	 */
	private ArrayList<Species> species_seartch;
	private ProductListViewAdapter adapter;
	private SearchListViewAdapter adapter_list;
	/**
	 * Hit count from the last parsed response; load-more compares it with (count - 1) * NUM to
	 * decide whether another request is sent.
	 */
	private int total;
	private PullToRefreshLayout ptrl;
	/**
	 * Page size. Page n asks for start n*NUM and hit (n+1)*NUM in the query string.
	 */
	private static final int NUM = 20;
	private ArrayList<Users_Question> questions_seartch;
	private Consult_Content_ListViewAdapter content_Adapter;
	/**
	 * species_guid values already shown for the current mode-1 search, so later pages skip
	 * repeats.
	 */
	private Set<String> species_set;
	/**
	 * Mode taken from the "from" extra: 1 for species, 2 for questions. It stays 0 when the intent
	 * has no extras.
	 */
	private int type;
	/**
	 * Zero-based index of the last page loaded. It is static, so every instance of this activity
	 * shares it. startSearch resets it to 0 and page loads raise it.
	 */
	private static int count = 0;
	private OSSHelper ossHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ossHelper = OSSHelper.getInstance(this);
		setContentView(R.layout.layout_search_specialty);
		// One Toast is reused through setText, so a new message replaces the shown text instead of
		// creating another toast.
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		Intent intent = getIntent();
		// Without extras, type keeps its default 0, and a bundle lacking "from" gives -1. Neither
		// value matches a case below, so no history adapter or result click handler is set up.
		if (intent.getExtras() != null) {
			type = intent.getIntExtra("from", -1);
		}
		initView();
		species_set = new HashSet<String>();
		set = new HashSet<String>();
		list_history = new ArrayList<String>();
		switch (type) {
		case 1:
			search_specialty_et_search.setHint("查找特产、食材");
			// select returns the newest terms first, so the most recent search heads the history
			// list.
			list_history.addAll(select(TBALE_KB));
			adapter_list = new SearchListViewAdapter(this, list_history,
					new onDeleteClickListener() {
						@Override
						public void deleteHistory(int position) {
							// The database row is deleted by its text before the list entry is
							// removed, because position only identifies the term while the entry
							// is still in the list.
							delete(list_history.get(position), TBALE_KB);
							list_history.remove(position);
							adapter_list.notifyDataSetChanged();
						}
					});
			species_seartch = new ArrayList<Species>();
			initEvent_Spe();
			break;
		case 2:
			search_specialty_et_search.setHint("查找用户提问");
			questions_seartch = new ArrayList<Users_Question>();
			list_history.addAll(select(TBALE_QUE));
			adapter_list = new SearchListViewAdapter(this, list_history,
					new onDeleteClickListener() {

						@Override
						public void deleteHistory(int position) {
							delete(list_history.get(position), TBALE_QUE);
							list_history.remove(position);
							adapter_list.notifyDataSetChanged();
						}
					});
			initEvent_Que();
			break;
		}

		search_specialty_lv_history.setAdapter(adapter_list);
		search_specialty_lv_history
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tapped past term is stored in content, which page loads reuse, and is
						// rerun through startSearch.
						content = (String) adapter_list.getItem(position);
						startSearch(content);
					}
				});
	}

	/**
	 * Opens ParticularActivity with the tapped Species, read from adapter. Message 1 replaces that
	 * adapter on each search, so positions refer to the list currently on screen.
	 */
	private void initEvent_Spe() {
		classify_product_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchSpecialtyActivity.this,
						ParticularActivity.class);
				intent.putExtra("second_Info",
						(Species) adapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens QuestionAndAnswerActivity with the tapped question, read from content_Adapter, which
	 * message 2 replaces on each search.
	 */
	private void initEvent_Que() {
		classify_product_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchSpecialtyActivity.this,
						QuestionAndAnswerActivity.class);
				intent.putExtra("user_question",
						(Users_Question) content_Adapter.getItem(position));
				startActivity(intent);

			}
		});
	}

	private void initView() {
		search_specialty_lv_history = (ListView) findViewById(R.id.search_specialty_lv_history);
		search_specialty_et_search = (EditText) findViewById(R.id.search_specialty_et_search);
		search_i_content = (LinearLayout) findViewById(R.id.search_i_content);
		search_i_history = (LinearLayout) findViewById(R.id.search_i_history);
		classify_product_lv = (ListView) findViewById(R.id.classify_product_lv);
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// listener is an instance field initialised when the activity object is constructed, so it
		// is already set when onCreate reaches this line.
		ptrl.setOnRefreshListener(listener);
	}

	/**
	 * Dispatches clicks by view id. The clear-history text and the delete-all row do the same
	 * thing: empty the in-memory list, wipe the current mode's history database, and refresh the
	 * history list.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {// 点击事件
		case R.id.search_specialty_btn_back:// 返回按钮，关闭当前页面即可
			finish();
			break;
		case R.id.search_specialty_tv_clear_history:// 清除按钮，清空list集合、清空adapter、清空数据库
			// removeAll with the list itself as argument empties it.
			list_history.removeAll(list_history);
			switch (type) {
			case 1:
				deleteAll(TBALE_KB);
				break;
			case 2:
				deleteAll(TBALE_QUE);
				break;
			}
			adapter_list.notifyDataSetChanged();
			break;
		case R.id.search_specialty_btn_go:// 开始搜索
			content = search_specialty_et_search.getText().toString();
			// Only the exact empty string is rejected; a term made of spaces passes and is
			// searched and stored as typed.
			if ("".equals(content)) {
				toast.setText("请输入需要搜索的内容");
				toast.show();
				return;
			}
			startSearch(content);
			break;
		case R.id.search_specialty_ll_delete_all:
			list_history.removeAll(list_history);
			switch (type) {
			case 1:
				deleteAll(TBALE_KB);
				break;
			case 2:
				deleteAll(TBALE_QUE);
				break;
			}
			adapter_list.notifyDataSetChanged();
			break;

		}

	}

	/**
	 * Shows a modal progress dialog, adds the term to the mode's history if it is new, then starts
	 * a worker. The worker resets paging, runs the two-step search for page 0 and signals the
	 * handler with message 1 or 2. A null result from any failed step becomes an empty list, so
	 * the handler still runs and dismisses the dialog.
	 */
	private void startSearch(final String content) {
		pDialog = ProgressDialog.show(SearchSpecialtyActivity.this, null,
				"加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		// Back only dismisses the dialog: the worker keeps running, and its message still replaces
		// the results. Returning false leaves the key unconsumed, so the dialog's own key handling
		// also runs.
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {// 监听back键
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						switch (keyCode) {// 判断是哪个按键
						case KeyEvent.KEYCODE_BACK:// 返回键
							pDialog.dismiss();
							break;

						}
						return false;
					}
				});
		switch (type) {
		case 1:// 点击搜索是,将该条信息插入历史记录数据库,更新历史记录,开启子线程，搜索
			// list_history holds the stored history and the terms added on this screen, so a term
			// is listed once. insert also checks the database, so it is not written twice.
			if (!list_history.contains(content) && !("".equals(content))) {
				insert(content, TBALE_KB);
				list_history.add(content);
				set.add(content);
			}
			if (content.length() > 0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Resetting count and species_set here makes this page 0 of a fresh
						// search. Load-more then starts from page 1, and duplicates are judged
						// only within this search.
						count = 0;
						species_set.clear();
						search_result = searchKB(
								content,
								count,
								"kb_search",
								"&&distinct=dist_key:species_guid,reserved:false&&kvpairs=duniqfield:species_guid");
						species_seartch = getSearchResult_Spe(search_result);
						if (species_seartch == null) {// 请求失败时显示空的结果
							species_seartch = new ArrayList<Species>();
						}
						// 传递信号给主线程
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);

					}
				}).start();
			}
			break;
		case 2:// 点击搜索是,将该条信息插入历史记录数据库,更新历史记录,开启子线程，搜索
			if (!list_history.contains(content)) {
				insert(content, TBALE_QUE);
				list_history.add(content);
				set.add(content);
			}
			if (content.length() > 0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Only count is reset in this mode; question results are not de-duplicated
						// across pages.
						count = 0;
						search_result = searchKB(
								content,
								count,
								"questions_search",
								"&&distinct=dist_key:question_guid,reserved:false&&kvpairs=duniqfield:question_guid");
						questions_seartch = getSearchResult_Qus(search_result);
						if (questions_seartch == null) {// 请求失败时显示空的结果
							questions_seartch = new ArrayList<Users_Question>();
						}
						// 传递信号给主线程
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);

					}
				}).start();
			}
			break;

		}
	}

	/**
	 * 后台搜索，返回获取搜索结果的uri
	 * 
	 * @param content
	 *            搜索内容
	 * @param count
	 *            页码
	 * @param type
	 *            搜索的索引名
	 * @param query
	 *            附加的查询参数
	 */
	public String searchKB(String content, int count, String type, String query) {
		// Returns the result URI only on status 201. Any other status returns null without a
		// message, while network or JSON errors send message 10 and also return null. A fresh
		// client with 10-second connect and read timeouts is built on every call.
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);// 导入证书
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 10000);// 设置连接超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);// 设置响应超时
			String url = "https://203.0.113.1/api/v1/search_uri";// 设置请求的地址
			HttpPost httpPost = new HttpPost(url);// 设置请求方式
			httpPost.addHeader("Content-Type", "application/json");
			// 填充参数
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("index_name", type);
			// count*NUM is evaluated before the string concatenation. For the term rice and count
			// 2, the text is query=default:'rice'&&config=start:40,hit:60 followed by the extra
			// query options.
			jsonObject
					.put("query",
							"query=default:'"
									+ content
									+ "'&&config=start:"
									+ count
									* NUM
									+ ",hit:"
									+ ((count + 1) * NUM)
									+ query);
			StringEntity stringEntity = new StringEntity(
					jsonObject.toString(), "UTF-8");
			httpPost.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(httpPost);// 发送请求
			if (response.getStatusLine().getStatusCode() == 201) {// 判断返回状态
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");// 获取数据
				JSONObject object = new JSONObject(result);// 转化为JSONObject对象
				return object.getString("search_uri");// 获取uri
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
	 * Fetches the URI from searchKB and turns result.items into Species, storing result.total in
	 * total for paging. Returns null when the URI is null, on any status but 200, or on a network
	 * or JSON error. Each species field is read with getString, so a single item lacking a field
	 * throws and the whole page is lost, not just that item.
	 */
	private ArrayList<Species> getSearchResult_Spe(String search_uri) {// 处理搜索结果
		if (search_uri == null) {// searchKB失败，没有结果地址
			return null;
		}
		try {
			ArrayList<Species> species_more = new ArrayList<Species>();
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);// 导入证书
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 10000);// 设置连接超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);// 设置响应超时
			HttpGet httpGet = new HttpGet(search_uri);// 设置请求的地址,获取资源
			// 设置请求header
			httpGet.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse response = httpClient.execute(httpGet);// 发送请求
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {// 判断返回状态

				HttpEntity entity = response.getEntity();// 获取实体对象，（包含一些信息，主要是获取数据）
				String result = EntityUtils.toString(entity, "UTF-8");// 获取数据

				JSONObject object = new JSONObject(result);// 转化为JSONObject对象
				JSONObject jo_result = (JSONObject) object.get("result");// 获取数据对象
				String total_str = jo_result.getString("total");
				// total is overwritten by every page, so load-more decisions follow the latest
				// count the server reported.
				total = Integer.valueOf(total_str);
				JSONArray jsonArray = jo_result.getJSONArray("items");// 获取数据对象

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object_in = (JSONObject) jsonArray.get(i);
					Species species = new Species();
					String species_guid = object_in.getString("species_guid");// 物种id
					// species_set is cleared when a new search starts. A species_guid already
					// returned by an earlier page of the same search is skipped, and only new guids
					// become entries.
					int size_before = species_set.size();
					species_set.add(species_guid);
					int size_after = species_set.size();
					if (size_after != size_before) {// 添加到物种集合中
						species.setGuid(species_guid);
						String family_guid = object_in.getString("family_guid");// 科id
						species.setFamily_guid(family_guid);
						String strain_guid = object_in.getString("strain_guid");// 品种id
						species.setStrain_guid(strain_guid);
						String strain_name = object_in.getString("strain_name");// 品种name
						species.setStrain_name(strain_name);
						String family_name = object_in.getString("family_name");// 科name
						species.setFamily_name(family_name);
						String species_name = object_in.getString("species_name");// 种name
						species.setSpecies_Name(species_name);
						String url = "https://203.0.113.1/api/v1/families/"
								+ family_guid + "/" + "species";
						species.setUrl(url);// 设置更多url
						// Keys are collected only to test for photo, which is optional. If it is
						// absent, path is left unset. An empty value sets path to null. A
						// non-empty uuid gives a local file path under ossHelper.getFileName() and
						// a remote URL from ossHelper.getUrl.
						Iterator iterator = object_in.keys();
						List<String> list_keys = new ArrayList<String>();
						while (iterator.hasNext()) {
							list_keys.add(iterator.next().toString());
						}
						if (list_keys.contains("photo")) {
							String photo_uuid = object_in.getString("photo");// 图片uuid
							String path = null;
							if (!"".equals(photo_uuid)) {
								species.setPhoto_uuid(photo_uuid);
								File file = new File(ossHelper.getFileName(),photo_uuid);
								path = file.getAbsolutePath();
								species.setPhotoUrl(ossHelper.getUrl(photo_uuid));
							}
							species.setPath(path);// 设置图片头像
						}
						species_more.add(species);
					}
				}
				return species_more;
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
	 * Uses the same fetch and total handling as the species version, but every item field is
	 * optional and is read only when its key is present. For each item it makes two more requests
	 * on the worker thread, one in getQuestionPhotos and one for the answer count, so a 20-item
	 * page adds 40 requests to the page fetch.
	 */
	private ArrayList<Users_Question> getSearchResult_Qus(String search_uri) {// 处理搜索结果
		if (search_uri == null) {// searchKB失败，没有结果地址
			return null;
		}
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);// 导入证书
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 10000);// 设置连接超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);// 设置响应超时
			ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
			Set<String> photo_set = new HashSet<String>();
			HttpGet httpGet = new HttpGet(search_uri);// 设置请求的地址,获取资源
			// 设置请求header
			httpGet.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse response = httpClient.execute(httpGet);// 发送请求
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {// 判断返回状态

				HttpEntity entity = response.getEntity();// 获取实体对象，（包含一些信息，主要是获取数据）
				String result = EntityUtils.toString(entity, "UTF-8");// 获取数据

				JSONObject object = new JSONObject(result);// 转化为JSONObject对象
				JSONObject jo_result = (JSONObject) object.get("result");// 获取数据对象
				// 动态的去判断这个json中是否存在这个对象
				Iterator iterator = jo_result.keys();
				List<String> list_keys = new ArrayList<String>();
				while (iterator.hasNext()) {
					list_keys.add(iterator.next().toString());
				}
				total = Integer
						.valueOf(jo_result.getString("total"));
				// A result with no items key yields an empty list, not null, so callers treat it
				// as a successful empty page.
				if (list_keys.contains("items")) {
					JSONArray jsonArray = jo_result.getJSONArray("items");// 获取数据对象
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object_in = (JSONObject) jsonArray.get(i);
						iterator = object_in.keys();
						List<String> list_keys_in = new ArrayList<String>();
						while (iterator.hasNext()) {
							list_keys_in.add(iterator.next().toString());
						}
						Users_Question question = new Users_Question();//设置提问实体类
						//设置问题内容
						if (list_keys_in.contains("description")) {
							String description = object_in
									.getString("description");// 问题描述
							question.setQuestion(description);
						}
						String questionGuid = null;//问题编号
						//设置编号
						if (list_keys_in.contains("question_guid")) {
							questionGuid = object_in
									.getString("question_guid");// 问题id
							question.setGuid(questionGuid);
						}
						UserInfo userInfo = new UserInfo();//用户属性类
						//设置用户姓名
						if (list_keys_in.contains("user_name")) {
							String user_name = object_in
									.getString("user_name");// 提问者姓名
							// The literal text "null" from the server is replaced with the
							// anonymous-user label.
							if ("null".equals(user_name))
								user_name = "匿名用户";
							userInfo.setUserName(user_name);
						}
						//设置用户编号
						if (list_keys_in.contains("user_guid")) {
							String user_guid = object_in
									.getString("user_guid");// 提问者guid
							userInfo.setGuid(user_guid);
						}
						//设置用户头像
						if (list_keys_in.contains("user_avatar")) {
							String user_avatar = object_in
									.getString("user_avatar");// 提问者图片
							// 此处要进行判空，因为有空字符串现象
							if ("".equals(user_avatar)) {
								user_avatar = "null";
							}
							userInfo.setPhoto_uuid(user_avatar);
							File f = new File(ossHelper.getFileName(),user_avatar);//uuid:图片名字
							String path = f.getAbsolutePath();
							userInfo.setPath(path);
							System.out.println("user_avatar = "+user_avatar);
							userInfo.setPhotoUrl(ossHelper.getUrl(user_avatar));
							question.setUserInfo(userInfo);
						}
						
						// The boolean result is not checked. On failure the photo setters are not
						// called, and the question is still added to the page.
						getQuestionPhotos(question);// 获取图片信息
						//设置品种对象
						Strain strain = new Strain();
						//品种ID
						if (list_keys_in.contains("strain_guid")) {
							String strain_guid = object_in
									.getString("strain_guid");// 品种id
							strain.setGuid(strain_guid);
						}
						//品种姓名
						if (list_keys_in.contains("strain_name")) {
							String strain_Name = object_in
									.getString("strain_name");// 品种姓名
							strain.setStrain_Name(strain_Name);
						}
						question.setStrain(strain);

						// 获取解答数量
						String url_answer = "https://203.0.113.1/api/v1/"
								+ "questions/" + questionGuid + "/answers/count";

						// The same client is reused for this request. When the status is not 200,
						// setAnswerTotal is not called and the question is still kept.
						HttpGet httpAnswer = new HttpGet(url_answer);
						HttpResponse response_a = httpClient.execute(httpAnswer);
						int code_a = response_a.getStatusLine().getStatusCode();
						if (code_a == 200) {// 判断返回状态
							HttpEntity entity_a = response_a.getEntity();// 获取实体对象，（包含一些信息，主要是获取数据）
							String result_a = EntityUtils.toString(entity_a,
									"UTF-8");// 获取数据

							JSONObject object_a = new JSONObject(result_a);// 转化为JSONObject对象
							String total_answer = object_a.getString("count");
							question.setAnswerTotal(total_answer);
						}
						questions_more.add(question);
					}
				}
				photo_set.clear();
				return questions_more;
			}
		} catch (ClientProtocolException e) {// 超时
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {// 超时
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {// json发生改变时，也按超时处理
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取问题图片实体类
	 */
	private boolean getQuestionPhotos(Users_Question question) {
		// Fills three parallel lists from the colon-separated photos string, one entry per
		// non-empty uuid: the local path, the full-size URL, and the URL for the same uuid with
		// thumbnail_ prefixed. Any 2xx status counts as success here, unlike the exact 200 and 201
		// checks in the other request methods.
		try {
			String url_photos = "https://203.0.113.1/api/v1/questions/"
					+ question.getGuid() + "/photos";// 设置请求地址
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);// 导入证书
			// 设置链接超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			// 设置响应超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url_photos);// 设置请求方式
			HttpResponse reponse = httpClient.execute(httpGet);// 请求网络
			int code = reponse.getStatusLine().getStatusCode();// 获取网络状态
			if (code >= 200 && code < 300) {// 判断请求是否成功
				HttpEntity entity = reponse.getEntity();// 获取实体对象
				String result = EntityUtils.toString(entity, "UTF-8");// 获取数据
				JSONObject object = new JSONObject(result);// 转化为JSONObject对象
				String photos = object.getString("photos");
				ArrayList<String> questionPhotos = new ArrayList<String>();//图片路径集合
				ArrayList<String> photoUrls = new ArrayList<String>();//图片阿里云路径
				ArrayList<String> thumbnailUrls = new ArrayList<String>();//缩略图阿里云路径
				// For example, "a1::b2" splits into a1, an empty part and b2. The empty part is
				// skipped, leaving two entries in each list at matching indexes.
				String[] photoUuids = photos.split(":");//分离UUID
				for (String photoUuid : photoUuids) {
					if(!"".equals(photoUuid)){//判空处理
						File file = new File(ossHelper.getFileName(),photoUuid);//uuid:图片名字
						String path = file.getAbsolutePath();
						questionPhotos.add(path);//添加进问题实体类 ,第一个参数是本地路径
						String urlString = ossHelper.getUrl(photoUuid);//获取阿里云图片路径
						String urlS = ossHelper.getUrl("thumbnail_"+photoUuid);//缩略图
						photoUrls.add(urlString);
						thumbnailUrls.add(urlS);
					}
				}
				question.setQuesionPhotos(questionPhotos);
				question.setThumbnailUrls(thumbnailUrls);
				question.setPhotoUrls(photoUrls);
				return true;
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
		return false;

	}

	/**
	 * 插入数据库
	 * 
	 * @param content
	 *            要插入的搜索内容
	 */
	public void insert(String content, String table) {
		// A new helper is opened on each call with the mode's name. All rows are scanned, and the
		// method returns without writing if the term already exists, so each term is stored at
		// most once.
		sql = new MySQLiteOPenHelper(SearchSpecialtyActivity.this, table, 1);
		SQLiteDatabase sdb = sql.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("content", content);
		// The current time in milliseconds serves as id, which is what gives select its
		// newest-first order.
		values.put("id", System.currentTimeMillis());

		Cursor cursor = sdb.query("history", new String[] { "id", "content" },
				null, null, null, null, "id");
		while (cursor.moveToNext()) {
			String value = cursor.getString(cursor.getColumnIndex("content"));
			if (value.equals(content)) {
				return;
			}
		}
		sdb.insert("history", null, values);
	}

	/**
	 * 查询历史搜索记录
	 */
	public ArrayList<String> select(String table) {
		// Reads every row of history ordered by id descending, so the most recent term comes
		// first.
		ArrayList<String> history_kb = new ArrayList<String>();
		sql = new MySQLiteOPenHelper(SearchSpecialtyActivity.this, table, 1);
		SQLiteDatabase sdb = sql.getReadableDatabase();
		Cursor cursor = sdb.rawQuery(" SELECT * FROM history ORDER BY id DESC ",
				null);
		while (cursor.moveToNext()) {
			String content = cursor.getString(cursor.getColumnIndex("content"));
			history_kb.add(content);
		}
		return history_kb;
	}

	/**
	 * 删除全部数据
	 */
	public void deleteAll(String table) {
		// Removes every row of history for the given mode; the other mode's history is left as it
		// is.
		sql = new MySQLiteOPenHelper(SearchSpecialtyActivity.this, table, 1);
		SQLiteDatabase sdb = sql.getWritableDatabase();
		sdb.delete("history", null, null);
	}

	/**
	 * 删除数据库中content字段值为传入参数content的那条数据
	 * 
	 * @param content
	 *            要删除的搜索内容
	 */
	public void delete(String content, String table) {
		// Deletes the rows whose content equals the term exactly. insert keeps one row per term,
		// so this removes a single history entry.
		sql = new MySQLiteOPenHelper(SearchSpecialtyActivity.this, table, 1);
		SQLiteDatabase sdb = sql.getWritableDatabase();
		sdb.delete("history", "content=?", new String[] { content });
	}

	/**
	 * 上拉下拉监听事件
	 */
	MyListener listener = new MyListener() {
		// 上拉加载
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Loads the next page on a worker thread and reports through a Handler local to this
			// call. Its messages are 1 for failure, 2 for rows to append and 3 for no more pages,
			// mapped to loadmoreFinish codes 1, 0 and 2. Failures inside searchKB and the parsers
			// still go to the activity's own handler as message 10.
			super.onLoadMore(pullToRefreshLayout);
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {

				@SuppressLint("HandlerLeak")
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:// 请求失败
						pullToRefreshLayout
								.loadmoreFinish(1);
						break;
					case 2:// 增加数据
						switch (type) {
						case 1://species
							species_seartch.addAll((ArrayList<Species>) msg.obj);
							adapter.updateListView(species_seartch);
							break;
						case 2://users_question
							questions_seartch.addAll((ArrayList<Users_Question>) msg.obj);
							content_Adapter.updateListView(questions_seartch);
							break;
						}
						pullToRefreshLayout
								.loadmoreFinish(0);
						break;
					case 3:// 没有更多数据了
						pullToRefreshLayout
								.loadmoreFinish(2);
						break;
					}
				}
			};
			// This switch has only a default branch, so the worker is started for any type, and
			// the mode is chosen inside the worker.
			switch (type) {
			default:
				new Thread(new Runnable() {

					@Override
					public void run() {
						switch (type) {
						case 1:
							ArrayList<Species> species_more = new ArrayList<Species>();
							// Trace with total 45 after a search: three pulls raise count to 1, 2
							// and 3, and (count-1)*NUM gives 0, 20 and 40, all at most 45, so
							// pages starting at 20, 40 and 60 are requested. The fourth pull makes
							// count 4; 60 exceeds 45, so no request is sent and the empty,
							// non-null list leads to message 3.
							count += 1;
							if ((count - 1) * NUM <= total) {
								search_result = searchKB(
										content,
										count,
										"kb_search",
										"&&distinct=dist_key:species_guid,reserved:false&&kvpairs=duniqfield:species_guid");
								species_more = getSearchResult_Spe(search_result);
							}
							// 传递信号给主线程
							Message msg = handler.obtainMessage();
							// A null list means a request or parse failed (message 10 was already
							// sent), so this is reported as failure (1) and count steps back so the
							// next pull asks for that page again. It is checked before the "no more"
							// test, so a failed page is never counted as the end of the list.
							if (species_more == null) {
								count -= 1;
								msg.what = 1;
							} else if ((count - 1) * NUM > total) {
								msg.what = 3;
							} else {
								// The main thread appends the results to the shared list and then
								// hands the whole list to the adapter.
								msg.obj = species_more;
								msg.what = 2;
							}
							handler.sendMessage(msg);
							break;
						case 2:
							// Follows the same paging and reply rules as mode 1, without
							// de-duplicating questions across pages.
							ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
							count += 1;
							if ((count - 1) * NUM <= total) {
								search_result = searchKB(
										content,
										count,
										"questions_search",
										"&&distinct=dist_key:question_guid,reserved:false&&kvpairs=duniqfield:question_guid");
								questions_more = getSearchResult_Qus(search_result);
							}
							// 传递信号给主线程
							Message msg2 = handler.obtainMessage();
							if (questions_more == null) {
								count -= 1;
								msg2.what = 1;
							} else if ((count - 1) * NUM > total) {
								msg2.what = 3;
							} else {
								msg2.obj = questions_more;
								msg2.what = 2;
							}
							handler.sendMessage(msg2);
							break;
						}
					}
				}).start();
				break;
			}

		}

		// 下拉刷新
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Pull-down runs the same next-page load as pull-up: it appends the following page
			// rather than reloading page 0, and it finishes through loadmoreFinish with the same
			// codes.
			super.onRefresh(pullToRefreshLayout);
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {

				@SuppressLint("HandlerLeak")
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:// 请求失败
						pullToRefreshLayout
								.loadmoreFinish(1);
						break;
					case 2:// 增加数据
						switch (type) {
						case 1:
							species_seartch.addAll((ArrayList<Species>) msg.obj);
							adapter.updateListView(species_seartch);
							break;
						case 2:
							questions_seartch.addAll((ArrayList<Users_Question>) msg.obj);
							content_Adapter.updateListView(questions_seartch);
							break;
						}
						pullToRefreshLayout
								.loadmoreFinish(0);
						break;
					case 3:// 没有更多数据了
						pullToRefreshLayout
								.loadmoreFinish(2);
						break;
					}
				}
			};
			switch (type) {
			default:
				new Thread(new Runnable() {

					@Override
					public void run() {
						switch (type) {
						case 1:
							ArrayList<Species> species_more = new ArrayList<Species>();
							// count is shared with onLoadMore, so pulls in either direction
							// advance through one page sequence.
							count += 1;
							if ((count - 1) * NUM <= total) {
								search_result = searchKB(
										content,
										count,
										"kb_search",
										"&&distinct=dist_key:species_guid,reserved:false&&kvpairs=duniqfield:species_guid");
								species_more = getSearchResult_Spe(search_result);
							}
							// 传递信号给主线程
							Message msg = handler.obtainMessage();
							if (species_more == null) {
								count -= 1;
								msg.what = 1;
							} else if ((count - 1) * NUM > total) {
								msg.what = 3;
							} else {
								msg.obj = species_more;
								msg.what = 2;
							}
							handler.sendMessage(msg);
							break;
						case 2:
							ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
							count += 1;
							if ((count - 1) * NUM <= total) {
								search_result = searchKB(
										content,
										count,
										"questions_search",
										"&&distinct=dist_key:question_guid,reserved:false&&kvpairs=duniqfield:question_guid");
								questions_more = getSearchResult_Qus(search_result);
							}
							// 传递信号给主线程
							Message msg2 = handler.obtainMessage();
							if (questions_more == null) {
								count -= 1;
								msg2.what = 1;
							} else if ((count - 1) * NUM > total) {
								msg2.what = 3;
							} else {
								msg2.obj = questions_more;
								msg2.what = 2;
							}
							handler.sendMessage(msg2);
							break;
						}
					}
				}).start();
				break;
			}

		}

	};

}
