/*
 * Shows the expert answers to one question as a paged list, and lets the user upvote an answer,
 * open its comments or open the answerer's profile. onCreateView reads the question from the
 * arguments and the token and user guid from shared preferences, then refreshFragment loads page 1
 * on a worker thread. Network and JSON work runs off the UI thread in getQuestionAnswer and the
 * upvote helpers, which report back by sending numbered messages to a handler that updates the
 * views and adapter on the UI thread. The load-more button fetches further pages until the
 * server's total_pages is passed, and a result from the comment screen reloads from page 1.
 */
package com.selnonix.zhinong.fragment.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.CommentActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.UserInformationActivity;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExptertAnswerFragment extends Fragment {
	/** 加载失败的显示区域 */
	private RelativeLayout answer_rl_fail;
	/** 加载更多按钮 */
	private Button answer_btn_loadmore;
	/** 点击切换到网友评论 */
	private TextView answer_tv_other;
	/** 加载失败imageView */
	private ImageView answer_iv_fail;
	private LinearLayout answer_ll_other;
	/** answer_mlv显示答案Listview */
	private ListView answer_mlv;

	/**
	 * Set from the "user_question" argument; its guid goes into every request URL.
	 */
	private Users_Question users_Question;
	/**
	 * Refresh replaces this reference on a worker thread, while load-more appends to it only on
	 * the UI thread in handler case 2.
	 */
	private ArrayList<AnswerInfo> answerInfos;
	private AnswerAdapter adapter;
	private OSSHelper ossHelper;
	private Toast toast;
	/** 从用户信息中获取的token，guid */
	private String token, guid;
	/** 问题回答的url */
	private String url;
	/** 加载回答 数据总页数 */
	private int pages;
	/** 加载回答 当前为页数 */
	private static int page;
	private boolean isRefresh;
	private OnChangeFragment onChangeFragment;
	/** 处理网络请求结果 */
	private Handler handler = new Handler() {
		// Message codes: 0 after a refresh load, 1 when a load-more page failed, 2 with a loaded
		// page in obj, 3 once every page is loaded, 10 when a request threw or its JSON could not
		// be parsed.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// An empty list, whether the refresh failed or returned no answers, reveals the
				// failure area.
				if (answerInfos.size() == 0) {
					answer_rl_fail.setVisibility(View.VISIBLE);
				} else {
					answer_rl_fail.setVisibility(View.GONE);
				}
				// Only a count of exactly 1 hides the button; any other value keeps it visible,
				// including 0 before any response has been parsed.
				if (pages == 1) {
					answer_btn_loadmore.setVisibility(View.GONE);
				} else {
					answer_btn_loadmore.setVisibility(View.VISIBLE);
				}
				// The adapter is built on the first load, and only while the fragment is attached,
				// because getActivity() returns null otherwise; later loads hand it the new list.
				if (adapter == null) {
					if (getActivity() != null) {
						adapter = new AnswerAdapter(getActivity(), answerInfos,
								R.layout.item_answer_list);
						answer_mlv.setAdapter(adapter);
					}
				} else {
					adapter.updateListView(answerInfos);
				}
				break;
			case 1:
				toast.setText("加载失败，请重试！");
				toast.show();
				break;
			case 2:
				toast.setText("加载成功");
				toast.show();
				// Relies on case 0 having already created the adapter. The page is added here, on
				// the UI thread, because the adapter shares this list.
				answerInfos.addAll((ArrayList<AnswerInfo>) msg.obj);
				adapter.updateListView(answerInfos);
				break;
			// The button stays hidden until a later case 0 shows it again.
			case 3:
				toast.setText("已加载完所有数据");
				toast.show();
				answer_btn_loadmore.setVisibility(View.GONE);
				break;
			// Can arrive together with 1, because a load-more request that throws posts 10 from
			// getQuestionAnswer and then 1 from the click thread.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_answer, container, false);
		if (toast == null) {
			toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		}
		ossHelper = OSSHelper.getInstance(getActivity());
		initView(view);
		answer_tv_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onChangeFragment != null) {
					onChangeFragment.changeFragment();
				}
			}
		});
		// Must exist before refreshFragment runs, because refreshFragment clears this list first.
		answerInfos = new ArrayList<AnswerInfo>();

		/** 获取传入的问题数据 */
		Bundle bundle = getArguments();
		// The arguments must carry "user_question", because its guid is read below without a
		// check.
		if (null != bundle) {
			users_Question = (Users_Question) bundle
					.getSerializable("user_question");
		}
		initEvent();
		// token authorizes upvotes and guid identifies the user in the list and membership
		// queries; both are null if never stored.
		SharedPreferences shared = getActivity().getSharedPreferences(
				"selnonix", Context.MODE_PRIVATE);
		token = shared.getString("token", null);
		guid = shared.getString("guid", null);
		// Ends in a slash so the upvote helpers can append an answer guid directly.
		url = "https://203.0.113.1/api/v1/questions/" + users_Question.getGuid()
				+ "/answers/";
		// page is static, so every instance shares this counter; resetting it here starts each new
		// view at page 1.
		page = 1;
		refreshFragment(page);

		return view;
	}

	private void initEvent() {
		/** 加载更多 */
		answer_btn_loadmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// page is incremented on this worker thread. Example with pages = 3: from page 2,
				// a tap fetches page 3 and posts 2; the next tap makes page 4, skips the fetch,
				// keeps the empty non-null list and posts 3.
				new Thread(new Runnable() {

					@Override
					public void run() {
						ArrayList<AnswerInfo> answerInfos_more = new ArrayList<AnswerInfo>();
						page++;
						if (page <= pages) {
							answerInfos_more = getQuestionAnswer(page, "expert");
						}
						Message msg = handler.obtainMessage();
						// null means getQuestionAnswer got a non-200 status or caught an
						// exception.
						if (answerInfos_more == null) {
							msg.what = 1;
							// 失败的页下次重新加载
							page--;
						} else if (page > pages) {
							msg.what = 3;
						} else {
							msg.obj = answerInfos_more;
							msg.what = 2;
						}
						handler.sendMessage(msg);
					}
				}).start();

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 7 is the one the list uses to open CommentActivity; on result 8 with data,
		// reloading page 1 re-reads each answer's comments_count.
		if (requestCode == 7) {
			if (resultCode == 8) {
				if (data != null) {
					refreshFragment(1);
				}
			}
		}
	}

	private void initView(View view) {
		answer_iv_fail = (ImageView) view.findViewById(R.id.answer_iv_fail);
		answer_ll_other = (LinearLayout) view
				.findViewById(R.id.answer_ll_other);
		answer_rl_fail = (RelativeLayout) view
				.findViewById(R.id.answer_rl_fail);
		answer_btn_loadmore = (Button) view
				.findViewById(R.id.answer_btn_loadmore);
		answer_tv_other = (TextView) view.findViewById(R.id.answer_tv_other);
		answer_tv_other.setText("网友评论");
		answer_mlv = (ListView) view.findViewById(R.id.answer_mlv);
	}

	/**
	 * 获取专家答案列表
	 * */
	private ArrayList<AnswerInfo> getQuestionAnswer(int page, String type) {
		// Blocks on network I/O, and the code here calls it only from worker threads. Returns the
		// answers on one page of 20, an empty list if that page has none, or null on a non-200
		// status or a caught exception; it also sets pages from total_pages.
		try {
			String url = "https://203.0.113.1/api/v1/questions/"
					+ users_Question.getGuid() + "/answers";
			ArrayList<AnswerInfo> list = new ArrayList<AnswerInfo>();
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(getActivity());
			// Connect and read timeouts are 10000 ms; when one expires, an IOException is thrown,
			// which posts message 10.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet get = new HttpGet(url + "?page=" + page + "&size=20&type="
					+ type + "&user_guid=" + guid);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject object = new JSONObject(result);
				// 获取服务器返回的数据分页数
				pages = Integer.valueOf(object.getString("total_pages"));
				// 获取json数据
				JSONObject embedded = (JSONObject) object.get("_embedded");
				JSONArray jArray = embedded.getJSONArray("answers");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject answerObject = (JSONObject) jArray.get(i);
					AnswerInfo answerInfo = new AnswerInfo();
					String guid = answerObject.getString("guid");
					answerInfo.setGuid(guid);
					String answer = answerObject.getString("body");
					answerInfo.setAnswer(answer);
					int upvotes_count = answerObject.getInt("upvotes_count");
					answerInfo.setUseful(upvotes_count);
					int comments_count = answerObject.getInt("comments_count");
					answerInfo.setCommentsNumber(comments_count);
					String created_at = answerObject.getString("created_at");
					answerInfo.setCreated_at(created_at);
					answerInfo
							.setTime(TimeHelper
									.getTime(created_at));

					UserInfo userInfo = new UserInfo();
					boolean already_voted = answerObject.getBoolean("already_voted");
					userInfo.setUpvotes(already_voted);
					JSONObject userObject = (JSONObject) answerObject.get("user");
					// The key names are collected so the optional avatar, is_expert and title
					// fields are read only when present, since getString throws JSONException for
					// a missing key.
					Iterator keys = userObject.keys();

					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}
					// 获取用户guid
					String guid_user = userObject.getString("guid");
					userInfo.setGuid(guid_user);
					// 获取用户名userName
					String name = userObject.getString("name");
					// A JSON null comes back from getString as the text "null", so it is replaced
					// with a placeholder name.
					if ("null".equals(name)) {
						name = "匿名用户";
					}
					userInfo.setUserName(name);
					// 获取用户照片photoUrl
					if (key.contains("avatar")) {
						String avatar = userObject.getString("avatar");
						userInfo.setPhoto_uuid(avatar);
						// The avatar id is joined as a child to the path that
						// ossHelper.getFileName() returns, and its URL comes from
						// ossHelper.getUrl.
						String path = new File(ossHelper.getFileName(), avatar)
								.getAbsolutePath();
						userInfo.setPath(path);
						userInfo.setPhotoUrl(ossHelper.getUrl(avatar));
					}
					// 判断是否是专家
					if (key.contains("is_expert")) {
						boolean is_expert = userObject.getBoolean("is_expert");
						userInfo.setExpert(is_expert);
					}
					// 获取用户头衔title作为userBelong
					if (key.contains("title")) {
						String title = userObject.getString("title");
						if ("null".equals(title)) {
							title = "保密";
						}
						userInfo.setUserBelong(title);
					}
					answerInfo.setUserInfo(userInfo);
					// Each answer keeps its question guid so getCommentCount can build its URL
					// from the answer alone.
					answerInfo.setQuestionGuid(users_Question.getGuid());
					list.add(answerInfo);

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
	 * 给回答点赞
	 * */
	private boolean upvotes(String answer_guid) {
		// Posts to the answer's upvotes URL with the stored token. Any 2xx status counts as
		// success; any other status or an I/O failure returns false, and an I/O failure also posts
		// message 10.
		try {
			String url_praise = url + answer_guid + "/upvotes";
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpPost post = new HttpPost(url_praise);
			post.addHeader("Authorization", "Token " + token);
			post.addHeader("Content-Type", "application/json");
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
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
	 * 获取回答点赞次数
	 */

	private Integer upvotesCount(String answer_guid) {
		// Returns the server's count, or -1 if the status is not 2xx or the request or JSON fails;
		// the adapter's upvote handler stores whatever this returns.
		try {
			String url_praiseCount = url + answer_guid + "/upvotes/count";
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet get = new HttpGet(url_praiseCount);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject object = new JSONObject(result);
				return object.getInt("count");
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

		return -1;
	}

	/**
	 * 用户是否已点赞
	 */
	private boolean isUpvotes(String answer_guid) {
		// Asks whether the stored user guid has already upvoted the answer; false covers both a
		// "no" answer and any failure.
		try {
			String url_praiseCount = url + answer_guid+"/upvotes/membership?user_guid="+guid;
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet get = new HttpGet(url_praiseCount);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject object = new JSONObject(result);
				return object.getBoolean("already_upvoted");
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
	 * getCommentCount 获取评论数
	 * 
	 * @param answerInfo
	 *            ：回答实体类
	 * */
	private Integer getCommentCount(AnswerInfo answerInfo) {
		// Builds the count URL from the answer's own question guid. Returns -1 on a non-200 status
		// or a caught exception, and posts no message 10.
		try {
			String url_commentCount = "https://203.0.113.1/api/v1/questions/"
					+ answerInfo.getQuestionGuid() + "/answers/"
					+ answerInfo.getGuid() + "/comments" + "/count";
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet get = new HttpGet(url_commentCount);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				return jsonObject.getInt("count");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * 刷新界面，重新加载回答列表
	 * */
	public void refreshFragment(final int pag) {
		// Clears the list in place on the UI thread, which also empties the same list object the
		// adapter currently holds.
		answerInfos.removeAll(answerInfos);
		// 重新从这一页开始加载更多
		page = pag;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This call also sets pages, which case 0 then reads.
				ArrayList<AnswerInfo> loaded = getQuestionAnswer(pag, "expert");
				// The loaded list replaces the reference, so this thread never changes the list
				// the adapter holds; case 0 hands the new one to the adapter.
				if (loaded != null) {
					answerInfos = loaded;
				}
				// Case 0 is posted even when the load failed, so the cleared list stays and the
				// failure area shows.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();

		// Checked as soon as the load starts, without waiting for it; case 0 checks again once the
		// load returns.
		if (answerInfos.size() == 0) {
			answer_rl_fail.setVisibility(View.VISIBLE);
		} else {
			answer_rl_fail.setVisibility(View.GONE);
		}

	}

	/**
	 * 切换页面的回调
	 */
	public interface OnChangeFragment {
		/**
		 * Called on a tap of answer_tv_other; the implementation given to setOnChangeFragment
		 * decides what happens.
		 */
		public void changeFragment();
	}

	/**
	 * May be left null, because the tap handler checks for null before calling.
	 */
	public void setOnChangeFragment(OnChangeFragment onChangeFragment) {
		this.onChangeFragment = onChangeFragment;
	}

	public class AnswerAdapter extends CommonAdapter<AnswerInfo> {
		/**
		 * Any message, such as the 5 posted after an upvote, redraws the list on the UI thread;
		 * the message code itself is ignored.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				notifyDataSetChanged();
			}

		};

		public AnswerAdapter(Context context, List<AnswerInfo> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final AnswerInfo item) {
			// Binds one answer row and attaches its three click handlers: upvote, comments and
			// profile.
			final UserInfo userInfo = item.getUserInfo();
			// A photo URL ending in "null" falls back to the placeholder drawable; otherwise the
			// shared ImageLoader fetches the image.
			if (!userInfo.getPhotoUrl().endsWith("null")) {
				ImageView answer_civ_user_portrait = (ImageView) helper
						.getView(R.id.answer_civ_user_portrait);
				ImageLoader.getInstance()
						.displayImage(
								userInfo.getPhotoUrl(),
								answer_civ_user_portrait,
								ImageLoadOptions.getOptions());
			} else {
				helper.setImageResource(R.id.answer_civ_user_portrait,
						R.drawable.load_fail_small);
			}
			helper.setText(R.id.answer_tv_username, userInfo.getUserName());
			helper.setText(R.id.answer_tv_province, userInfo.getUserBelong());
			helper.setText(R.id.answer_tv_time, item.getTime());
			helper.setText(R.id.answer_tv_question, item.getAnswer());
			helper.setText(R.id.answer_tv_comment, item.getCommentsNumber() + "");
			helper.setText(R.id.answer_tv_great, item.getUseful() + "");
			
			// The thumb icon reflects the already_voted flag parsed from the server, or the local
			// flag set after a successful upvote.
			if (userInfo.isUpvotes()) {
				helper.setImageResource(R.id.answer_iv_great, R.drawable.icon_great_yes);
			} else {
				helper.setImageResource(R.id.answer_iv_great, R.drawable.icon_great_no);
			}
			helper.getView(R.id.answer_ll_great).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A request is sent only for an answer not yet upvoted; on success the
							// row is marked and its count re-read before message 5 redraws it.
							if(!userInfo.isUpvotes()){
								new Thread(new Runnable() {
									@Override
									public void run() {
										boolean isUp = upvotes(item.getGuid());
										if (isUp) {
											userInfo.setUpvotes(isUp);
											item.setUseful(upvotesCount(item
													.getGuid()));
											handler.sendEmptyMessage(5);
										}
									}
								}).start();
							
							}
						}
					});

			helper.getView(R.id.answer_ll_comment).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									CommentActivity.class);
							// The whole answer is passed, and request code 7 routes the result
							// back to onActivityResult.
							intent.putExtra("toComment", item);
							startActivityForResult(intent, 7);
						}
					});

			helper.getView(R.id.answer_civ_user_portrait).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									UserInformationActivity.class);
							// Started without a request code, so returning from the profile
							// triggers no reload.
							intent.putExtra("toUserInfo", item.getUserInfo());
							getActivity().startActivity(intent);
						}
					});
		}

		public void updateListView(List<AnswerInfo> answerInfos) {
			// Swaps in the list reference instead of copying it, so later in-place changes to that
			// list appear on the next notifyDataSetChanged.
			this.mDatas = answerInfos;
			notifyDataSetChanged();
		}
	}
}
