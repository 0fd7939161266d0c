/*
 * Shows one question passed in the intent, with its asker, photos and strain, plus two answer tabs
 * (expert and non-expert) held as fragments in R.id.answer_fl. onCreate starts background threads
 * that call the HTTP helpers for the answer lists and the favourite state. Each thread writes its
 * result into users_Question or the isCollection field and then posts a message code to handler,
 * which updates views on the main thread. selectTab hides both fragments and then shows, or lazily
 * creates, the chosen one. The answer popup posts a new answer and, on success, fetches both lists
 * again. Every helper builds its own client with 10-second connect and read timeouts and posts
 * code 10 when it catches an exception.
 */
package com.selnonix.zhinong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseFragmentActivity;
import com.selnonix.zhinong.fragment.question.ExptertAnswerFragment;
import com.selnonix.zhinong.fragment.question.UserAnswerFragment;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.TimeHelper;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.iamgebrowse.ImageBrowserActivity;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ViewHolder;
import com.selnonix.zhinong.view.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls run on plain threads and report back only through handler messages, so every view
 * change happens in handleMessage or in click callbacks.
 */
public class QuestionAndAnswerActivity extends BaseFragmentActivity {
	/**
	 * Answers endpoint for this question, built in onCreate from the question guid;
	 * getQuestionAnswer reads from it and answerQuestion posts to it.
	 */
	private String url;
	/**
	 * Per-user favourites endpoint. POST adds the question, DELETE with the question guid appended
	 * removes it, and the "membership" query checks it.
	 */
	private String url_collection;
	private OSSHelper ossHelper;
	private ProgressDialog pDialog;
	private Toast toast;
	/**
	 * Null when no token is stored; answerQuestion then sends nothing and returns false.
	 */
	private String token;
	private String guid;
	private TextView tv_product_title;
	private ImageView answer_iv_expert;
	private TextView answer_tv_expert;
	private TextView answer_tv_expert_number;
	private TextView answer_tv_user;
	private TextView answer_tv_user_number;
	private View answer_v_red;
	private ImageView consult_iv_collect;
	/**
	 * Half the screen width in pixels; used as the left margin that moves the red indicator under
	 * the second tab.
	 */
	private int halfWidth;
	/**
	 * Used only to scale the fixed 20-pixel offset in onWindowFocusChanged to the screen height.
	 */
	private int screenHeight;
	private MyScrollView answer_msv;
	private LinearLayout answer_ll_question;
	/**
	 * Scroll offset at which the tab bar moves from answer_rl_top1 to answer_rl_top2; set once the
	 * window gains focus.
	 */
	private int question_bottom;
	/**
	 * The indicator's own layout params, kept and changed in place; each change takes effect only
	 * when setLayoutParams is called again.
	 */
	private RelativeLayout.LayoutParams params;
	private RelativeLayout answer_rl_top1;
	private RelativeLayout answer_rl_top2;
	private RelativeLayout answer_rl_content;
	/**
	 * The most recently shown answer popup; TYPE_ANSWERS_MINE dismisses it after a successful
	 * post.
	 */
	private PopupWindow window;
	private ImageView consult_civ_user_avatar;
	private TextView consult_tv_username;
	private TextView consult_tv_province;
	private TextView consult_tv_county;
	private TextView consult_tv_time;
	private TextView consult_tv_question;
	private Users_Question users_Question;
	private TextView consult_tv_about;
	private GridView consult_mgv_picture;
	/**
	 * Favourite state; set by isCollection() on a background thread and by the handler after a
	 * toggle succeeds.
	 */
	private boolean isCollection;
	private ExptertAnswerFragment expertAnswerFragment;
	private UserAnswerFragment userAnswerFragment;
	/**
	 * Message codes for handler. Code 10 is separate and means a request threw;
	 * TYPE_ANSWERS_NON_EXPERT + 4 (40) marks a refetch after the user's own answer.
	 */
	private final int TYPE_ANSWERS_EXPERT = 35;
	private final int TYPE_ANSWERS_NON_EXPERT = 36;
	private final int TYPE_ANSWERS_MINE = 31;
	private final int TYPE_COLLECTION = 32;
	private final int TYPE_DELETE_COLLECTION = 33;
	private final int TYPE_IS_COLLECTION = 34;
	private final int TYPE_GET_PHOTOS = 37;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ossHelper supplies the local directory and remote URLs for avatar and photo names in the
		// fetch helpers.
		ossHelper = OSSHelper.getInstance(this);
		setContentView(R.layout.layout_question_and_answer);
		// One Toast is reused, so each new message replaces the text of the previous one instead
		// of stacking.
		if (toast == null)
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		SharedPreferences shared = getSharedPreferences("selnonix",
				Context.MODE_PRIVATE);
		token = shared.getString("token", null);
		guid = shared.getString("guid", null);
		url_collection = "https://203.0.113.10/api/v1/users/" + guid
				+ "/favourites/questions/";
		// This dialog closes when the expert answers arrive (TYPE_ANSWERS_EXPERT) or when the user
		// presses Back.
		pDialog = ProgressDialog.show(this, null, "加载中..");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setOnKeyListener(new OnKeyListener() {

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
				// Returning false leaves the key event to the dialog's default handling after the
				// dismiss.
				return false;
			}
		});
		// initView must run first because every view field used below is assigned there.
		initView();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			users_Question = (Users_Question) intent
					.getSerializableExtra("user_question");
			url = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid() + "/answers";
			UserInfo userInfo = users_Question.getUserInfo();
			// A photo URL ending in "null" is treated as absent and gets the placeholder image
			// instead of a load.
			if (!userInfo.getPhotoUrl().endsWith("null"))
				ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(),
						consult_civ_user_avatar, ImageLoadOptions.getOptions());
			else
				consult_civ_user_avatar.setImageResource(R.drawable.load_fail_small);
			// Grid cells follow the same rule: each URL ending in "null" shows the placeholder.
			consult_mgv_picture.setAdapter(new CommonAdapter<String>(this,
					users_Question.getPhotoUrls(),
					R.layout.item_spec_detail_bitmap) {

				@Override
				public void convert(ViewHolder helper, String item) {
					if (!item.endsWith("null")) {
						ImageView spec_deail_iv_bitmap = helper
								.getView(R.id.spec_deail_iv_bitmap);
						ImageLoader.getInstance().displayImage(item,
								spec_deail_iv_bitmap,
								ImageLoadOptions.getOptions());
					} else
						helper.setImageResource(R.id.spec_deail_iv_bitmap,
								R.drawable.load_fail_small);
				}
			});
			consult_tv_username.setText(userInfo.getUserName());
			consult_tv_province.setText(userInfo.getUserBelongToProvince());
			consult_tv_county.setText(userInfo.getUserBelongToCounty());
			consult_tv_time.setText(users_Question.getTime());
			consult_tv_question.setText(users_Question.getQuestion());
			consult_tv_about.setText(users_Question.getStrain().getStrain_Name());
		}
		// selectTab(0) creates expertAnswerFragment. Its arguments are set just after, which works
		// because the committed transaction runs asynchronously, so the fragment is not yet
		// attached.
		selectTab(0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user_question", users_Question);
		expertAnswerFragment.setArguments(bundle);
		// These three threads run at the same time, so the order of their handler messages is not
		// fixed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// isCollection() returns true when the query succeeded, having already stored the
				// flag; the message only redraws the icon from that flag.
				if (isCollection()) {
					Message msg = handler.obtainMessage();
					msg.what = TYPE_IS_COLLECTION;
					handler.sendMessage(msg);
				}
			}
		}).start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Stores the first page (up to 20) of expert answers on the shared question object
				// before the handler reads its size.
				users_Question.setExpertAnswerInfos(getQuestionAnswer(1,
						"expert"));
				Message msg = handler.obtainMessage();
				msg.what = TYPE_ANSWERS_EXPERT;
				handler.sendMessage(msg);
			}
		}).start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				users_Question.setUserAnswerInfos(getQuestionAnswer(1,
						"non_expert"));
				Message msg = handler.obtainMessage();
				msg.what = TYPE_ANSWERS_NON_EXPERT;
				handler.sendMessage(msg);
			}
		}).start();
		// initEvent registers a listener on expertAnswerFragment, so it has to run after
		// selectTab(0) has created that fragment.
		initEvent();
	}

	/**
	 * Wires the click and scroll listeners. It depends on the views from initView and on the
	 * expert fragment existing.
	 */
	private void initEvent() {
		consult_mgv_picture
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								QuestionAndAnswerActivity.this,
								ImageBrowserActivity.class);
						// The browser receives the full URL list and the tapped index, so it can
						// open on the same photo.
						intent.putStringArrayListExtra("photos",
								users_Question.getPhotoUrls());
						intent.putExtra("position", position);
						startActivity(intent);
					}
				});
		expertAnswerFragment
				.setOnChangeFragment(new ExptertAnswerFragment.OnChangeFragment() {

					@Override
					public void changeFragment() {
						// When the expert fragment asks to switch, the indicator moves to the
						// right half before tab 1 is shown, so the two stay in step.
						params.leftMargin = halfWidth;
						answer_v_red.setLayoutParams(params);
						selectTab(1);
					}
				});
		answer_msv.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				// Pin the tab bar to the top once the question has scrolled past
				if (scrollY >= question_bottom) {
					// Checking the current parent moves the view once per crossing rather than on
					// every scroll event. It is also removed before being added, because a view
					// that still has a parent cannot be added elsewhere.
					if (answer_rl_content.getParent() != answer_rl_top2) {
						answer_rl_top1.removeView(answer_rl_content);
						answer_rl_top2.addView(answer_rl_content);
					}
				} else {
					if (answer_rl_content.getParent() != answer_rl_top1) {
						answer_rl_top2.removeView(answer_rl_content);
						answer_rl_top1.addView(answer_rl_content);
					}
				}
			}
		});
		consult_civ_user_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuestionAndAnswerActivity.this,
						UserInformationActivity.class);
				intent.putExtra("toUserInfo", users_Question.getUserInfo());
				startActivity(intent);
			}
		});
		consult_tv_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						QuestionAndAnswerActivity.this,
						AboutStrainActivity.class);
				intent.putExtra("strain", users_Question.getStrain());
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Created on the main thread, so handleMessage runs there. It is the only place background
	 * results reach the views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted by any fetch helper that caught an exception; the message asks the user to
			// retry later.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			// The expert count arriving is what closes the loading dialog from onCreate.
			case TYPE_ANSWERS_EXPERT:
				answer_tv_expert_number.setText(""
						+ users_Question.getExpertAnswerInfos().size());
				pDialog.dismiss();
				break;
			case TYPE_ANSWERS_NON_EXPERT:
				// Showing tab 1 creates userAnswerFragment, with its arguments, if it is still null.
				// Tab 0 is then reselected so the expert tab stays visible.
				selectTab(1);
				selectTab(0);
				answer_tv_user_number.setText(""
						+ users_Question.getUserAnswerInfos().size());
				break;
			// Posted only after the server answered 201 to adding the favourite; the icon and flag
			// change only then.
			case TYPE_COLLECTION:
				consult_iv_collect.setImageResource(R.drawable.icon_collect_bottom_yes);
				isCollection = true;
				toast.setText("收藏");
				toast.show();
				break;
			case TYPE_DELETE_COLLECTION:
				consult_iv_collect.setImageResource(R.drawable.icon_collect_bottom_no);
				isCollection = false;
				toast.setText("取消收藏");
				toast.show();
			// Draws the icon from the isCollection flag, which isCollection() set on its thread
			// before posting.
			case TYPE_IS_COLLECTION:
				if (!isCollection)
					consult_iv_collect.setImageResource(R.drawable.icon_collect_bottom_no);
				else
					consult_iv_collect.setImageResource(R.drawable.icon_collect_bottom_yes);
				break;
			// Posted after the user's answer was accepted. Both lists are fetched again, and the
			// non-expert reply uses code 40 so it only updates the count and leaves the current
			// tab alone.
			case TYPE_ANSWERS_MINE:
				new Thread(new Runnable() {

					@Override
					public void run() {
						users_Question.setExpertAnswerInfos(getQuestionAnswer(
								1, "expert"));
						Message msg = handler.obtainMessage();
						msg.what = TYPE_ANSWERS_EXPERT;
						handler.sendMessage(msg);
					}
				}).start();
				new Thread(new Runnable() {

					@Override
					public void run() {
						users_Question.setUserAnswerInfos(getQuestionAnswer(1,
								"non_expert"));
						Message msg = handler.obtainMessage();
						msg.what = TYPE_ANSWERS_NON_EXPERT + 4;
						handler.sendMessage(msg);
					}
				}).start();
				pDialog.dismiss();
				toast.setText("回答成功");
				toast.show();
				window.dismiss();
				// Both fragments are told to reload page 1 right away, independently of the two
				// refetch threads started above.
				userAnswerFragment.refreshFragment(1);
				expertAnswerFragment.refreshFragment(1);
				break;
			// Updates only the non-expert count. Unlike TYPE_ANSWERS_NON_EXPERT, it does not
			// reselect tabs.
			case TYPE_ANSWERS_NON_EXPERT + 4:
				System.out.println(users_Question.getUserAnswerInfos().size());
				answer_tv_user_number.setText(""
						+ users_Question.getUserAnswerInfos().size());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds every view field, sets the page title and reads the screen size used for the indicator
	 * and the scroll threshold.
	 */
	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("问题详情");
		consult_civ_user_avatar = (ImageView) findViewById(R.id.consult_civ_user_avatar);
		consult_tv_username = (TextView) findViewById(R.id.consult_tv_username);
		consult_tv_province = (TextView) findViewById(R.id.consult_tv_province);
		consult_tv_county = (TextView) findViewById(R.id.consult_tv_county);
		consult_tv_time = (TextView) findViewById(R.id.consult_tv_time);
		consult_tv_question = (TextView) findViewById(R.id.consult_tv_question);
		// Allows long question text to wrap onto up to 100 lines.
		consult_tv_question.setMaxLines(100);
		consult_tv_about = (TextView) findViewById(R.id.consult_tv_about);
		consult_mgv_picture = (GridView) findViewById(R.id.consult_mgv_picture);
		answer_tv_expert_number = (TextView) findViewById(R.id.answer_tv_expert_number);
		answer_tv_user_number = (TextView) findViewById(R.id.answer_tv_user_number);
		answer_tv_expert = (TextView) findViewById(R.id.answer_tv_expert);
		answer_tv_user = (TextView) findViewById(R.id.answer_tv_user);
		answer_iv_expert = (ImageView) findViewById(R.id.answer_iv_expert);
		consult_iv_collect = (ImageView) findViewById(R.id.consult_iv_collect);
		answer_rl_top1 = (RelativeLayout) findViewById(R.id.answer_rl_top1);
		answer_rl_top2 = (RelativeLayout) findViewById(R.id.answer_rl_top2);
		answer_rl_content = (RelativeLayout) findViewById(R.id.answer_rl_content);
		answer_msv = (MyScrollView) findViewById(R.id.answer_msv);
		answer_ll_question = (LinearLayout) findViewById(R.id.answer_ll_question);
		answer_v_red = (View) findViewById(R.id.answer_v_red);
		// Screen metrics supply halfWidth and screenHeight. For example, a 1080-pixel-wide screen
		// gives a 540-pixel indicator offset.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		halfWidth = dm.widthPixels / 2;
		screenHeight = dm.heightPixels;
		// Kept as a reference so later tab switches can edit leftMargin and apply it again.
		params = (RelativeLayout.LayoutParams) answer_v_red.getLayoutParams();

	}

	/**
	 * Dispatches clicks by view id; ids not listed here do nothing.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.product_ll_back:
			finish();
			break;
		case R.id.answer_ll_expert:
			params.leftMargin = 0;
			answer_v_red.setLayoutParams(params);
			selectTab(0);
			break;
		case R.id.answer_ll_user:
			params.leftMargin = halfWidth;
			answer_v_red.setLayoutParams(params);
			selectTab(1);
			// The listener is set again each time this tab opens, after selectTab(1), so
			// userAnswerFragment exists by then.
			userAnswerFragment
					.setOnChangeExpterFragment(new UserAnswerFragment.OnChangeExpterFragment() {

						@Override
						public void changeFragment() {
							params.leftMargin = 0;
							answer_v_red.setLayoutParams(params);
							selectTab(0);
						}
					});
			break;
		case R.id.consult_rl_my_answer:
			showPopwindow();
			break;
		case R.id.consult_iv_collect:
			// Chooses add or remove from the current flag. The flag and icon change only when the
			// request succeeds and its message reaches the handler.
			if (!isCollection) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (toCollection()) {
							Message msg = handler.obtainMessage();
							msg.what = TYPE_COLLECTION;
							handler.sendMessage(msg);
						}
					}
				}).start();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (deleteCollection()) {
							Message msg = handler.obtainMessage();
							msg.what = TYPE_DELETE_COLLECTION;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
			break;
		// Only shows a toast; no request is sent.
		case R.id.consult_iv_default:
			toast.setText("报错");
			toast.show();
			break;
		}
	}

	/**
	 * Hides whichever fragments exist, then shows or creates the chosen one and recolours both tab
	 * headers. A position other than 0 or 1 just hides both.
	 */
	private void selectTab(int position) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		hideFragment(transaction);
		switch (position) {
		case 0:
			// Fragments are created on first selection, so either field can be null before its tab
			// has been shown once.
			if (expertAnswerFragment == null) {
				expertAnswerFragment = new ExptertAnswerFragment();
				transaction.add(R.id.answer_fl, expertAnswerFragment);
			} else {
				transaction.show(expertAnswerFragment);
			}
			answer_iv_expert.setImageResource(R.drawable.icon_dr2);
			answer_tv_expert.setTextColor(Color.parseColor("#555555"));
			answer_tv_expert_number.setTextColor(Color.parseColor("#555555"));
			answer_tv_user.setTextColor(Color.parseColor("#969696"));
			answer_tv_user_number.setTextColor(Color.parseColor("#969696"));
			break;
		case 1:
			if (userAnswerFragment == null) {
				userAnswerFragment = new UserAnswerFragment();
				// Arguments are set at creation: the tab may be opened before the non-expert
				// answers arrive, and an added fragment may not take them later.
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_question", users_Question);
				userAnswerFragment.setArguments(bundle);
				transaction.add(R.id.answer_fl, userAnswerFragment);
			} else {
				transaction.show(userAnswerFragment);
			}
			answer_iv_expert.setImageResource(R.drawable.dr2);
			answer_tv_expert.setTextColor(Color.parseColor("#969696"));
			answer_tv_expert_number.setTextColor(Color.parseColor("#969696"));
			answer_tv_user.setTextColor(Color.parseColor("#555555"));
			answer_tv_user_number.setTextColor(Color.parseColor("#555555"));
			break;
		}
		// commitAllowingStateLoss lets this run from handler callbacks even after the activity
		// state was saved, without throwing; the transaction itself runs later on the main thread.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Null checks are needed because both fragments are created lazily by selectTab.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (expertAnswerFragment != null) {
			transaction.hide(expertAnswerFragment);
		}
		if (userAnswerFragment != null) {
			transaction.hide(userAnswerFragment);
		}
	}

	/**
	 * Builds a new popup on each call and replaces window, so the handler always dismisses the
	 * latest one.
	 */
	private void showPopwindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_popup_answer, null);
		window = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.WRAP_CONTENT);
		// A focusable popup lets its EditText take keyboard input.
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Resize mode lets the popup stay above the soft keyboard while typing.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored at the bottom of the window, using the "my answer" bar as the token view.
		window.showAtLocation((View) findViewById(R.id.consult_rl_my_answer),
				Gravity.BOTTOM, 0, 0);
		ImageView cancel = (ImageView) view.findViewById(R.id.popup_iv_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		ImageView release = (ImageView) view.findViewById(R.id.popup_iv_release);
		final EditText popup_et = (EditText) view.findViewById(R.id.popup_et);
		release.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replaces the shared pDialog, so the handler's dismiss in TYPE_ANSWERS_MINE
				// closes this submit dialog.
				pDialog = ProgressDialog.show(
						QuestionAndAnswerActivity.this, null, "正在提交问题..");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Only a successful post sends a message. On failure, only code 10 is
						// posted, and only if an exception occurred; the dialog is dismissed here
						// (dismiss may be called from any thread) and the popup keeps the text.
						if (answerQuestion(popup_et.getText().toString())) {
							Message msg = handler.obtainMessage();
							msg.what = TYPE_ANSWERS_MINE;
							handler.sendMessage(msg);
						} else {
							pDialog.dismiss();
						}
					}
				}).start();
			}
		});
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Multiplication runs before the division to keep integer precision. For a
			// 1920-pixel-high screen and a bottom of 600, the result is 600 + 38400 / 1280 = 630.
			question_bottom = answer_ll_question.getBottom() + screenHeight
					* 20 / 1280;
		}
	}

	/**
	 * GETs up to 20 answers of the given type and maps each one to an AnswerInfo. Returns the list
	 * on HTTP 200. Returns null on any other status, or after an exception, in which case it has
	 * posted code 10.
	 */
	private ArrayList<AnswerInfo> getQuestionAnswer(int page, String type) {
		try {
			ArrayList<AnswerInfo> list = new ArrayList<AnswerInfo>();
			Set<String> photos = new HashSet<String>();
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet httpGet = new HttpGet(url + "?page=1&size=20&type="
					+ type);
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				JSONObject resultObject = new JSONObject(result);
				// Read but unused; a missing key still throws JSONException and ends the parse
				// with null.
				String total_count = resultObject.getString("total_count");
				JSONObject embedded = (JSONObject) resultObject
						.get("_embedded");
				JSONArray answersArray = embedded.getJSONArray("answers");
				for (int i = 0; i < answersArray.length(); i++) {
					JSONObject answerObject = (JSONObject) answersArray.get(i);
					AnswerInfo answerInfo = new AnswerInfo();
					String guid = answerObject.getString("guid");
					answerInfo.setGuid(guid);
					String answer = answerObject.getString("body");
					answerInfo.setAnswer(answer);
					
					String created_at = answerObject.getString("created_at");
					answerInfo.setCreated_at(created_at);
					answerInfo.setTime(TimeHelper.getTime(created_at));
					UserInfo userInfo = new UserInfo();
					JSONObject userObject = (JSONObject) answerObject.get("user");
					// Key names are collected so that avatar, is_expert and title are read only
					// when present; guid and name are required and throw if absent.
					Iterator<String> keys = userObject.keys();
					List<String> keyNames = new ArrayList<String>();
					while (keys.hasNext()) {
						keyNames.add(keys.next().toString());
					}
					String guid_user = userObject.getString("guid");
					userInfo.setGuid(guid_user);
					String name = userObject.getString("name");
					// A JSON null read with getString comes back as the text "null", so it is
					// replaced with an anonymous-user label.
					if ("null".equals(name)) {
						name = "匿名用户";
					}
					userInfo.setUserName(name);
					// An avatar name yields a local path under ossHelper's directory and a remote
					// URL, and both are stored on the user.
					if (keyNames.contains("avatar")) {
						String avatar = userObject.getString("avatar");
						userInfo.setPhoto_uuid(avatar);
						String path = new File(
								ossHelper.getFileName(),
								avatar).getAbsolutePath();
						userInfo.setPath(path);
						String photoUrl =ossHelper.getUrl(avatar);
						userInfo.setPhotoUrl(photoUrl);
					}
					if (keyNames.contains("is_expert")) {
						boolean is_expert = userObject.getBoolean("is_expert");
						userInfo.setExpert(is_expert);
					}
					if (keyNames.contains("title")) {
						String title = userObject.getString("title");
						// A null title becomes a placeholder label before being stored as the
						// user's affiliation.
						if ("null".equals(title)) {
							title = "保密";
						}
						userInfo.setUserBelong(title);
					}
					answerInfo.setUserInfo(userInfo);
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
	 * POSTs {"answer":{"body":text}} with the token header. Returns true only for status 201; with
	 * a null token nothing is sent and the result is false.
	 */
	private boolean answerQuestion(String answer) {
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(QuestionAndAnswerActivity.this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpPost httpPost = new HttpPost(url);
			if (token != null) {
				httpPost.addHeader("Authorization", "Token " + token);
				httpPost.addHeader("Content-Type", "application/json");
				JSONObject bodyObject = new JSONObject();
				bodyObject.put("body", answer);
				JSONObject wrapperObject = new JSONObject();
				wrapperObject.put("answer", bodyObject);
				StringEntity entity = new StringEntity(
						wrapperObject.toString(), "UTF-8");
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 201) {
					return true;
				}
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
	 * POSTs {"question":{"guid":...}} to the favourites endpoint. Only status 201 counts as
	 * success.
	 */
	private boolean toCollection() {
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpPost httpPost = new HttpPost(url_collection);
			httpPost.addHeader("Authorization", "Token " + token);
			httpPost.addHeader("Content-Type", "application/json");
			JSONObject bodyObject = new JSONObject();
			bodyObject.put("guid", users_Question.getGuid());
			JSONObject wrapperObject = new JSONObject();
			wrapperObject.put("question", bodyObject);
			StringEntity entity = new StringEntity(wrapperObject.toString(),
					"UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 201) {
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
	 * DELETEs the favourites endpoint plus the question guid. Only status 200 counts as success.
	 */
	private boolean deleteCollection() {
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpDelete httpDelete = new HttpDelete(url_collection
					+ users_Question.getGuid());
			httpDelete.addHeader("Authorization", "Token " + token);
			HttpResponse response = httpClient.execute(httpDelete);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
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
	 * The return value means the query succeeded, not membership. For example, {"is_member":false}
	 * sets the field to false and returns true, and the handler then shows the not-collected icon.
	 */
	private boolean isCollection() {
		try {
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet httpGet = new HttpGet(url_collection
					+ "membership?question_guid=" + users_Question.getGuid());
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				JSONObject resultObject = new JSONObject(result);
				isCollection = resultObject.getBoolean("is_member");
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
	 * Fetches the question and reads _links.photos.href as a colon-separated list of photo names,
	 * then stores local paths, full URLs and thumbnail URLs on users_Question in matching order.
	 */
	private boolean getQuestionPhotos() {
		try {
			String url_photos = "https://203.0.113.10/api/v1/questions/"
					+ users_Question.getGuid();
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(this);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpGet httpGet = new HttpGet(url_photos);
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity, HTTP.UTF_8);
				JSONObject resultObject = new JSONObject(result);
				JSONObject linksObject = (JSONObject) resultObject
						.get("_links");
				JSONObject photosObject = (JSONObject) linksObject.get("photos");
				String photos = photosObject.getString("href");
				ArrayList<String> questionPhotos = new ArrayList<String>();
				ArrayList<String> photoUrls = new ArrayList<String>();
				ArrayList<String> thumbnailUrls = new ArrayList<String>();
				// Empty segments are skipped, so "a.jpg::b.jpg" yields two photos and a trailing
				// colon adds nothing.
				for (String photo : photos.split(":")) {
					if (!"".equals(photo)) {
						File file = new File(ossHelper.getFileName(),
								photo);
						String path = file.getAbsolutePath();
						questionPhotos.add(path);
						String photoUrl = ossHelper.getUrl(photo);
						// Thumbnails share the photo's name with a "thumbnail_" prefix, so for
						// "a.jpg" the thumbnail is looked up as "thumbnail_a.jpg".
						String thumbnailUrl = ossHelper.getUrl("thumbnail_"+photo);
						photoUrls.add(photoUrl);
						thumbnailUrls.add(thumbnailUrl);
					}
				}
				users_Question.setQuesionPhotos(questionPhotos);
				users_Question.setThumbnailUrls(thumbnailUrls);
				users_Question.setPhotoUrls(photoUrls);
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
}
