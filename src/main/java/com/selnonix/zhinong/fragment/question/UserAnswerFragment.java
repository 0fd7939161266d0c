/*
 * Shows the non-expert answers to one question as a paged list. Requests run on worker threads,
 * and results reach the main thread through a Handler keyed by message codes. onCreateView reads
 * the question from the fragment arguments and the token and user id from shared preferences, then
 * refreshFragment loads page one. The load-more button fetches the next page, which the Handler
 * appends to answerInfos, and the adapter reads that same list. Each row can upvote, open comments
 * for a result, or open the answerer's profile, and a returned comment result reloads from page
 * one.
 */
package com.selnonix.zhinong.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAnswerFragment extends Fragment {
	private ListView answer_mlv;// 评论
	private RelativeLayout answer_rl_fail;// 网络加载失败
	private Toast toast;
	private Button answer_btn_loadmore;// 加载更多
	private AnswerAdapter adapter;// AnswerInfo 适配
	private ArrayList<AnswerInfo> answerInfos;// 用户的列表数据
	private LinearLayout answer_ll_other;// 专家评论
	private TextView answer_tv_other;// 专家评论文本
	/**
	 * Read once in onCreateView and sent as "Token " plus this value in the upvote Authorization
	 * header.
	 */
	private String token;// 保存服务器本地验证码
	/**
	 * Overwritten from total_pages by every successful getQuestionAnswer call; compared with page
	 * to decide whether another page exists.
	 */
	private int pages;// 保存总页数
	/**
	 * The current user's id, sent as the user_guid query parameter so the server can report
	 * already_voted and membership for this user.
	 */
	private String guid;// 用户唯一编号
	/**
	 * Static, so every instance of this fragment shares it; it holds the last page requested and
	 * is reset to 1 in onCreateView and by refreshFragment.
	 */
	private static int page;
	private OnChangeExpterFragment onChangeFragment;// 接口

	/**
	 * Overwritten by each upvote helper just before use, so it only ever holds the answers base
	 * URL of the current question.
	 */
	private String url;
	private OSSHelper ossHelper;// 阿里云（相关类和方法见类中）
	/**
	 * Handler信息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:// 加载数据成功
					// An empty list shows the failure panel, so a question with no answers looks
					// the same as a failed load.
					if(answerInfos.size() ==0 ){
						answer_rl_fail.setVisibility(View.VISIBLE);
					}else {
						answer_rl_fail.setVisibility(View.GONE);
					}
					// Uses pages from the last successful fetch; it starts at 0, which leaves the
					// button visible until a response arrives.
					if(pages ==1){
						answer_btn_loadmore.setVisibility(View.GONE);
					}else {
						answer_btn_loadmore.setVisibility(View.VISIBLE);
					}
					// The adapter is created lazily on the first reload and only while the
					// fragment is attached. After that updateListView points it at the current
					// answerInfos object, because refreshFragment replaces that reference instead
					// of filling the old list.
					if (adapter == null) {
						if(getActivity() != null){
							adapter = new AnswerAdapter(UserAnswerFragment.this.getActivity(),
									answerInfos, R.layout.item_answer_list);
							answer_mlv.setAdapter(adapter);
						}
					} else {
						adapter.updateListView(answerInfos);
					}
					break;
				case 1:// 加载异常
					toast.setText("加载失败，请重试！");
					toast.show();
					break;
				case 2:// 加载完成
					toast.setText("加载成功");
					toast.show();
					// 在主线程加入新的一页，适配器共用这个列表
					answerInfos.addAll((ArrayList<AnswerInfo>) msg.obj);
					adapter.updateListView(answerInfos);
					break;
				case 3:// 已加载全部数据
					toast.setText("已加载完所有数据");
					toast.show();
					answer_btn_loadmore.setVisibility(View.GONE);
					break;
				case 10:
					toast.setText("请求数据超时，请稍后再试");
					toast.show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Filled from the "user_question" argument; its guid is part of every request URL, so the
	 * fragment needs that argument before any load.
	 */
	private Users_Question users_Question;//用户问题

	// 接口
	public interface OnChangeExpterFragment {
		void changeFragment();
	}

	/**
	 * 接收设置好的intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 7 is the request code used when a row opens CommentActivity; only result code 8 with a
		// non-null Intent triggers a reload from page one, which refreshes the counts.
		if (requestCode == 7 && resultCode == 8) {
			if (data != null) {
				refreshFragment(1);
			}
		}
	}

	/**
	 * 设置相关参数
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_answer, container, false);
		// One Toast is reused, and each message calls setText on it, so a newer message replaces
		// the text of an older one instead of queueing a second toast.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		}
		initView(view);
		ossHelper = OSSHelper.getInstance(getActivity());
		answer_tv_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onChangeFragment != null) {
					onChangeFragment.changeFragment();
				}
			}
		});
		answerInfos = new ArrayList<AnswerInfo>();
		// 设置传递过来的值
		Bundle bundle = getArguments();
		if (bundle != null) {
			users_Question = (Users_Question) bundle
					.getSerializable("user_question");
		}
		// 获取本地SharedPreferences(用来数据持久化)
		SharedPreferences shared = getActivity().getSharedPreferences("selnonix",
				Activity.MODE_PRIVATE);
		// 获取服务器本地验证码
		token = shared.getString("token", null);
		// 获取用户编号
		guid = shared.getString("guid", null);

		if (answerInfos.size() == 0) {
			answer_rl_fail.setVisibility(View.VISIBLE);
		} else {
			answer_rl_fail.setVisibility(View.GONE);
		}
		// On first creation the adapter is still null here; Handler code 0 creates and sets the
		// real one once data arrives.
		answer_mlv.setAdapter(adapter);

		initEvent();

		// 加载数据
		page = 1;
		refreshFragment(page);

		return view;
	}

	private void initEvent() {
		answer_btn_loadmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Starts as an empty list, so when the incremented page is past pages no
						// request is made and the non-null empty result leads to code 3. With
						// pages = 3 and page = 3, a tap makes page 4, skips the request, and hides
						// the button.
						ArrayList<AnswerInfo> answerInfos_more = new ArrayList<AnswerInfo>();
						page = page + 1;
						if (page <= pages) {
							answerInfos_more = getQuestionAnswer(page, "non_expert");
						}
						Message msg = handler.obtainMessage();
						// A null result means the fetch failed. Stepping page back makes the next
						// tap ask for the same page again, so 2 goes to 3, the request fails, and
						// page returns to 2.
						if (answerInfos_more == null) {
							msg.what = 1;
							// 失败的页下次重新加载
							page--;
						} else {
							if(page >pages){
								msg.what = 3;
							}else{
								msg.obj = answerInfos_more;
								msg.what = 2;
							}
						}
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}

	/**
	 * 刷新Fragment子线程加载数据
	 * @param page
	 */
	public void refreshFragment(int page) {
		// Empties the current list first. On success the thread swaps in the fetched list, and on
		// failure the emptied list stays, so the view shows the failure panel.
		answerInfos.removeAll(answerInfos);//先清除原有项
		// Qualified with the class name because the parameter has the same name as the static
		// field.
		UserAnswerFragment.page = page;// 重新从这一页开始加载更多
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<AnswerInfo> result = getQuestionAnswer(page, "non_expert");
				// 加载失败时保留空列表
				if (result != null) {
					answerInfos = result;
				}
				Message msg = handler.obtainMessage();

				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();

		// Runs right after the thread is started, before its result normally arrives, so it
		// usually sees the just-emptied list and shows the failure panel until code 0 is handled.
		if (answerInfos.size() == 0) {
			answer_rl_fail.setVisibility(View.VISIBLE);
		} else {
			answer_rl_fail.setVisibility(View.GONE);
		}
	}

	// 初始化控件
	private void initView(View view) {
		answer_mlv = (ListView) view.findViewById(R.id.answer_mlv);
		answer_rl_fail = (RelativeLayout) view
				.findViewById(R.id.answer_rl_fail);
		answer_ll_other = (LinearLayout) view
				.findViewById(R.id.answer_ll_other);
		answer_btn_loadmore = (Button) view
				.findViewById(R.id.answer_btn_loadmore);
		answer_tv_other = (TextView) view.findViewById(R.id.answer_tv_other);
		answer_tv_other.setText("专家评论");

	}

	/**
	 * 解析回答列表
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<AnswerInfo> getQuestionAnswer(int page, String type) {
		try {

			String url = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid() + "/answers";
			ArrayList<AnswerInfo> list = new ArrayList<AnswerInfo>();

			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);

			HttpGet get = new HttpGet(url + "?page=" + page + "&size=20&type=" + type
					+ "&user_guid=" + guid);

			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");

				JSONObject object = new JSONObject(result);
				pages = Integer.valueOf(object.getString("total_pages"));

				// The answers sit under _embedded.answers; a missing key throws JSONException, and
				// that drops the whole page.
				JSONObject embedded = (JSONObject) object.get("_embedded");
				JSONArray jArray = embedded.getJSONArray("answers");
				for (int i = 0; i < jArray.length(); i++) {
					// 解析每一个对象
					JSONObject answerObject = (JSONObject) jArray.get(i);
					AnswerInfo answerInfo = new AnswerInfo();

					// 答案ID
					String guid = answerObject.getString("guid");
					answerInfo.setGuid(guid);
					// 回答的内容
					String answer = answerObject.getString("body");
					answerInfo.setAnswer(answer);
					// 已赞的次数
					int upvotes_count = answerObject.getInt("upvotes_count");
					answerInfo.setUseful(upvotes_count);
					// 评论的次数
					int comments_count = answerObject.getInt("comments_count");
					answerInfo.setCommentsNumber(comments_count);
					// 回答问题的创建时间
					String created_at = answerObject.getString("created_at");
					answerInfo.setCreated_at(created_at);
					answerInfo.setTime(TimeHelper.getTime(created_at));

					UserInfo userInfo = new UserInfo();
					JSONObject userObject = (JSONObject) answerObject.get("user");
					// Collects the user object's key names so avatar, is_expert and title are read
					// only when present. getString on a missing key would throw and discard the
					// entire page.
					@SuppressWarnings("rawtypes")
					Iterator keys = userObject.keys();
					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}
					// 是否已点赞
					boolean already_voted = answerObject.getBoolean("already_voted");
					userInfo.setUpvotes(already_voted);
					// 回答者用户ID
					String guid_user = userObject.getString("guid");
					userInfo.setGuid(guid_user);
					// 回答者用户名
					String name = userObject.getString("name");
					// org.json's getString returns the text "null" for a JSON null, which this
					// check catches; the same applies to title below.
					if ("null".equals(name)) {
						name = "匿名用户";
					}
					userInfo.setUserName(name);
					// 回答者用户头像
					if (key.contains("avatar")) {
						// 头像uuid
						String avatar = userObject.getString("avatar");
						userInfo.setPhoto_uuid(avatar);

						// Keeps a local file path under the OSSHelper directory, named by the
						// avatar uuid, alongside the remote URL from ossHelper.getUrl.
						String path = new File(ossHelper.getFileName(), avatar)
								.getAbsolutePath();
						userInfo.setPath(path);

						userInfo.setPhotoUrl(ossHelper.getUrl(avatar));
					}
					// 是否为专家
					if (key.contains("is_expert")) {
						boolean is_expert = userObject.getBoolean("is_expert");
						userInfo.setExpert(is_expert);
					}
					if (key.contains("title")) {
						String title = userObject.getString("title");
						if("null".equals(title)){
							title = "保密";
						}
						userInfo.setUserBelong(title);
					}
					answerInfo.setUserInfo(userInfo);

					// Each answer carries its question id, so CommentActivity gets it through the
					// item passed in the Intent.
					answerInfo.setQuestionGuid(users_Question.getGuid());
					list.add(answerInfo);
				}
				return list;
			}
		}catch (ClientProtocolException e) {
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
	 * 点赞功能
	 */
	private boolean upvotes(String answer_guid) {
		try {
			url = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid() + "/answers/";
			String url_praise = url + answer_guid + "/upvotes";

			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);

			HttpPost post = new HttpPost(url_praise);
			post.addHeader("Authorization", "Token " + token);
			post.addHeader("Content-Type", "application/json");

			HttpResponse response = client.execute(post);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				return true;
			}

		}  catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 点赞次数
	 */
	private Integer upvotesCount(String answer_guid) {
		try {
			url = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid() + "/answers/";
			String url_praiseCount = url + answer_guid + "/upvotes/count";

			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);

			HttpGet get = new HttpGet(url_praiseCount);

			HttpResponse response = client.execute(get);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				JSONObject object = new JSONObject(result);

				return object.getInt("count");
			}

		}  catch (ClientProtocolException e) {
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

	// 判断用户是否已点赞
	private boolean isUpvotes(String answer_guid) {
		try {
			url = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid() + "/answers/";
			String url_praiseCount = url + answer_guid
					+ "/upvotes/membership?user_guid=" + guid;

			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(getActivity());
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);

			HttpGet get = new HttpGet(url_praiseCount);

			HttpResponse response = client.execute(get);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				JSONObject object = new JSONObject(result);

				return object.getBoolean("already_upvoted");
			}

		}  catch (ClientProtocolException e) {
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
	 * AnswerAdapter适配
	 *
	 */
	public class AnswerAdapter extends CommonAdapter<AnswerInfo> {

		// 点赞后刷新列表
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				notifyDataSetChanged();
			}
		};

		public AnswerAdapter(Context context,
							 List<AnswerInfo> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final AnswerInfo item) {
			final UserInfo userInfo = item.getUserInfo();
			// 显示用户头像
			if (!userInfo.getPhotoUrl().endsWith("null")) {
				ImageView answer_civ_user_portrait = helper.getView(R.id.answer_civ_user_portrait);
				ImageLoader.getInstance().displayImage(
						userInfo.getPhotoUrl(), answer_civ_user_portrait,ImageLoadOptions.getOptions());
			}else{
				helper.setImageResource(R.id.answer_civ_user_portrait, R.drawable.load_fail_small);
			}
			// 设置用户userName
			helper.setText(R.id.answer_tv_username, userInfo.getUserName());
			// 设置回答时间
			helper.setText(R.id.answer_tv_time, item.getTime());
			// 设置回答的内容
			helper.setText(R.id.answer_tv_question, item.getAnswer());
			// 设置评论次数
			helper.setText(R.id.answer_tv_comment, item.getCommentsNumber() + "");
			// 设置点赞次数
			helper.setText(R.id.answer_tv_great, item.getUseful() + "");

			if (userInfo.isUpvotes()) {
				helper.setImageResource(R.id.answer_iv_great,
						R.drawable.icon_great_yes);
			} else {
				helper.setImageResource(R.id.answer_iv_great,
						R.drawable.icon_great_no);
			}

			// 点赞
			helper.getView(R.id.answer_ll_great).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only answers not yet voted by this user send a request. userInfo and item
					// are the row's own data objects, so changing them and redrawing updates that
					// row.
					if (!userInfo.isUpvotes()) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								boolean isUp = upvotes(item.getGuid());
								if (isUp) {
									// The vote flag and fresh count are written before the redraw
									// message, so the icon and number change together on the next
									// draw.
									userInfo.setUpvotes(isUp);
									item.setUseful(upvotesCount(item.getGuid()));
									handler.sendEmptyMessage(5);
								}
							}
						}).start();
					}
				}
			});

			// 评论
			helper.getView(R.id.answer_ll_comment).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							CommentActivity.class);
					intent.putExtra("toComment", item);

					// Started from the fragment with request code 7, so onActivityResult above
					// receives the result.
					startActivityForResult(intent, 7);
				}
			});

			// 查看用户信息
			helper.getView(R.id.answer_civ_user_portrait).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), UserInformationActivity.class);
					intent.putExtra("toUserInfo", item.getUserInfo());
					 getActivity().startActivity(intent);
				}
			});
		}

		// 刷新ListView
		public void updateListView(List<AnswerInfo> answerInfos) {
			// Replaces the list reference that CommonAdapter draws from, rather than copying items
			// into it.
			mDatas = answerInfos;
			notifyDataSetChanged();
		}
	}

	/**
	 * Fragment关联接口方法
	 *
	 * @param onChangeFragment
	 */
	public void setOnChangeExpterFragment(
			OnChangeExpterFragment onChangeFragment) {
		// The label's click handler checks for null, so the host may set this before or after the
		// view is created.
		this.onChangeFragment = onChangeFragment;
	}
}
