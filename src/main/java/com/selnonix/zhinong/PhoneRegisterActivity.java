/*
 * Signs a user up by phone number. Text watchers on the four input fields and the agreement box
 * decide when the register button is enabled. Network calls run on worker threads and report back
 * through handler codes, which the UI thread turns into toasts or button states. Typing an
 * 11-character number checks its registration status, and the get-code button posts a code request
 * and then runs a 60-second countdown. Registering checks again that the number is free, then
 * creates the account and fetches an API token; isRegister and isSuccess are written on worker
 * threads and read by the code that acts on them afterwards.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private Button register_tv_protocol;
	private EditText register_et_phonenumber, register_et_password,
			register_et_password_again;
	private TextView register_tv_toemail, register_btn_check,
			register_tv_getcode, register_tv_area;
	private Button register_btn_register;
	private EditText register_et_code;
	/**
	 * Code 3 carries the register outcome. The handler also acts on unnamed codes: 5 and 6 (number
	 * already registered), 7 (number free) and 10 (a caught request or parse failure).
	 */
	private final int TYPE_GET_VERIFICATION = 2, TYPE_REGISTER = 3,
			TYPE_WRONG_PHONENUMBER = 4;
	/**
	 * url serves both the code-request POST in postGenerate and the GET in getVerification, and
	 * url_register receives the account POST. guid and token keep the last values read from the
	 * server, which are also written to preferences.
	 */
	private String url = "https://203.0.113.10/api/v1/verification_code",
			url_register = "https://203.0.113.10/api/v1/users", guid,
			token;
	/**
	 * Tracks the agreement box; every check that enables the register button requires it to be
	 * true.
	 */
	private boolean isChecked;
	/**
	 * Seconds left on the get-code countdown; the countdown runnable lowers it once per second and
	 * puts it back to 60 once it drops below zero.
	 */
	private int count = 60;
	/**
	 * One Toast is reused for every message, so a new text replaces the one on screen instead of
	 * queuing another.
	 */
	private Toast toast;
	/**
	 * isSuccess holds the outcome of the last register attempt for the TYPE_REGISTER case;
	 * isRegister holds the server's "already_registered" answer from the last successful status
	 * check.
	 */
	private boolean isSuccess,isRegister;
	private TextView tv_product_title;

	/**
	 * Built while the activity is constructed, so it handles messages on the UI thread; worker
	 * threads send codes here instead of touching views themselves.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_REGISTER:
				if (isSuccess) {
					startActivity(new Intent(PhoneRegisterActivity.this,HomeActivity.class));
					finish();
					// Also finishes the screen referenced by LoginActivity.instance, so it is not
					// left in the back stack under the home screen.
					LoginActivity.instance.finish();
				} else {
					toast.setText("注册失败");
					toast.show();
				}
				break;
			// Code 6 comes from the status check while typing, and code 5 from the check repeated
			// when register is pressed; both mean the number already has an account.
			case 5:
			case 6:
				toast.setText("该手机号已注册");
				toast.show();
				break;
			case 7:
				// Code 7 means the 11-character number is free, so the get-code button is enabled.
				// Register is enabled only if both password fields are non-empty and the box is
				// ticked; the code field is not checked here.
				register_tv_getcode.setBackgroundResource(R.drawable.icon_check_data);
				register_tv_getcode.setClickable(true);
				if (register_et_password.getText().toString().length()!=0&&register_et_password_again.getText().toString().length()!=0&&isChecked) {
					register_btn_register.setBackgroundResource(R.drawable.select_login);
					register_btn_register.setClickable(true);
				} else {
					register_btn_register.setBackgroundResource(R.color.gray2);
					register_btn_register.setClickable(false);
				}
				break;
			// Sent from every catch block except a JSON error in isRegister, so it also covers
			// failures other than timeouts, such as an unreachable host or unreadable JSON.
			case 10:
				toast.setText("请求数据超时，请稍后再试");
				toast.show();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_phone);
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		// The agreement box starts ticked, and every watcher requires isChecked before it enables
		// register.
		isChecked = true;
		// initView must run first because initEvent attaches listeners to the views it looks up.
		initView();
		initEvent();
	}

	private void initEvent() {
		register_tv_toemail.setOnClickListener(this);
		register_btn_check.setOnClickListener(this);
		register_btn_register.setOnClickListener(this);
		register_tv_getcode.setOnClickListener(this);
		register_tv_protocol.setOnClickListener(this);
		register_et_phonenumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only exactly 11 trimmed characters start a status check. Typing the 11th digit
				// starts one request, and deleting and retyping it starts another. Any other
				// length greys out and disables both the get-code and the register button.
				if (s.toString().trim().length()==11) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The method returns true only when the status request answered 2xx
							// with parsable JSON. Otherwise nothing is posted here, although
							// network errors have already sent code 10.
							if (isRegister(register_et_phonenumber.getText().toString().trim())) {
								if (!isRegister) {
									handler.sendEmptyMessage(7);
								} else {
									handler.sendEmptyMessage(6);
								}
							}
						}
					}).start();
				} else {
					register_tv_getcode.setBackgroundColor(getResources().getColor(R.color.gray2));
					register_tv_getcode.setClickable(false);
					register_btn_register.setBackgroundResource(R.color.gray2);
					register_btn_register.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		register_et_password.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Register is enabled only when this password has at least 8 characters, the phone
				// at least 11, the other password and the code are non-empty, and the box is
				// ticked. Any keystroke that fails this disables it again.
				if (s.length()>=8&&register_et_phonenumber.getText().toString().length()>=11&&register_et_password_again.getText().toString().length()!=0
						&&register_et_code.getText().length()!=0&&isChecked) {
					register_btn_register.setBackgroundResource(R.drawable.select_login);
					register_btn_register.setClickable(true);
				} else {
					register_btn_register.setBackgroundResource(R.color.gray2);
					register_btn_register.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		register_et_password_again.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the first password field, with the 8-character minimum applied to
				// this field.
				if (s.length()>=8&&register_et_phonenumber.getText().toString().length()>=11&&register_et_password.getText().toString().length()!=0
						&&register_et_code.getText().length()!=0&&isChecked) {
					register_btn_register.setBackgroundResource(R.drawable.select_login);
					register_btn_register.setClickable(true);
				} else {
					register_btn_register.setBackgroundResource(R.color.gray2);
					register_btn_register.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		register_et_code.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The code needs at least 6 characters. Unlike the password watchers, this check
				// trims the phone number.
				if (s.length()>=6&&register_et_phonenumber.getText().toString().trim().length()>=11&&register_et_password_again.getText().toString().length()!=0
						&&register_et_password.getText().length()!=0&&isChecked) {
					register_btn_register.setBackgroundResource(R.drawable.select_login);
					register_btn_register.setClickable(true);
				} else {
					register_btn_register.setBackgroundResource(R.color.gray2);
					register_btn_register.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
	}

	private void initView() {
		register_tv_toemail = (TextView) findViewById(R.id.register_tv_toemail);
		// This TextView acts as the agreement checkbox; its state lives in isChecked and is shown
		// by swapping background drawables.
		register_btn_check = (TextView) findViewById(R.id.register_btn_check);
		register_et_phonenumber = (EditText) findViewById(R.id.register_et_phonenumber);
		register_et_password = (EditText) findViewById(R.id.register_et_password);
		register_et_password_again = (EditText) findViewById(R.id.register_et_password_again);
		register_et_code = (EditText) findViewById(R.id.register_et_code);
		register_tv_protocol = (Button) findViewById(R.id.register_tv_protocol);
		register_btn_register = (Button) findViewById(R.id.register_btn_register);
		register_tv_getcode = (TextView) findViewById(R.id.register_tv_getcode);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		
		tv_product_title.setText("用户注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_ll_back:
			finish();
			break;
		// The button is disabled at once, so a second tap cannot start another request or a second
		// countdown while this one runs.
		case R.id.register_tv_getcode:
			register_tv_getcode.setBackgroundColor(getResources().getColor(
					R.color.gray2));
			register_tv_getcode.setClickable(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// postGenerate finishes on this worker thread first, so the countdown starts
					// only after the code request returns or fails, which can take up to the
					// 10-second timeouts.
					postGenerate();
					// Countdown on the button, ticking once per second
					Runnable run = new Runnable() {
						// Runs on the UI thread through handler. The first run shows "60秒" and
						// leaves count at 59, and the run that shows "0秒" leaves it at -1. The
						// next run finds count below zero, stops, and replaces the text with
						// "获取验证码" in the same pass, so about 61 seconds pass before the button
						// resets.
						public void run() {
							register_tv_getcode.setText(count + "秒");
							if (count < 0) {
								handler.removeCallbacks(this);
								// The button is re-enabled only if the field still holds 11
								// characters. Otherwise it stays disabled until a later status
								// check sends code 7.
								if (register_et_phonenumber.getText().toString()
										.trim().length() == 11) {
									register_tv_getcode
											.setBackgroundResource(R.drawable.icon_check_data);
									register_tv_getcode.setClickable(true);
								}
								register_tv_getcode.setText("获取验证码");
								count = 60;
							} else {
								handler.postDelayed(this, 1000);
								count--;
							}
						}
					};
					handler.post(run);
				}
			}).start();

			break;
		case R.id.register_btn_check:
			isChecked = !isChecked;
			if (isChecked) {
				v.setBackgroundResource(R.drawable.icon_checkbox_yes);
				// Re-ticking the box enables the button again once every field is filled; unticking
				// disables it.
				if (register_et_phonenumber.getText().toString().trim().length()>0&&register_et_password.getText().length()>0
					&&register_et_password_again.getText().length()>0&&register_et_code.getText().length()>0) {
					register_btn_register.setBackgroundResource(R.drawable.select_login);
					register_btn_register.setClickable(true);
				}
			} else {
				v.setBackgroundResource(R.drawable.icon_checkbox);
				register_btn_register.setBackgroundResource(R.color.gray2);
				register_btn_register.setClickable(false);
			}
			break;
		case R.id.register_tv_protocol:
			startActivity(new Intent(this, AgreementActivity.class));
			break;
		case R.id.register_btn_register:
			// The "remember" flag is saved before any request, so it is set even if registration
			// then fails.
			SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
			SharedPreferences.Editor edit = shared.edit();
			edit.putBoolean("remember", true);
			edit.commit();
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// Registration goes ahead only when both passwords match and a fresh status
					// check succeeds; the status is fetched again here rather than reusing the
					// answer given while typing.
					if (register_et_password.getText() != null
							&& register_et_password_again != null
							&& register_et_password.getText().toString()
									.equals(register_et_password_again.getText().toString())&&isRegister(register_et_phonenumber.getText().toString().trim())) {
						if (!isRegister) {
							if (register()) {
								// The token is fetched only after register returned true.
								// isSuccess depends on register alone, so a failed token request
								// still counts as a successful sign-up.
								login_token();
								isSuccess = true;
							} else {
								isSuccess = false;
							}
							msg.what = TYPE_REGISTER;
						} else {
							msg = handler.obtainMessage();
							msg.what = 5;
						}
						
					}
					// When the password or status check fails, msg still has what 0, which matches
					// no handler case, so the tap shows nothing.
					handler.sendMessage(msg);
				}
			}).start();
			break;
		case R.id.register_tv_toemail:
			startActivity(new Intent(this, EmailRegisterActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches an API token using HTTP Basic authentication and stores it under "token" in the
	 * "selnonix" preferences. Any status other than 200 leaves the stored token unchanged.
	 */
	private void login_token() {
		try {
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			String url_token = "https://203.0.113.10/api/v1/api_token";
			HttpGet get = new HttpGet(url_token);
			String username = register_et_phonenumber.getText().toString();
			String passwrod = register_et_password.getText().toString();
			// The credentials are "phone:password" in Base64. NO_WRAP keeps line breaks out of the
			// encoded text, since a break would split the header.
			byte[] encodePassword = (username + ":" + passwrod).getBytes();
			String base64EncodeCredentials = Base64.encodeToString(
					encodePassword,  Base64.NO_WRAP);
			get.addHeader("Authorization", "Basic "
					+ base64EncodeCredentials);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				JSONObject object = new JSONObject(result);
				// "token" is read as any JSON value and stored as its string form; a missing key
				// throws JSONException and sends code 10.
				token = object.get("token").toString();
				SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
				SharedPreferences.Editor edit = shared.edit();
				edit.putString("token", token);
				edit.commit();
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

	}

	/**
	 * Sends {"user":{"phone","password","verification_code"}}. Only a 201 reply counts as success;
	 * its "guid" and the phone number are then saved to the preferences. Any other status returns
	 * false without a message, while exceptions also send code 10.
	 */
	private boolean register() {
		try {
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			HttpPost post = new HttpPost(url_register);
			post.addHeader("Content-Type", "application/json");
			JSONObject object = new JSONObject();
			JSONObject body=new JSONObject();
			// The three fields are nested under a "user" key in the outer body object.
			object.put("phone", register_et_phonenumber.getText().toString());
			object.put("password", register_et_password.getText().toString());
			object.put("verification_code", register_et_code.getText()
					.toString());
			body.put("user", object);
			StringEntity entity = new StringEntity(body.toString().trim());
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 201) {
				HttpEntity responseEntity = response.getEntity();
				String result = EntityUtils.toString(responseEntity);
				JSONObject responseObject = new JSONObject(result);
				// getString throws if "guid" is absent; that lands in the JSONException branch, so
				// register returns false even though the server answered 201.
				guid = responseObject.getString("guid");
				SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putString("guid", guid);
				editor.putString("user_phonenumber", register_et_phonenumber.getText().toString());
				editor.commit();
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
	 * Asks for the verification code with a GET that carries the URL-encoded phone as the "phone"
	 * query parameter. On 200 it sends the "verification_code" value as msg.obj with
	 * TYPE_GET_VERIFICATION; other statuses send nothing.
	 */
	private void getVerification() {
		try {
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			HttpGet get = new HttpGet(url + "?phone="
					+ URLEncoder.encode(register_et_phonenumber.getText().toString(), "UTF-8"));
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();// 状态码
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				JSONObject object = new JSONObject(result);
				Object verificationCode = object.get("verification_code");
				Message msg = handler.obtainMessage();
				msg.what = TYPE_GET_VERIFICATION;
				msg.obj = verificationCode;
				handler.sendMessage(msg);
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
	}

	/**
	 * POSTs {"phone":..., "type":"register"} to url. A 201 body is read and discarded, and any
	 * other status sends no message, so the caller's countdown starts whatever the outcome.
	 */
	private void postGenerate() {
		try {
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			HttpPost post = new HttpPost(this.url.trim());
			post.addHeader("Content-Type", "application/json");
			JSONObject object = new JSONObject();
			object.put("phone", register_et_phonenumber.getText().toString());
			object.put("type", "register");
			StringEntity entity = new StringEntity(object.toString().trim());
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 201) {
				HttpEntity responseEntity = response.getEntity();
				EntityUtils.toString(responseEntity);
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
	}

	/**
	 * Returns whether the status request completed, not whether the number is registered; that
	 * answer goes into the isRegister field. Any 2xx status counts. A JSON error returns false
	 * without sending code 10, unlike the network errors.
	 */
	private boolean isRegister(String phoneNumber) {
		try {
			// The phone number is URL-encoded in UTF-8 before it is appended as the query
			// parameter.
			String url_isRegister = "https://203.0.113.10/api/v1/registration_status?phone="+URLEncoder.encode(phoneNumber, "UTF-8");
			HttpClient client = SafeHttpClient.getSpecialKeyStoreClient(this);
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			HttpGet get = new HttpGet(url_isRegister);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			System.out.println("statusCode = "+statusCode);
			if (statusCode >= 200 && statusCode < 300) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				JSONObject object = new JSONObject(result);
				isRegister = object.getBoolean("already_registered");
				System.out.println("isRegister = "+isRegister);
				return true;
			}
		} catch (ClientProtocolException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
