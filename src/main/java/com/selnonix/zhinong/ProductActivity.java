/*
 * Shows the species of one family as a searchable list with an alphabet side bar, loaded page by
 * page from an HTTP service. onCreate reads the Families object from the launching Intent and
 * fetches page 1 on a worker thread. The activity handler then adds pinyin and sort letters, sorts
 * with PinyinComparator and installs the adapter, and only after that initEvent wires the list,
 * side bar and search listeners. Pulling the list loads the next page on another thread and merges
 * it on the main thread. The static page counter and the pages total, which initGetData overwrites
 * from each response, are shared by the first load and every pull.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.adapter.ProductListViewAdapter;
import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.pull.PullToRefreshLayout;
import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Species;
import com.selnonix.zhinong.util.sortlist.PinyinComparator;
import com.selnonix.zhinong.util.sortlist.SideBar;
import com.selnonix.zhinong.view.MyListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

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

public class ProductActivity extends BaseActivity {
	private ProgressDialog pDialog;
	private TextView classify_product_dialog; // 提示的弹窗
	private EditText product_title_et_search; // 输入要搜索的产品内容
	private SideBar classify_product_sidrbar; // 字母导航条view
	private ProductListViewAdapter adapter;
	private ListView classify_product_lv; // 品类列表
	private TextView tv_product_title; // 顶部显示文本的view
	private Families families;
	private String familiesStr;
	private PinyinComparator pinyinComparator; // 拼音排序类
	private ArrayList<Species> species_all;
	/**
	 * Total page count from total_pages in the latest successful response; it stays 0 until the
	 * first page arrives.
	 */
	private int pages;
	/**
	 * Last requested page number, static and so shared by all instances; onCreate resets it to 1,
	 * each pull increments it and a failed pull steps it back.
	 */
	private static int page;
	/**
	 * Main-thread handler for the first load: what 1 means page 1 is already in species_all and
	 * the list can be built. What 10 is posted by initGetData on a network or JSON error and only
	 * shows a toast, so the progress dialog stays until the back key dismisses it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// filledData returns a new list of the same Species objects, now with sort letters
				// and, for non-Latin names, pinyin, which the comparator and the side bar rely on.
				species_all = filledData(species_all);
				Collections.sort(species_all, pinyinComparator);
				adapter = new ProductListViewAdapter(ProductActivity.this,
						species_all);
				classify_product_lv.setAdapter(adapter);
				pDialog.dismiss();
				// Listeners are attached only after the adapter exists, because the side bar and
				// search callbacks call into adapter.
				initEvent();
				break;
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Index of the first visible row, stored by onScroll and read when the scroll state changes.
	 */
	private int mFirstVisibleItem;
	/**
	 * Listener given to the pull layout in initView. Both callbacks fetch the next page in the
	 * background and report one of three outcomes to a handler created for that call.
	 */
	MyListener listener = new MyListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			// 下拉刷新操作
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 1:
							// 失败
							pullToRefreshLayout.loadmoreFinish(1);
							break;
						case 2:
							// 新的一页在主线程填入拼音和排序字母后并入列表并排序
							species_all.addAll(filledData((ArrayList<Species>) msg.obj));
							Collections.sort(species_all, pinyinComparator);
							adapter.updateListView(species_all);
							pullToRefreshLayout.loadmoreFinish(0);
							break;
						case 3:
							// 已经到达最后一页的时候
							pullToRefreshLayout.loadmoreFinish(2);
							break;
						}
					}
				};

				new Thread(new Runnable() {
					@Override
					public void run() {
						ArrayList<Species> species_more = new ArrayList<Species>();
						// Example: with pages = 3 and page = 3 the increment gives 4, no request
						// is made, species_more stays an empty non-null list and the message
						// becomes 3. page keeps growing past pages, so every later pull also
						// reports the last page.
						page++;
						if (page <= pages) {
							species_more = initGetData(page);
						}
						Message msg = handler.obtainMessage();
						// A null result means the request failed, and this is checked before the
						// last-page case. The page is stepped back so the next pull asks for it again.
						if (species_more == null) {
							page--;
							msg.what = 1;
						} else if(page>pages) {
							msg.what = 3;
						}else{
						// The handler adds the new rows on the main thread.
						msg.obj = species_more;
						msg.what = 2;
						}
						handler.sendMessage(msg);
					}
				}).start();
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			super.onLoadMore(pullToRefreshLayout);
			// 加载更多操作
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case 1:
							// 失败
							pullToRefreshLayout.loadmoreFinish(1);
							break;
						case 2:
							// 新的一页在主线程填入拼音和排序字母后并入列表并排序
							species_all.addAll(filledData((ArrayList<Species>) msg.obj));
							Collections.sort(species_all, pinyinComparator);
							adapter.updateListView(species_all);
							pullToRefreshLayout.loadmoreFinish(0);
							break;
						case 3:
							// 已经到达最后一页的时候
							pullToRefreshLayout.loadmoreFinish(2);
							break;
						}
					}
				};

				new Thread(new Runnable() {
					@Override
					public void run() {
						ArrayList<Species> species_more = new ArrayList<Species>();
						page++;
						if (page <= pages) {
							species_more = initGetData(page);
						}
						Message msg = handler.obtainMessage();
						if (species_more == null) {
							page--;
							msg.what = 1;
						} else if(page>pages) {
							msg.what = 3;
						}else{
						msg.obj = species_more;
						msg.what = 2;
						}
						handler.sendMessage(msg);
					}
				}).start();
		}
	};
	private OSSHelper ossHelper;
	private PullToRefreshLayout ptrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_product);
		// initGetData uses ossHelper for photo paths and URLs, so it must exist before the loading
		// thread starts.
		ossHelper = OSSHelper.getInstance(this);
		species_all = new ArrayList<Species>();
		pinyinComparator = new PinyinComparator();
		initView();

		Intent intent = getIntent();
		// Both the title and the request URL in initGetData come from the Families object passed
		// as the "families" extra.
		if (intent.getExtras() != null) {
			families = (Families) intent.getSerializableExtra("families");
			tv_product_title.setText(families.getFamilies_Name());
		}

		pDialog = ProgressDialog.show(this, null, "加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		// The back key dismisses the dialog; returning false leaves the key to the dialog's normal
		// handling as well.
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					pDialog.dismiss();
					break;

				default:
					break;
				}
				return false;
			}
		});

		// initGetData does blocking network I/O, so the first page is fetched off the main thread.
		// On failure nothing is sent from here, because initGetData has already posted message 10.
		new Thread(new Runnable() {

			@Override
			public void run() {
				page = 1;
				ArrayList<Species> species_ = initGetData(page);
				if (species_ != null) {
					// species_all is filled on this worker thread before message 1 is sent; the
					// handler reads it afterwards on the main thread.
					species_all.addAll(species_);
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Species>> {

		@Override
		protected ArrayList<Species> doInBackground(
				Void... params) {
			ArrayList<Species> species_more = new ArrayList<Species>();
			page = page + 1;
			if (page < pages) {
				species_more = initGetData(page);
			}
			return species_more;
		}

		@Override
		protected void onPostExecute(ArrayList<Species> result) {
			// 将获取到的数据添加到列表并通知ListView数据发生改变
			if (result != null) {
				species_all.addAll(result);
				adapter.updateListView(species_all);
			}
		}
	}

	/**
	 * Builds the URL from the family, for example page 2 gives families URL + "/" + guid +
	 * "/species?page=2&size=500", and maps each JSON item to a Species. It returns the list on
	 * status 200 and null on any other status or error. Protocol, I/O and JSON errors also post 10
	 * to the activity handler.
	 */
	private ArrayList<Species> initGetData(int page) {
		try {
			ArrayList<Species> list = new ArrayList<Species>();
			String url = families.getURL() + "/" + families.getGuid() + "/"
					+ "species";
			// Connection and read timeouts are each 10 seconds.
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet get = new HttpGet(url + "?page=" + page + "&size=500");
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {

				HttpEntity entity = response.getEntity();

				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject json = new JSONObject(result);
				
				String total_pages = json.getString("total_pages");
				// Each successful response overwrites the shared pages total that the pull
				// callbacks compare page against.
				pages=Integer.valueOf(total_pages);
				JSONObject embedded = (JSONObject) json.get("_embedded");
				JSONArray speciesArray = embedded.getJSONArray("species");
				for (int i = 0; i < speciesArray.length(); i++) {
					JSONObject speciesJson = (JSONObject) speciesArray.get(i);
					// Keys are collected only to test for the optional "photo" field; name and
					// guid are read with getString, so a missing one throws JSONException and the
					// whole page fails.
					Iterator it = speciesJson.keys();
					List<String> key = new ArrayList<String>();
					while (it.hasNext()) {
						key.add(it.next().toString());
					}
					Species species = new Species();
					species.setUrl(url);
					// 名称
					String name = speciesJson.getString("name");
					species.setSpecies_Name(name);
					// guid
					String guid = speciesJson.getString("guid");
					species.setGuid(guid);
					// 图片路径
					if (key.contains("photo")) {
						String photo_uuid = speciesJson.getString("photo");
						String path = null;
							// An empty photo string leaves path null and photo uuid and URL unset.
							// A non-empty one gives a local file path in ossHelper's directory and
							// a remote URL from ossHelper. Items without a photo key never call
							// setPath.
							if (!"".equals(photo_uuid)) {
								species.setPhoto_uuid(photo_uuid);
								File file = new File(ossHelper.getFileName(),photo_uuid);
								path = file.getAbsolutePath();
								species.setPhotoUrl(ossHelper.getUrl(photo_uuid));
							}
						species.setPath(path);
					}
					list.add(species);
				}
				return list;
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
	 * 文字转换拼音
	 * 
	 * @param str
	 * @return
	 */
	public String getStringPinYin(String str) {
		// Chinese characters become their toneless reading with no separator and other characters
		// are copied, so "中A" gives "zhongA".
		StringBuilder sb = new StringBuilder();
		String tempPinyin = null;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// 循环遍历字符串中的每一个字符
				tempPinyin = getCharacterPinYin(str.charAt(i));
				if (tempPinyin == null) {
					// 如果str.charAt(i)不是中文,原文添加
					sb.append(str.charAt(i));
				} else {
					sb.append(tempPinyin);
				}
			}
			return sb.toString();
		}
		// A null input gives "#", the same value filledData uses as its fallback sort letter.
		return "#";
	}

	/**
	 * 
	 * @describe 方法描述——获得汉字的拼音
	 * @param c
	 * @return
	 */
	public String getCharacterPinYin(char c) {
		// A new format object is built for each character; tones are dropped so readings contain
		// only letters.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		// 提取汉字的拼音
		String[] pinyin = null;
		try {
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error pinyin stays null, so the character is copied unchanged.
			e.printStackTrace();
		}

		// pinyin4j returns null or an empty array (digits, Latin letters) for characters with no
		// reading, so they are kept as they are. For characters with several readings only the
		// first is used.
		return pinyin == null || pinyin.length == 0 ? null : pinyin[0];

	}

	/**
	 * 为数据填充拼音和排序字母
	 * 
	 * @param species_all
	 * @return
	 */
	private ArrayList<Species> filledData(ArrayList<Species> species_all) {

		// The first character of each name decides the sort letter. A Latin letter gives its upper
		// case and no pinyin is stored, so "apple" gives "A". Otherwise the pinyin's first
		// character is upper-cased and kept if it is A to Z, else "#": a name starting with 中
		// gives "Z", one starting with "3" gives "#".
		ArrayList<Species> second_Infos_sort = new ArrayList<Species>();
		for (int i = 0; i < species_all.size(); i++) {
			Species species = species_all.get(i);
			// 汉字转换成拼音
			String first = species.getSpecies_Name().substring(0, 1);
			if (first.matches("^[a-zA-Z]*")) {
				species.setSortLetters(first.toUpperCase());
				second_Infos_sort.add(species);
			} else {
				String pinyin = getStringPinYin(species.getSpecies_Name());
				species.setPinyin_Name(pinyin);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					species.setSortLetters(sortString.toUpperCase());
				} else {
					species.setSortLetters("#");

				}
				second_Infos_sort.add(species);
			}

		}
		return second_Infos_sort;

	}

	/**
	 * Called once from the activity handler after the adapter has been created.
	 */
	private void initEvent() {
		classify_product_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// adapter.getItem returns the row as currently shown, which may come from
						// a filtered list, and it is passed on as the "second_Info" extra.
						Intent intent = new Intent(ProductActivity.this,
								ParticularActivity.class);
						intent.putExtra("second_Info",
								(Species) adapter
										.getItem(position));
						startActivity(intent);
					}
				});

		// 滚动时改变导航条
		classify_product_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 获取文本的首字母
				classify_product_sidrbar.setChoose(species_all
						.get(mFirstVisibleItem).getSortLetters());
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mFirstVisibleItem = firstVisibleItem;
			}

		});

		// 移到序号弹出悬浮弹窗
		classify_product_sidrbar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = -1;
						// position stays -1 unless the adapter finds a section for the letter, and
						// the list only jumps when it is not -1.
						if (adapter != null) {
							position = adapter.getPositionForSection(s.charAt(0));
						}

						if (position != -1) {
							classify_product_lv.setSelection(position);
						}
					}
				});

		// 搜索框内容改变
		product_title_et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 根据输入框输入值的改变来过滤搜索
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		product_title_et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The Done action hides the keyboard and consumes the event by returning
						// true; other actions return false and get default handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {

								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);

							}
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 * 
	 */
	private void filterData(String filterStr) {
		// Empty text shows species_all itself, so the sort below reorders the master list in
		// place. Otherwise a species is kept when the text appears anywhere, case-sensitively, in
		// its pinyin (when present) or its name; for example "zh" keeps a species whose pinyin is
		// "zhongA".
		ArrayList<Species> filterDateList = new ArrayList<Species>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = species_all;
		} else {
			filterDateList.clear();
			for (Species second_Info : species_all) {

				// 以英文字母开头的名称没有拼音
				String name = second_Info.getPinyin_Name();
				String name_all = second_Info.getSpecies_Name();
				if ((name != null && (name.indexOf(filterStr.toString()) != -1
						|| name.startsWith(filterStr.toString())))
						|| name_all.indexOf(filterStr.toString()) != -1
						|| name_all.startsWith(filterStr.toString())) {
					filterDateList.add(second_Info);
				}

			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/*
	 * 通过id找到视图
	 */
	private void initView() {
		classify_product_dialog = (TextView) findViewById(R.id.classify_product_dialog);
		// 导航条
		classify_product_sidrbar = (SideBar) findViewById(R.id.classify_product_sidrbar);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		// The side bar shows the touched letter in this dialog TextView.
		classify_product_sidrbar.setTextView(classify_product_dialog);
		classify_product_lv = (ListView) findViewById(R.id.classify_product_lv);
		ptrl=(PullToRefreshLayout)findViewById(R.id.refresh_view);
		// Pull gestures on the layout are delivered to listener, which loads the next page.
		ptrl.setOnRefreshListener(listener);
		product_title_et_search = (EditText) findViewById(R.id.product_title_et_search);

	}

	// 点击事件
	public void onMyClick(View v) {
		// Only the back control is handled and it closes the activity; other ids are ignored.
		switch (v.getId()) {
		case R.id.product_ll_back:
			finish();
			break;

		default:
			break;
		}
	}
}
