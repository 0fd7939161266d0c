/*
 * Shows the comments on one answer and lets the user post a new one. onCreate reads the answer
 * from the intent and builds its comments endpoint from the question and answer guids, then reads
 * the token and guid from shared preferences. Network work runs on background threads: allComment
 * fetches and parses the list, and comment posts a new entry. Results go back to the main thread
 * through handler messages: 1 refreshes the list, 0 also closes the progress dialog and the popup,
 * and 10 shows a timeout toast. Worker threads replace the shared commentInfos field only with a
 * non-null loaded list, and they do it before sending the message.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.CommentInfo;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {

	private TextView tv_product_title;
	private ListView comment_mlv_reply;
	private PopupWindow window;
	private ArrayList<CommentInfo> commentInfos;
	private AnswerInfo answerInfo;
	private MyAdapter adapter;
	private ProgressDialog pDialog;
	private String url ;
	private String token;
	private String guid;
	private OSSHelper ossHelper;
	
	/**
	 * Created while the activity is constructed, so messages run on the main thread. Cases 0 and 1
	 * both build the adapter on their first use and afterwards swap its list in place. Only case
	 * 0, which is sent after a successful post, also closes the progress dialog and the popup.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (adapter == null) {
					adapter = new MyAdapter(CommentActivity.this, commentInfos, R.layout.item_comment_reply);
					comment_mlv_reply.setAdapter(adapter);
				}
				else {
					adapter.updateListView(commentInfos);
				}
				// pDialog is assigned in the release click before the thread that sends message 0
				// is started, so it is set by the time this runs.
				pDialog.dismiss();
				if (window != null) {
					window.dismiss();
				}
				break;
			case 1:

				if (adapter == null) {
					adapter = new MyAdapter(CommentActivity.this, commentInfos, R.layout.item_comment_reply);
					comment_mlv_reply.setAdapter(adapter);
				}
				else {
					adapter.updateListView(commentInfos);
				}
				break;
			// Sent from every catch block in comment and allComment. A failing request can
			// therefore show this toast and still reach its normal result message.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment);
		initView();
		ossHelper = OSSHelper.getInstance(this);
		
		commentInfos = new ArrayList<CommentInfo>();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras, answerInfo and url stay null. The path has the form questions/{question
		// guid}/answers/{answer guid}/comments, and both requests use it.
		if (extras != null) {
			answerInfo = (AnswerInfo) intent.getSerializableExtra("toComment");
			url = "https://203.0.113.10/api/v1/questions/"+answerInfo.getQuestionGuid()+"/answers/"+answerInfo.getGuid()+"/comments";
		}
		SharedPreferences sharedPreferences = getSharedPreferences("selnonix", Context.MODE_PRIVATE);
		// Read with a null default. comment() sends the token as "Token " + token in the
		// Authorization header.
		token = sharedPreferences.getString("token", null);
		guid = sharedPreferences.getString("guid", null);
		initEvent();
		
	}

	protected void onResume() {
		super.onResume();
		// Reloads on every resume. That includes the first one after onCreate and each return from
		// UserInformationActivity, so the list picks up changes made elsewhere.
		new Thread(new Runnable() {
			
			public void run() {
				// A failed load (null) keeps the list shown so far; the adapter cannot take null.
				ArrayList<CommentInfo> loaded = allComment();
				if (loaded != null) commentInfos = loaded;
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();;
		
	}
	
	private void initEvent() {
		
		
	}

	/**
	 * Builds a new PopupWindow on each call and overwrites the window field. The handler's message
	 * 0 dismisses whichever popup was opened last.
	 */
	private void showPopwindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.layout_popup_answer, null);

		// 获取popupwindow实例
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The popup is focusable so its EditText can take keyboard input. SOFT_INPUT_ADJUST_RESIZE
		// lets the popup layout resize when the keyboard opens.
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置popupwindow出入动画
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置popupwindow显示位置
		window.showAtLocation((View) findViewById(R.id.comment_btn), Gravity.BOTTOM, 0,
				0);
		ImageView cancel = (ImageView) view.findViewById(R.id.popup_iv_cancel);

		// 点取消取消popupwindow
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				window.dismiss();
			}
		});

		ImageView release = (ImageView) view
				.findViewById(R.id.popup_iv_release);
		final EditText popup_et = (EditText) view.findViewById(R.id.popup_et);

		// 点击发布
		release.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Dismissed by handler message 0, by the thread below when nothing was posted, or by
				// the back key below.
				pDialog = ProgressDialog.show(CommentActivity.this, null, "加载中..");  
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

				// Reads the text, posts it, and reloads the list on the worker thread. Only text
				// of two or more characters is sent, so a single character such as "好" closes the
				// dialog without a request.
				new Thread(new Runnable() {
					public void run() {
						String str = popup_et.getText().toString();
						if (str.length() > 1) {
							boolean is = comment(str);
							// Message 0 is sent only after a 201 response, so the popup closes
							// only once the comment is accepted.
							if (is) {
								ArrayList<CommentInfo> loaded = allComment();
								if (loaded != null) commentInfos = loaded;
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
								return;
							}
						}
						// 未发送或发送失败：只关闭进度框（dismiss可在任何线程调用），弹窗留着以便重发
						pDialog.dismiss();
					}
				}).start();

			}
		});
		// The dismiss listener is registered but does nothing.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				

			}
		});
	}

	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("评论");
		comment_mlv_reply = (ListView) findViewById(R.id.comment_mlv_reply);
	}

	/**
	 * 回复评论
	 * @param str
	 * @return
	 */
	private boolean comment(String str) {

		// Builds the JSON {"comment":{"body":str}} and sends it with the token header. Connect and
		// read timeouts are each 10000 ms. Only status 201 returns true. Any other status returns
		// false without a message, and exceptions send message 10 and return false.
		try {
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Authorization", "Token "+token);
			httpPost.addHeader("Content-Type", "application/json");
			JSONObject commentJson = new JSONObject();
			commentJson.put("body", str);
			JSONObject json = new JSONObject();
			json.put("comment", commentJson);
			StringEntity entity = new StringEntity(json.toString(),"UTF-8");
			
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			if (code == 201) {
				return true;
			}
			
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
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
	 * 返回所有的回复
	 * @return
	 */
	private ArrayList<CommentInfo> allComment() {

		// Sends a GET to the same url without an Authorization header. A 200 response is parsed
		// into a new list. Any other status returns null without a message, and a parse or I/O
		// failure sends message 10 and returns null, so callers keep their old list.
		try {
			ArrayList<CommentInfo> commentinfos = new ArrayList<CommentInfo>();
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				Object content = null;
				// The value is discarded, but a missing total_count throws JSONException, which
				// makes the whole load fail.
				jsonObject.getString("total_count");
				content = jsonObject.get("_embedded");
				JSONObject embedded = (JSONObject) content;
				
				// The comments are read from the "comments" array inside the "_embedded" object,
				// in the order the server returns them.
				JSONArray jArray = embedded.getJSONArray("comments");
				
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject commentObject = (JSONObject) jArray.get(i);
					CommentInfo commentInfo = new CommentInfo();
					// This local shadows the guid field that was read from preferences.
					String guid = commentObject.getString("guid");
					commentInfo.setGuid(guid);
					String comment_content = commentObject.getString("body");
					commentInfo.setComment_content(comment_content);
					String created_at = commentObject.getString("created_at");
					commentInfo.setCreated_at(created_at);
					commentInfo.setTime(TimeHelper.getTime(created_at));
					UserInfo userInfo = new UserInfo();
					JSONObject jsonUser = (JSONObject) commentObject.get("user");
					//判断字段是否存在
					Iterator iterator = jsonUser.keys();
					List<String> key = new ArrayList<String>();
					while (iterator.hasNext()) {
						Object o = iterator.next();
						key.add(o.toString());
					}
					
					String guid_user = jsonUser.getString("guid");
					userInfo.setGuid(guid_user);
					String name =jsonUser.getString("name");
					// org.json returns the text "null" for a JSON null, which this replaces with
					// the anonymous-user label.
					if ("null".equals(name)) {
						name= "匿名用户";
					}
					userInfo.setUserName(name);
					if (key.contains("avatar")) {
						String portrait = jsonUser.getString("avatar");
						userInfo.setPhoto_uuid(portrait);
						// The avatar id is used both as a file name under ossHelper.getFileName()
						// and as the key for ossHelper.getUrl.
						String path = new File(ossHelper.getFileName(),portrait).getAbsolutePath();
						userInfo.setPath(path);
						String photoUrl = ossHelper.getUrl(portrait);
						userInfo.setPhotoUrl(photoUrl);
					}
					if (key.contains("is_expert")) {
						boolean is_expert =jsonUser.getBoolean("is_expert");
						userInfo.setExpert(is_expert);
					}
					if (key.contains("title")) {
						String belong = jsonUser.getString("title");
						if ("null".equals(belong)) {
							belong = "保密";
						}
						userInfo.setUserBelong(belong);
					}
					
					// Flags a comment when its user guid equals the guid of the answer's author.
					// The adapter uses this flag to highlight that author.
					if (guid_user.equals(answerInfo.getUserInfo().getGuid())) {
						commentInfo.setQuestioner(true);
					}else {
						commentInfo.setQuestioner(false);
					}
					commentInfo.setUserInfo(userInfo);
					commentinfos.add(commentInfo);
				}
				return commentinfos;
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * The back key finishes with result code 8 and an empty intent. The method returns true for
	 * every key code, so no key reaches the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(8, intent);
			finish();
		}
		
		return true;
	}
	
	/**
	 * comment_btn opens the posting popup. product_ll_back finishes with the same result code 8 as
	 * the back key.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.comment_btn:
			showPopwindow();
			break;
		case R.id.product_ll_back:
			Intent intent = new Intent();
			setResult(8, intent);
			finish();
			break;
		}
	}

	/**
	 * Binds one CommentInfo to each item_comment_reply row.
	 */
	class MyAdapter extends CommonAdapter<CommentInfo>{
		public MyAdapter(Context context, List<CommentInfo> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final CommentInfo item) {
			// Rows from other users hide reply_tv_belong and show a gray name. Rows from the
			// answer's author show it and use a red name.
			if (!item.isQuestioner()) {
				helper.getView(R.id.reply_tv_belong).setVisibility(View.GONE);
				((TextView) helper.getView(R.id.reply_tv_username)).setTextColor(Color.parseColor("#969696"));
			}else {
				helper.getView(R.id.reply_tv_belong).setVisibility(View.VISIBLE);
				((TextView) helper.getView(R.id.reply_tv_username)).setTextColor(Color.parseColor("#ff6767"));
			}
			helper.setText(R.id.reply_tv_time, item.getTime());
			helper.setText(R.id.reply_tv_reply, item.getComment_content());
			helper.setText(R.id.reply_tv_great,item.getUser_useful()+"");
			UserInfo userInfo = item.getUserInfo();
			// photoUrl is set only when allComment saw an avatar key. Rows without one skip the
			// image load.
			if (userInfo.getPhotoUrl() != null) {
				ImageView reply_civ_user_portrait = (ImageView) helper.getView(R.id.reply_civ_user_portrait);
				ImageLoader.getInstance()
				.displayImage(userInfo.getPhotoUrl(),reply_civ_user_portrait, ImageLoadOptions.getOptions());
			}
			helper.setText(R.id.reply_tv_username, item.getUserInfo().getUserName());
			// Tapping the portrait opens UserInformationActivity with this row's UserInfo under
			// "toUserInfo".
			helper.getView(R.id.reply_civ_user_portrait).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(CommentActivity.this,UserInformationActivity.class);
					intent.putExtra("toUserInfo", item.getUserInfo());
					startActivity(intent);
				}
			});
		}
		
		/**
		 * Replaces the list reference the adapter reads from and redraws it. The handler calls
		 * this after each reload.
		 */
		public void updateListView(List<CommentInfo> commentInfos) {
			this.mDatas = commentInfos;
			notifyDataSetChanged();
		}
		
		
	}
}
