/*
 * Implements the account settings screen: it shows the user's name and avatar, lets the user
 * rename the account, change the avatar, apply as an expert, log out, or open other screens.
 * Network calls run on plain background threads and report back to the UI thread through the
 * shared handler by message code; any exception also posts code 10. The avatar flow is a chain of
 * activity results: capture (1) or pick (2), then crop (3), then save the crop to disk, compress
 * two sizes, upload them, and send the thumbnail name to the server. The fields filePath,
 * isFromCamera, degree and path carry state between those steps, so their order matters.
 */
package com.selnonix.zhinong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.config.BmobConstants;
import com.selnonix.zhinong.config.PhotoUtil;
import com.selnonix.zhinong.util.CompressHelper;
import com.selnonix.zhinong.util.OSSHelper;
import com.selnonix.zhinong.util.SafeHttpClient;
import com.selnonix.zhinong.util.iamgebrowse.ImageLoadOptions;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	private TextView tv_product_title;

	/**
	 * Filled only from the "toSetting" extra in onCreate; modifyUsername later writes to it, so
	 * opening the screen without that extra leaves it null.
	 */
	private UserInfo userInfo;
	private ImageView setting_civ_face;
	private TextView setting_tv_username;

	private LinearLayout layout_ll;
	private RelativeLayout setting_rl_modify_password;
	/**
	 * Read from the display in onCreate and used as the initial popup width in showAvatarPop.
	 */
	protected int mScreenHeight;
	protected int mScreenWidth;
	private PopupWindow avatorPop;

	private RelativeLayout layout_choose;
	private RelativeLayout layout_photo;

	/**
	 * One field shared by the avatar, rename and expert dialogs; each opener replaces it, and the
	 * handler dismisses whichever dialog was created last.
	 */
	private Dialog dialog;

	private RelativeLayout layout_rl_pop;

	/**
	 * Set by saveCropAvator to the saved crop file; the upload thread in onActivityResult reads it
	 * to build the compressed copies.
	 */
	private String path;
	Bitmap newBitmap;

	private TextView dialog_title;
	private EditText dialog_et;

	private OSSHelper ossHelper;

	/**
	 * guid and token come from the "selnonix" preferences in onCreate; guid is also built into
	 * url, so a missing guid produces a url ending in "null".
	 */
	private String guid;
	private String token;
	private String username;
	private String url;
	/**
	 * Codes the worker threads put in msg.what; handleMessage reacts to the modify and expert
	 * codes and to the literal 10 posted on exceptions.
	 */
	private final int TYPE_MODIFY_SUCCESS = 21;
	private final int TYPE_MODIFY_FAIL = 22;
	private final int TYPE_GET_SUCCESS = 23;
	private final int TYPE_GET_FAIL = 24;
	private final int TYPE_EXPERT_SUCCESS = 25;
	private final int TYPE_EXPERT_FAIL = 26;
	/**
	 * Created by the rename OK button; the modify-success and modify-fail cases dismiss it, so
	 * those codes must only follow that button.
	 */
	private ProgressDialog pDialog;

	/**
	 * Runs on the thread that created the activity, so the worker threads can safely touch toasts
	 * and dialogs through it; toast comes from BaseActivity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_MODIFY_SUCCESS:
				pDialog.dismiss();
				toast.setText("修改成功");
				toast.show();
				dialog.dismiss();
				break;
			case TYPE_MODIFY_FAIL:
				pDialog.dismiss();
				toast.setText("修改失败");
				toast.show();
				break;
			case TYPE_EXPERT_SUCCESS:
				toast.setText("申请专家成功");
				toast.show();
				dialog.dismiss();
				break;
			case TYPE_EXPERT_FAIL:
				toast.setText("申请专家失败");
				toast.show();
				dialog.dismiss();
				break;
			// Posted by every request method's catch blocks; because those methods then return
			// false, a failed call shows this toast and then the matching fail toast.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		}
	};

	/**
	 * initView must run before the extras are applied, because it finds the name and avatar views
	 * that get filled here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		ossHelper = OSSHelper.getInstance(this);
		initView();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			userInfo = (UserInfo) intent.getSerializableExtra("toSetting");
			// 设置用户名，头像
			setting_tv_username.setText(userInfo.getUserName());
			// A photo url that is null or ends with the text "null" gets the local fallback image
			// instead of a load.
			if (userInfo.getPhotoUrl() != null && !userInfo.getPhotoUrl().endsWith("null")) {
				ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), setting_civ_face,
						ImageLoadOptions.getOptions());
			} else {
				setting_civ_face.setImageResource(R.drawable.load_fail_small);
			}
		}
	

		// MODE_PRIVATE keeps the preferences file readable by this app only; a missing key gives
		// null, which the request methods check before sending.
		SharedPreferences shared = getSharedPreferences("selnonix", Context.MODE_PRIVATE);
		guid = shared.getString("guid", null);
		token = shared.getString("token", null);
		url = "https://203.0.113.10/api/v1/users/" + guid;

		// Screen size is captured last and is only needed once the avatar popup opens.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		mScreenHeight = metric.heightPixels;

	}

	/**
	 * Finds the views this activity updates later and sets the fixed title text.
	 */
	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("设置");
		setting_tv_username = (TextView) findViewById(R.id.setting_tv_username);
		layout_ll = (LinearLayout) findViewById(R.id.layout_ll);
		setting_rl_modify_password = (RelativeLayout) findViewById(R.id.setting_rl_modify_password);
		setting_civ_face = (ImageView) findViewById(R.id.setting_civ_face);

	}

	/** 点击事件 */
	public void onMyClick(View view) {
		// Dispatches by view id; ids without a case fall to default and do nothing.
		switch (view.getId()) {
		case R.id.product_ll_back:
			finish();
			break;
		case R.id.setting_ll_modify_avatar:
			showAvatarPop();
			break;
		case R.id.setting_civ_face:
			// Sends a one-item list holding the icon_face drawable id and start index 0, not the
			// downloaded avatar.
			Intent enlargeIntent = new Intent(this, EnlargeImgActivity.class);
			ArrayList<Integer> list = new ArrayList<Integer>();
			list.add(R.drawable.icon_face);
			enlargeIntent.putIntegerArrayListExtra("toEnlarge", list);
			enlargeIntent.putExtra("toEnlargeCur", 0);
			startActivity(enlargeIntent);
			break;
		case R.id.setting_rl_modify_username:
			modifyUsername();
			break;
		case R.id.setting_rl_modify_password:
			Intent passwordIntent = new Intent(this, ChangePasswordActivity.class);
			startActivityForResult(passwordIntent, 1);
			break;
		case R.id.setting_rl_expert:
			Intent expertIntent = new Intent(this, BecomeExpertActivity.class);
			startActivity(expertIntent);
			break;
		case R.id.setting_rl_feedback:
			Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
			startActivity(feedbackIntent);
			break;

		case R.id.setting_rl_logout:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("是否退出该账户?")
					.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									// Logout blanks the token with "" rather than removing it,
									// then opens login and finishes both HomeActivity's static
									// instance and this screen; isSelf is inherited from
									// BaseActivity.
									isSelf = true;
									SharedPreferences shared = getSharedPreferences("selnonix",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = shared.edit();
									edit.putString("token", "");
									edit.commit();
									Intent intent = new Intent(SettingActivity.this,
											LoginActivity.class);
									startActivity(intent);
									HomeActivity.instance.finish();
									SettingActivity.this.finish();
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							});
			builder.create().show();
			break;
		case R.id.setting_rl_about:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Dialog form of the avatar chooser: it wires the same capture and pick actions as
	 * showAvatarPop but closes the shared dialog instead of the popup.
	 */
	private void showAvatar() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_showavator, null);
		layout_rl_pop = (RelativeLayout) view.findViewById(R.id.layout_rl_pop);
		layout_choose = (RelativeLayout) view.findViewById(R.id.layout_choose);
		layout_photo = (RelativeLayout) view.findViewById(R.id.layout_photo);

		layout_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				File dir = new File(BmobConstants.MyAvatarDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The file is named by time to the second with no extension, so two captures
				// within one second get the same file name.
				File file = new File(dir, new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
				filePath = file.getAbsolutePath();// 获取相片的保存路径
				Uri imageUri = Uri.fromFile(file);

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		layout_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});

		dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	// 申请成为专家
	private void becomeExpert() {
		// Reuses the password dialog layout with a new title; the text entered becomes the expert
		// title after getName strips punctuation.
		LayoutInflater factory = getLayoutInflater();
		View view = factory.inflate(R.layout.dialog_modify_password, null);
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_title.setText("编辑专家签名");
		dialog_et = (EditText) view.findViewById(R.id.dialog_et);
		Button dialog_btn_cancle = (Button) view.findViewById(R.id.dialog_btn_cancle);
		Button dialog_btn_ok = (Button) view.findViewById(R.id.dialog_btn_ok);

		dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();

		dialog_btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog_btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires at least five characters of raw input; shorter text leaves the dialog
				// open with no request and no message.
				if (dialog_et.getText().toString() != ""
						&& dialog_et.getText().length() > 4) {
					new Thread(new Runnable() {
						@Override
						public void run() {

							Message msg = handler.obtainMessage();
							if (BecomeExpert(getName(dialog_et.getText().toString()))) {
								msg.what = TYPE_EXPERT_SUCCESS;
							} else {
								msg.what = TYPE_EXPERT_FAIL;
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	// 修改用户名
	private void modifyUsername() {
		// Opens the rename dialog; the OK button shows a progress dialog, updates the label, then
		// sends the PATCH on a worker thread.
		LayoutInflater factory = getLayoutInflater();
		View textEntryView = factory.inflate(R.layout.dialog_modify_password, null);
		dialog_et = (EditText) textEntryView.findViewById(R.id.dialog_et);
		Button dialog_btn_cancle = (Button) textEntryView.findViewById(R.id.dialog_btn_cancle);
		Button dialog_btn_ok = (Button) textEntryView.findViewById(R.id.dialog_btn_ok);

		dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(textEntryView);
		dialog.show();

		dialog_btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog_btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the progress dialog; returning false lets the key event continue to
				// the dialog's usual handling.
				pDialog = ProgressDialog.show(SettingActivity.this, null, "正在请求服务器..");
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							pDialog.dismiss();
							break;
						}
						return false;
					}
				});

				final String name = dialog_et.getText().toString();
				// The local name and label change before the request; empty input leaves them
				// alone, yet the request is still sent with an empty name.
				if (!"".equals(name)) {
					userInfo.setUserName(name);
					setting_tv_username.setText(userInfo.getUserName());
				}
				// The handler's modify-success case also closes the rename dialog, while failure
				// leaves it open for another try.
				new Thread(new Runnable() {
					@Override
					public void run() {

						Message msg = handler.obtainMessage();
						if (modifyUserName(getName(name))) {
							msg.what = TYPE_MODIFY_SUCCESS;
						} else {
							msg.what = TYPE_MODIFY_FAIL;
						}
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}

	/**
	 * Removes every ASCII and full-width punctuation character listed in the class, then trims the
	 * ends; for example " 张三！(abc) " becomes "张三abc". Spaces inside, underscores and hyphens are
	 * kept.
	 */
	public String getName(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * Sends {"qualification":{"is_expert":true,"title":title}} to the qualification endpoint. Only
	 * status 201 counts as success. Connect and read timeouts are 10 s each.
	 */
	private boolean BecomeExpert(String title) {
		// Unlike the other requests, guid and token are not checked here, so null values go into
		// the url and header as text.
		try {
			String url = "https://203.0.113.10/api/v1/users/" + guid + "/qualification";
			HttpClient httpClient = SafeHttpClient
					.getSpecialKeyStoreClient(SettingActivity.this);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpPost httPost = new HttpPost(url);
			httPost.addHeader("Authorization", "Token " + this.token);
			httPost.addHeader("Content-Type", "application/json");
			JSONObject user_json = new JSONObject();
				user_json.put("is_expert", true);
				user_json.put("title", title);
				
			JSONObject json = new JSONObject();	
				json.put("qualification", user_json);
			StringEntity entity;
			entity = new StringEntity(json.toString(),HTTP.UTF_8);
		
			httPost.setEntity(entity);
			HttpResponse httResponse = httpClient.execute(httPost);
			if (httResponse.getStatusLine().getStatusCode() == 201) {
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			// JSON, encoding and network failures all post the same timeout code before reporting
			// failure.
			handler.sendEmptyMessage(10);//数据超时
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Sends PATCH {"user":{"name":user}} to url; any 2xx status counts as success, and a null guid
	 * or token returns false without contacting the server or posting message 10.
	 */
	private boolean modifyUserName(String user) {
		try {
			if (guid != null && token != null) {
				HttpClient httpClient = SafeHttpClient
						.getSpecialKeyStoreClient(SettingActivity.this);
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
				HttpPatch httPatch = new HttpPatch(this.url);
				httPatch.addHeader("Authorization", "Token " + this.token);
				httPatch.addHeader("Content-Type", "application/json");
				JSONObject user_json = new JSONObject();
					user_json.put("name", user);
				JSONObject json = new JSONObject();	
					json.put("user", user_json);
				StringEntity entity;
				entity = new StringEntity(json.toString(), HTTP.UTF_8);
				httPatch.setEntity(entity);
				HttpResponse httResponse = httpClient.execute(httPatch);
				int statusCode = httResponse.getStatusLine().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * GETs the user record; only status 200 succeeds, and it stores the "name" field in username.
	 */
	private boolean getUserInfo() {
		try {
			if (guid != null && token != null) {
				HttpClient httpClient = SafeHttpClient
						.getSpecialKeyStoreClient(SettingActivity.this);
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
				HttpGet httpGet = new HttpGet(this.url);

				httpGet.addHeader("Authorization", "Token " + this.token);
				HttpResponse httResponse = httpClient.execute(httpGet);
				if (httResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httResponse.getEntity();
					String response = EntityUtils.toString(entity);
					JSONObject jsonObject = new JSONObject(response);
					// A missing "name" key throws JSONException and ends in message 10; a JSON
					// null becomes the text "null" through toString.
					username = jsonObject.get("name").toString();
					// A JSON null name is replaced with the anonymous-user label, so username is
					// never the text "null" after success.
					if ("null".equals(username)) {
						username = "匿名用户";
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds a bottom popup with capture and pick rows; whichever row is tapped gets the pressed
	 * background and the other is reset to white.
	 */
	private void showAvatarPop() {
		// 加载popupWindow的布局文件
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_showavator,
				null);
		layout_rl_pop = (RelativeLayout) contentView.findViewById(R.id.layout_rl_pop);
		layout_choose = (RelativeLayout) contentView.findViewById(R.id.layout_choose);
		layout_photo = (RelativeLayout) contentView.findViewById(R.id.layout_photo);

		layout_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_choose.setBackgroundColor(getResources().getColor(
						R.color.base_color_text_white));
				layout_photo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pop_bg_press));
				File dir = new File(BmobConstants.MyAvatarDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
				filePath = file.getAbsolutePath();// 获取相片的保存路径
				Uri imageUri = Uri.fromFile(file);

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1);
				// The capture row closes the popup at once, while the pick row leaves it open
				// until onActivityResult case 2 closes it.
				avatorPop.dismiss();
			}
		});

		layout_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_photo.setBackgroundColor(getResources().getColor(
						R.color.base_color_text_white));
				layout_choose.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pop_bg_press));
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
			}
		});
		// The 600-pixel height and screen width given here are replaced a few lines later by
		// MATCH_PARENT and WRAP_CONTENT.
		avatorPop = new PopupWindow(contentView, mScreenWidth, 600);
		// Tapping the outer layout closes the popup, acting as the cancel area.
		layout_rl_pop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				avatorPop.dismiss();
			}
		});
		avatorPop.setBackgroundDrawable(new BitmapDrawable());
		avatorPop.setWidth(LayoutParams.MATCH_PARENT);
		avatorPop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with focus lets touches outside the popup and the back
		// key close it.
		avatorPop.setFocusable(true);
		// 加这一句是为了点击其他地方能使pop消失
		avatorPop.setAnimationStyle(R.style.Animations_GrowFromBottom);
		// The anchor view only supplies the window token; Gravity.BOTTOM with zero offsets places
		// the popup at the bottom edge of the window.
		avatorPop.showAtLocation(setting_rl_modify_password, Gravity.BOTTOM, 0, 0);
		avatorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 启动裁剪
	 */
	private void startImageAction(Uri uri, int outputX, int outputY, int requestCode,
			boolean isCrop) {
		// With isCrop false, ACTION_GET_CONTENT is sent with the same crop extras. The receiving
		// app may ignore them. EXTRA_OUTPUT points at the source uri only for the camera's own
		// file, which its crop may overwrite; a gallery picture is left as it is. return-data asks
		// for the cropped bitmap in the "data" extra, which saveCropAvator reads. The aspect ratio
		// is fixed at 1:1.
		Intent intent = null;
		if (isCrop) {
			intent = new Intent("com.android.camera.action.CROP");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			/*
			 * 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
			 */
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, isFromCamera ? uri : null);
		intent.putExtra("return-data", true);
		// 返回格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Holds the capture file path between the camera launch and the code-1 result; cleared after a
	 * crop result arrives.
	 */
	private String filePath = "";

	/**
	 * EXIF rotation in degrees read after capture; saveCropAvator applies it only when
	 * isFromCamera is true.
	 */
	int degree = 0;

	/**
	 * Set in the code-1 and code-2 results before cropping; startImageAction and saveCropAvator
	 * read it to treat camera files differently.
	 */
	boolean isFromCamera = false;// 区分拍照旋转

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Requires RESULT_OK and mounted external storage; otherwise the capture is
				// dropped and no crop starts.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					isFromCamera = true;
					File file = new File(filePath);
					// For example, a photo tagged as turned 90 degrees yields degree 90, so the
					// cropped bitmap is rotated before saving.
					degree = PhotoUtil.readPictureDegree(file.getAbsolutePath());
					Log.i("life", "拍照后的角度：" + degree);
					// 把文件地址转换成Uri格式
					Uri uri = Uri.fromFile(file);
					// 进行裁剪
					startImageAction(uri, 300, 300, 3, true);
				}
			}
			break;
		case 2:
			if (avatorPop != null) {
				avatorPop.dismiss();
			}
			// A cancelled pick can return null data, which is checked before resultCode.
			if (data != null) {
				if (resultCode == RESULT_OK) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						isFromCamera = false;
						// 直接把地址转换成uri
						Uri uri = data.getData();// 获取系统返回的照片的Uri
						// 进行裁剪
						startImageAction(uri, 300, 300, 3, true);
					}
				}
			}
			break;
		case 3:// 裁剪
			if (avatorPop != null) {
				avatorPop.dismiss();
			}
			if (data != null) {
				// saveCropAvator must run first, because it sets path, which the worker thread
				// reads.
				saveCropAvator(data);
				filePath = "";
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Writes a 200-by-200 sampled thumbnail at quality 60 and a 500-by-500
						// copy at quality 80, both named after one random UUID, for example
						// "<uuid>.png" and "<uuid>_big.png".
						Bitmap bitmap = CompressHelper.decodeSampledBitmapFromResource(path, 200,
								200);
						String path_thumbnail = OSSHelper.FILENAME + File.separator
								+ UUID.randomUUID().toString();
						CompressHelper.addBitmapToLocal(path_thumbnail + ".png", bitmap, 60);
						Bitmap bitmap_big = CompressHelper.decodeSampledBitmapFromResource(path,
								500, 500);
						String path_big = path_thumbnail + "_big.png";
						CompressHelper.addBitmapToLocal(path_big, bitmap_big, 80);
						// The large copy and the avatar update are attempted only if the thumbnail
						// upload succeeds; the large upload's result is not checked.
						boolean isUploadPhotoSuccess = ossHelper.resumableUpload(path_thumbnail
								+ ".png");
						if (isUploadPhotoSuccess) {
							ossHelper.resumableUpload(path_big);
							File thumbnailFile = new File(path_thumbnail + ".png");
							// getName() drops the directory, so the server receives just
							// "<uuid>.png".
							String uuid = thumbnailFile.getName();
							putQuestionPhoto(uuid);
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存裁剪的头像
	 * 
	 * @param data
	 */
	private void saveCropAvator(Intent data) {
		// Takes the cropped bitmap from the "data" extra that startImageAction requested with
		// return-data; with no extras or no bitmap, path keeps its earlier value.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			Log.i("life", "avatar - bitmap = " + bitmap);
			if (bitmap != null) {
				if (isFromCamera && degree != 0) {
					bitmap = PhotoUtil.rotaingImageView(degree, bitmap);
				}
				// The name has second resolution plus ".png", and path is the avatar directory
				// string joined directly to that name.
				String filename = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
				path = BmobConstants.MyAvatarDir + filename;
				// The new avatar is shown before the file is written, so the screen updates even
				// if saving fails.
				setting_civ_face.setImageBitmap(bitmap);
				PhotoUtil.saveBitmap(BmobConstants.MyAvatarDir, filename, bitmap, true);
				if (bitmap != null && bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * POSTs {"avatar":uuid} to the user url plus "/avatar"; any 2xx status is success, and a null
	 * token returns false without a request.
	 */
	private boolean putQuestionPhoto(String uuid) {
		try {
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(SettingActivity.this);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			// Runs on the upload thread, so its failure reaches the user only through message 10
			// from the catch blocks.
			HttpPost httpPost = new HttpPost(this.url + "/avatar");
			if (token != null) {
				httpPost.addHeader("Authorization", "Token " + token);
				httpPost.addHeader("Content-Type", "application/json");
				JSONObject json = new JSONObject();
				json.put("avatar", uuid);
				StringEntity entity;
				entity = new StringEntity(json.toString(), HTTP.UTF_8);
				httpPost.setEntity(entity);
				HttpResponse httResponse = httpClient.execute(httpPost);
				int statusCode = httResponse.getStatusLine().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					String response = EntityUtils.toString(httResponse.getEntity(), HTTP.UTF_8);
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
			return false;
		}
	}
}
