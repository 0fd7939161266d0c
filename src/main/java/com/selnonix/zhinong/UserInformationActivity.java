/*
 * Shows another user's profile page: the avatar, name and, for experts, affiliation come from the
 * UserInfo passed in the starting Intent, and the user's questions are fetched over HTTPS on a
 * worker thread. The worker stores the parsed list in the questions field and posts message 1, and
 * the main-thread handler then hides the progress dialog and binds the list through MyAdapter. Any
 * network or JSON failure posts message 10 instead, which shows a timeout toast. When layout is
 * ready, the header image is blurred into the view behind it, and a scroll listener moves the
 * section title into a second container once the scroll passes the bottom of the header frame.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.FastBlur;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.view.MyScrollView;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the profile screen; its fields are written in onCreate/initView, and questions is also
 * written from the worker thread.
 */
public class UserInformationActivity extends BaseActivity {
	private ImageView mine_face_backgroud;
	private ImageView mine_civ_face;
	private TextView mine_tv_username;
	private TextView mine_tv_belong;
	private TextView userinfo_tv_aq;
	private LinearLayout userinfo_ll_aq1;
	private LinearLayout userinfo_ll_aq2;
	private FrameLayout userinfo_fl;
	private TextView tv_product_title;
	private ListView userinfo_mlv;
	private MyScrollView userinfo_msv;
	/**
	 * Bottom edge of userinfo_fl in pixels, set in onWindowFocusChanged; it stays 0 until the
	 * window first gains focus.
	 */
	private int fl_Buttom;
	private OSSHelper ossHelper;
	private UserInfo userInfo;
	private ArrayList<Users_Question> questions;
	private ProgressDialog pDialog;
	private MyAdapter adapter;
	private List<AnswerInfo> answerInfos;
	private View mine_face_backgroud_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ossHelper = OSSHelper.getInstance(this);
		answerInfos = new ArrayList<AnswerInfo>();
		setContentView(R.layout.layout_userinformation);
		initView();

		// 获取传过来的数据，更新UI
		final Intent intent = getIntent();
		if (intent.getExtras() != null) {
			userInfo = (UserInfo) intent.getSerializableExtra("toUserInfo");

			// A URL ending in the text "null" counts as having no avatar, so the fallback image is
			// shown.
			if (userInfo.getPhotoUrl() != null && !userInfo.getPhotoUrl().endsWith("null")) {
				ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), mine_civ_face,
						ImageLoadOptions.getOptions());
			} else {
				mine_civ_face.setImageResource(R.drawable.load_fail_small);
			}

			mine_tv_username.setText(userInfo.getUserName());

			// 判断是不是专家
			if (userInfo.isExpert()) {
				mine_tv_belong.setVisibility(View.VISIBLE);
				mine_tv_belong.setText(userInfo.getUserBelong());
				userinfo_tv_aq.setText("TA的精彩解答");
			} else {
				mine_tv_belong.setVisibility(View.GONE);
				userinfo_tv_aq.setText("TA的精彩问答");
			}
		}
		initEvent();

		// The dialog stays up until message 1 arrives or the user presses back.
		pDialog = ProgressDialog.show(this, null, "加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
				// Back dismisses the dialog; returning false still lets the dialog run its own key
				// handling.
				case KeyEvent.KEYCODE_BACK:
					pDialog.dismiss();
					break;
				default:
					break;
				}
				return false;
			}
		});

		// The HTTP call runs off the main thread; results go back through handler so that views
		// are only touched on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "https://203.0.113.10/api/v1/users/" + userInfo.getGuid()
						+ "/questions";

				// Only the first page is requested, so at most 20 questions are shown.
				questions = getQuesions(url, 1);

				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * what 1 binds the fetched list; what 10 comes from the catch blocks in getQuesions.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pDialog.dismiss();

				adapter = new MyAdapter(UserInformationActivity.this, questions, R.layout.item_mine_question);
				userinfo_mlv.setAdapter(adapter);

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

	private void initEvent() {
		// Runs just before the first draw, when the views have been measured, so blur gets
		// non-zero sizes.
		mine_face_backgroud.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removing the listener first makes the blur run once rather than on every frame.
				mine_face_backgroud.getViewTreeObserver().removeOnPreDrawListener(this);
				mine_face_backgroud.buildDrawingCache();

				Bitmap bmp = mine_face_backgroud.getDrawingCache();
				blur(bmp, mine_face_backgroud_);
				return true;
			}
		});

		userinfo_msv.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				// Sticky title: past the header's bottom, the title moves into userinfo_ll_aq2,
				// and above it, back into userinfo_ll_aq1.
				if (scrollY >= fl_Buttom) {
					// The parent check avoids removing and re-adding on every scroll event, since
					// addView on a view that still has a parent throws.
					if (userinfo_tv_aq.getParent() != userinfo_ll_aq2) {
						userinfo_ll_aq1.removeView(userinfo_tv_aq);
						userinfo_ll_aq2.addView(userinfo_tv_aq);
					}

				} else {
					if (userinfo_tv_aq.getParent() != userinfo_ll_aq1) {
						userinfo_ll_aq2.removeView(userinfo_tv_aq);
						userinfo_ll_aq1.addView(userinfo_tv_aq);
					}
				}

			}
		});
	}

	private void initView() {
		mine_face_backgroud = (ImageView) findViewById(R.id.mine_iv_face_backgroud);
		mine_face_backgroud_ = findViewById(R.id.mine_face_backgroud_);
		mine_civ_face = (ImageView) findViewById(R.id.mine_civ_face);
		mine_tv_username = (TextView) findViewById(R.id.mine_tv_username);
		mine_tv_belong = (TextView) findViewById(R.id.mine_tv_belong);
		userinfo_tv_aq = (TextView) findViewById(R.id.userinfo_tv_aq);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("个人主页");
		userinfo_msv = (MyScrollView) findViewById(R.id.userinfo_msv);
		userinfo_fl = (FrameLayout) findViewById(R.id.userinfo_fl);
		userinfo_ll_aq1 = (LinearLayout) findViewById(R.id.userinfo_ll_aq1);
		userinfo_ll_aq2 = (LinearLayout) findViewById(R.id.userinfo_ll_aq2);
		userinfo_mlv = (ListView) findViewById(R.id.userinfo_mlv);
	}

	/**
	 * Dispatches clicks by view id; the avatar opens the image browser with a one-item list
	 * starting at index 0.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.product_ll_back:
			finish();
			break;
		case R.id.mine_civ_face:
			Intent intent = new Intent(this, ImageBrowserActivity.class);
			ArrayList<String> list = new ArrayList<String>();
			list.add(userInfo.getPhotoUrl());
			intent.putStringArrayListExtra("photos", list);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 实现模糊效果
	 * 
	 * @param bkg
	 * @param view
	 */
	private void blur(Bitmap bkg, View view) {
		// The scale factor is 8, so for example an 800x400 target gives a 100x50 overlay; blurring
		// the small bitmap with radius 2 and stretching it back as a background gives a much wider
		// blur than radius 2 at full size.
		long startMs = System.currentTimeMillis();
		float scaleFactor = 8;// 图片缩放比例；
		float radius = 2;// 模糊程度

		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// The translate is in scaled units, and with the 1/8 scale the source bitmap drawn at 0,0
		// places the region at the target view's left/top at the overlay origin.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the 8x downscale so the blur does not show aliasing.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);

		view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));

	}

	/**
	 * 得到FrameLayout对象底部位置，提供给OnScrollListener使用
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read here because layout has finished by the time focus arrives, so getBottom returns
		// the real position.
		fl_Buttom = userinfo_fl.getBottom();
	};

	class MyAdapter extends CommonAdapter<Users_Question> {

		public MyAdapter(Context context, List<Users_Question> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final Users_Question item) {
			// Shows the first question photo as a thumbnail, or the fallback image when there are
			// none or the URL ends with "null".
			if (item.getPhotoUrls().size() == 0 || item.getPhotoUrls().get(0).endsWith("null")) {
				helper.setImageResource(R.id.collections_iv_question, R.drawable.load_fail_small);
			} else {
				ImageView collections_iv_question = (ImageView) helper.getView(R.id.collections_iv_question);

				ImageLoader.getInstance().displayImage(item.getPhotoUrls().get(0), collections_iv_question,
						ImageLoadOptions.getOptions());
			}
			helper.setText(R.id.collections_tv_question, item.getQuestion());
			helper.setText(R.id.collections_tv_about, item.getStrain().getStrain_Name());
			// Tapping the strain label opens AboutStrainActivity with the whole Strain object as
			// an extra.
			helper.getView(R.id.collections_tv_about).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserInformationActivity.this, AboutStrainActivity.class);
					intent.putExtra("strain", item.getStrain());
					startActivity(intent);
				}
			});
			helper.setText(R.id.collection_tv_time, item.getTime());
		}

		/**
		 * Replaces the backing list and asks the list view to redraw.
		 */
		public void updateListView(List<Users_Question> questions) {
			mDatas = questions;
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取问题列表
	 * 
	 * @param page
	 *            页数
	 * @param url
	 *            该用户问题列表url
	 */
	private ArrayList<Users_Question> getQuesions(String url, int page) {
		try {
			ArrayList<Users_Question> questions_more = new ArrayList<Users_Question>();
			// Both timeouts are 10 seconds, so a stalled connection or read ends in IOException,
			// which is reported as message 10.
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);

			// 设置超时
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

			// 建立GET请求
			HttpGet get = new HttpGet(url + "?page=" + page + "&size=20");
			// 获取响应
			HttpResponse response = client.execute(get);
			// 判断是否请求成功
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 skips parsing and falls through to return null without
			// posting message 10.
			if (statusCode == 200) {
				// 获得响应数据
				HttpEntity entity = response.getEntity();

				String result = EntityUtils.toString(entity, HTTP.UTF_8);

				JSONObject object = new JSONObject(result);

				// The value is not used, but getString throws JSONException when the key is
				// missing, sending message 10.
				object.getString("total_pages");

				JSONObject embedded = (JSONObject) object.get("_embedded");

				JSONArray jArray = embedded.getJSONArray("questions");
				for (int i = 0; i < jArray.length(); i++) {
					// 对每个问题进行赋值
					JSONObject questionJson = (JSONObject) jArray.get(i);
					Users_Question question = new Users_Question();
					// 赋值每个问题guid
					String guid = questionJson.getString("guid");
					question.setGuid(guid);
					// 赋值每个问题描述
					String description = questionJson.getString("description");
					question.setQuestion(description);
					// 获取时间字符串
					String created_at = questionJson.getString("created_at");
					question.setCreated_at(created_at);
					String time = TimeHelper.getTime(created_at);
					question.setTime(time);
					// 赋值每个问题的用户信息

					UserInfo userInfo = new UserInfo();
					// 该问题的提问用户信息
					JSONObject userJson = (JSONObject) questionJson.get("user");
					// The keys are collected so that "avatar" is only read when present; name and
					// guid are read unconditionally and throw if absent.
					Iterator keys = userJson.keys();
					List<String> key = new ArrayList<String>();
					while (keys.hasNext()) {
						key.add(keys.next().toString());
					}

					String name = userJson.getString("name");
					// The literal text "null" becomes the anonymous-user label.
					if ("null".equals(name))
						name = "匿名用户";
					userInfo.setUserName(name);

					guid = userJson.getString("guid");
					userInfo.setGuid(guid);

					if (key.contains("avatar")) {
						String photo_uuid = userJson.getString("avatar");
						userInfo.setPhoto_uuid(photo_uuid);
						// Each avatar id gives a local file path under the OSS helper's directory
						// and a remote URL.
						String path = new File(ossHelper.getFileName(), photo_uuid).getAbsolutePath();
						userInfo.setPath(path);
						userInfo.setPhotoUrl(ossHelper.getUrl(photo_uuid));
					}
					question.setUserInfo(userInfo);
					// 获取相关链接对象
					JSONObject linksJson = (JSONObject) questionJson.get("_links");
					// 赋值该问题图片
					JSONObject photosJson = (JSONObject) linksJson.get("photos");
					String photos = photosJson.getString("href");

					ArrayList<String> questionPhotos = new ArrayList<String>();
					ArrayList<String> photoUrls = new ArrayList<String>();
					// The href holds photo ids joined by ":"; empty pieces are skipped, so for
					// example ":a:b" gives two entries, a and b.
					for (String photo : photos.split(":")) {
						if (!"".equals(photo)) {
							String path = new File(ossHelper.getFileName(), photo).getAbsolutePath();
							questionPhotos.add(path);
							photoUrls.add(ossHelper.getUrl(photo));
						}
					}
					// 赋值问题图片路径及链接
					question.setQuesionPhotos(questionPhotos);
					question.setPhotoUrls(photoUrls);
					// 获取关联作物的名字以及guid链接
					JSONObject strainJson = (JSONObject) linksJson.get("strain");
					String strain_str = strainJson.getString("href");
					Strain strain = new Strain();
					// The href has the form name:guid, so "Rice:r1" gives name "Rice" and guid
					// "r1"; a value without ":" throws ArrayIndexOutOfBoundsException, which none
					// of these catch blocks handles.
					String[] split = strain_str.split(":");
					strain.setGuid(split[1]);
					strain.setStrain_Name(split[0]);
					question.setStrain(strain);

					// 赋值每个问题的回答数
					JSONObject answersCountJson = (JSONObject) linksJson.get("answers_count");
					String answers_count = answersCountJson.getString("href");
					// The answer count is stored as the raw href string.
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
		return null;

	}

}
