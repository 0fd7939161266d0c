/*
 * Shows the signed-in user's profile over a blurred header: avatar, name, an optional expert
 * title, and counts of their questions and favourites. Each onResume calls refresh, whose worker
 * thread runs getUserInfo. That method reads guid and token from the "selnonix" preferences,
 * fetches the user record and then the two counts, and writes them into the shared userInfo
 * object. It then posts TYPE_GET_SECCESS or TYPE_GET_FAIL for the handler to render or report.
 * initEvent blurs the header once on first draw and wires the row and avatar clicks, which pass
 * userInfo on to other screens.
 */
package com.selnonix.zhinong.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.CollectionsActivity;
import com.selnonix.zhinong.R;
import com.selnonix.zhinong.SettingActivity;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.FastBlur;
import com.selnonix.zhinong.util.mine.UserInfo;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener{
	//模糊背景部分
	private ImageView mine_face_backgroud;
	/**
	 * Target view whose background receives the blurred copy of mine_face_backgroud.
	 */
	private View mine_face_backgroud_;
	//用户头像
	private ImageView mine_civ_face;
	//用户名
	private TextView mine_tv_username;
	//用户所属
	private TextView mine_tv_belong;
	//所有收藏的条数
	private TextView mine_tv_all_collections_num;
	//我发布的问题条数
	private TextView mine_tv_my_question_num;
	//设置按钮
	private RelativeLayout mine_rl_setting;
	//所有收藏
	private RelativeLayout mine_rl_collections;
	//我发布的问题
	private RelativeLayout mine_rl_question;

	private Toast toast;
	/**
	 * One instance created in onCreateView and refilled by every refresh; fields missing from a
	 * later response keep their earlier values, and onClick passes this same object to other
	 * screens.
	 */
	private UserInfo userInfo;

	private OSSHelper ossHelper;
	/**
	 * Application context, used by getUserInfo on the worker thread for preferences and the HTTP
	 * client.
	 */
	private Context context;

	/**
	 * Message codes for the handler; 10 is used separately for caught exceptions.
	 */
	private final int TYPE_GET_SECCESS = 51;
	private final int TYPE_GET_FAIL = 52;

	/**
	 * Renders userInfo after a refresh; the message is sent only once getUserInfo has returned, so
	 * all writes to the object are done by then.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_GET_SECCESS:
				// A missing URL or one ending in "null" shows the load_fail_small placeholder
				// instead of loading the avatar.
				if (userInfo.getPhotoUrl() != null && !userInfo.getPhotoUrl().endsWith("null")) {
					ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), mine_civ_face, ImageLoadOptions.getOptions());
				} else {
					mine_civ_face.setImageResource(R.drawable.load_fail_small);
				}
				mine_tv_username.setText(userInfo.getUserName());
				if(userInfo.isExpert()){
					mine_tv_belong.setText(userInfo.getUserBelong());
					mine_tv_belong.setVisibility(View.VISIBLE);
				}else{
					mine_tv_belong.setVisibility(View.GONE);
				}
				// Counts appear in parentheses, e.g. "(3)"; if a count request failed, the earlier
				// value stays.
				mine_tv_my_question_num.setText("(" + userInfo.getUser_Ask_Count() + ")");//我发布的问题数
				mine_tv_all_collections_num.setText("(" + userInfo.getUser_Collection_Count() + ")");//我的收藏数
				break;
			case TYPE_GET_FAIL:
				toast.setText("获取数据失败");
				toast.show();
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
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_home_mine, container, false);
		ossHelper = OSSHelper.getInstance(getActivity());
		context = getActivity().getApplicationContext();
		if(toast==null)
			toast = Toast.makeText(getActivity(),"", Toast.LENGTH_SHORT);
		userInfo = new UserInfo();
		initView(view);
		initEvent();
		return view;
	}

	/**
	 * Refreshes on every resume, not only on first creation, so each return to this screen repeats
	 * the requests.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				if(getUserInfo()){
					msg.what = TYPE_GET_SECCESS;
				}else{
					msg.what = TYPE_GET_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void initView(View view) {
		mine_face_backgroud = (ImageView) view.findViewById(R.id.mine_iv_face_backgroud);
		mine_face_backgroud_ = (View) view.findViewById(R.id.mine_face_backgroud_);
		mine_civ_face = (ImageView) view.findViewById(R.id.mine_civ_face);
		mine_tv_username = (TextView) view.findViewById(R.id.mine_tv_username);
		mine_tv_belong = (TextView) view.findViewById(R.id.mine_tv_belong);
		mine_tv_all_collections_num = (TextView) view.findViewById(R.id.mine_tv_all_collections_num);
		mine_tv_my_question_num = (TextView) view.findViewById(R.id.mine_tv_my_question_num);
		mine_rl_setting = (RelativeLayout) view.findViewById(R.id.mine_rl_setting);
		mine_rl_collections = (RelativeLayout) view.findViewById(R.id.mine_rl_collections);
		mine_rl_question = (RelativeLayout) view.findViewById(R.id.mine_rl_question);
	}

	private void initEvent() {
		// Waits for the pre-draw pass so the image is laid out before its drawing cache is read;
		// the listener removes itself first so the blur runs only once.
		mine_face_backgroud.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
			public boolean onPreDraw() {
				mine_face_backgroud.getViewTreeObserver().removeOnPreDrawListener(this);
				mine_face_backgroud.buildDrawingCache();
				Bitmap bmp = mine_face_backgroud.getDrawingCache();
				blur(bmp, mine_face_backgroud_);
				// Returning true lets the current frame draw.
				return true;
			}
		});
		mine_rl_setting.setOnClickListener(this);
		mine_rl_collections.setOnClickListener(this);
		mine_rl_question.setOnClickListener(this);
		mine_civ_face.setOnClickListener(this);
	}

	/**
	 * Draws the background bitmap into a bitmap 1/8 the size of the target view and blurs that.
	 * For a 720 x 320 view the overlay is 90 x 40. The canvas is shifted by -left/8 and -top/8 and
	 * scaled by 1/8, so the part of the bitmap under the view lands at the overlay's origin. The
	 * small result is then stretched back over the view as its background.
	 */
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 8;
		float radius = 2;
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the 8x downscale before the blur pass.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		// FastBlur.doBlur gets radius 2, applied to the reduced bitmap.
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both rows open CollectionsActivity; "key_to_collection" is 2 for the user's questions
		// and 1 for favourites.
		case R.id.mine_rl_question://我发布的问题
			Intent intent_question = new Intent(getActivity(), CollectionsActivity.class);
			intent_question.putExtra("key_to_collection", 2);
			intent_question.putExtra("toCollections", userInfo);
			startActivity(intent_question);
			break;
		case R.id.mine_rl_collections://所有收藏
			Intent intent_collection = new Intent(getActivity(), CollectionsActivity.class);
			intent_collection.putExtra("key_to_collection", 1);
			intent_collection.putExtra("toCollections", userInfo);
			startActivity(intent_collection);
			break;
		case R.id.mine_rl_setting://设置
			Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
			intent_setting.putExtra("toSetting", userInfo);
			startActivity(intent_setting);
			break;
			case R.id.mine_civ_face://用户头像
				// The image browser gets a one-item list holding the avatar URL, starting at
				// position 0.
				Intent imageBrowseIntent = new Intent(getActivity(), ImageBrowserActivity.class);
				ArrayList<String> list = new ArrayList<>();
				list.add(userInfo.getPhotoUrl());
				imageBrowseIntent.putStringArrayListExtra("photos", list);
				imageBrowseIntent.putExtra("position", 0);
				startActivity(imageBrowseIntent);
				break;
		}
	}

	/**
	 * Runs on the worker thread and makes up to three requests with one client, sending the stored
	 * token as "Token <token>". The user record must return a 2xx status or the method returns
	 * false. The two count requests are applied only on exactly 200, and the method still returns
	 * true if they fail.
	 */
	public boolean getUserInfo() {
		try {
			SharedPreferences shared = context.getSharedPreferences("selnonix", Context.MODE_PRIVATE);
			String guid = shared.getString("guid", null);
			String token = shared.getString("token", null);
			
			String url = "https://203.0.113.1/api/v1/users/" + guid;
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(context);
			client.getParams().setParameter("http.connection.timeout", 10 * 1000);
			client.getParams().setParameter("http.socket.timeout", 10 * 1000);
			HttpGet get = new HttpGet(url);
			get.addHeader("Authorization", "Token "+token);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode < 200 || statusCode >= 300){//请求不成功
				return false;
			}

			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity, "UTF-8");
			JSONObject object = new JSONObject(result);
			// Collects the keys first so each field is read only when present, so an absent field
			// raises no JSONException.
			Iterator<String> keys = object.keys();
			List<String> key = new ArrayList<String>();
			while(keys.hasNext()){
				key.add(keys.next().toString());
			}

			// guid is set on userInfo only when the record has a name; a literal "null" string
			// becomes "匿名用户", and a missing name becomes "未知用户名".
			if(key.contains("name")){
				userInfo.setGuid(guid);
				String name = object.getString("name");
				if("null".equals(name)){
					name = "匿名用户";
				}

				userInfo.setUserName(name);
			}else{
				userInfo.setUserName("未知用户名");
			}
			if(key.contains("avatar")){
				String avatar = object.getString("avatar");
				userInfo.setPhoto_uuid(avatar);

				// The local path is the avatar id used as a file name inside
				// ossHelper.getFileName(), and the display URL comes from ossHelper.getUrl for the
				// same id.
				String path = new File(ossHelper.getFileName(), avatar).getAbsolutePath();
				userInfo.setPath(path);
				userInfo.setPhotoUrl(ossHelper.getUrl(avatar));
			}
			if(key.contains("is_expert")){//是否为专家
				boolean isExpert = object.getBoolean("is_expert");
				userInfo.setExpert(isExpert);//设置是否为专家

				//获取专家所属范围（专家）
				if(key.contains("title")){
					String title = object.getString("title");
					if("null".equals(title)){
						title = "保密";
					}
					userInfo.setUserBelong(title);
				}
			}
			//获取用户发布的问题的条数
			HttpGet questionsCountGet = new HttpGet(url + "/questions/count");
			response = client.execute(questionsCountGet);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == 200){//请求成功
				HttpEntity countEntity = response.getEntity();
				String countResult = EntityUtils.toString(countEntity, "UTF-8");
				JSONObject countObject = new JSONObject(countResult);
				String count = countObject.getString("count");
				userInfo.setUser_Ask_Count(count);
			}
			//获取用户收藏的条数
			HttpGet favouritesCountGet = new HttpGet(url + "/favourites/questions/count");
			response = client.execute(favouritesCountGet);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == 200){//请求成功
				HttpEntity countEntity = response.getEntity();
				String countResult = EntityUtils.toString(countEntity, "UTF-8");
				JSONObject countObject = new JSONObject(countResult);
				String count = countObject.getString("count");
				userInfo.setUser_Collection_Count(count);
			}
			return true;
		} catch (ClientProtocolException e) {
			// Each caught failure posts 10 here and returns false, so refresh then also sends
			// TYPE_GET_FAIL and the failure toast follows the timeout toast.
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
	
}
