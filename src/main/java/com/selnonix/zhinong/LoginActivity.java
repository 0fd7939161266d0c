/*
 * Signs the user in from the typed username and password, then confirms the session the same way
 * the startup screen does. A login tap saves the remember flag, clears token and guid, and starts
 * a worker that runs login_token, getGuid and canLogin in that order. Each step reads the field
 * the step before it set. Results reach the main-thread handler as codes 5, 6 or 10, and every
 * code also closes the progress dialog. Token and guid are stored in the shared "selnonix" prefs,
 * where LoadingActivity reads them on the next start.
 */
package com.selnonix.zhinong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseSoftActivity;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseSoftActivity{
	/**
	 * Points at the most recently created LoginActivity; it is written only in onCreate.
	 */
	public static Activity instance;
	private  final int TYPE_LOGIN_FAIL = 5;
	private  final int TYPE_LOGIN_SUCCESS = 6;
	
	private  final String url = "https://203.0.113.10/api/v1/api_token";
	private final String url_getGuid = "https://203.0.113.10/api/v1/users/guid";
	private  EditText login_et_username;
	private  EditText login_et_password;
	private ProgressDialog pDialog;
	private String token;
	private String guid;
	/**
	 * Starts false for each new activity, is toggled by the check button, and is saved as
	 * "remember" on every login tap.
	 */
	private boolean isChecked;
	private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		if (toast==null) {
			toast= Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		initView();
		instance = this;

	}

	private void initView() {

		login_et_username = (EditText) findViewById(R.id.login_et_username);
		login_et_password = (EditText) findViewById(R.id.login_et_password);
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_check:
			isChecked=!isChecked;
			if (isChecked) {
				v.setBackgroundResource(R.drawable.icon_checkbox_yes);
			} else {
				v.setBackgroundResource(R.drawable.icon_checkbox);
			}
			break;
		case R.id.login_tv_forgetpassword:
			startActivity(new Intent(this,ForgetPasswrodActivity.class));
			break;
		case R.id.login_btn_login:		
			pDialog = ProgressDialog.show(LoginActivity.this, null,"\u767b\u5f55\u4e2d..");	
			pDialog.setCanceledOnTouchOutside(false);
			// Back dismisses the dialog by hand; the worker keeps running and its messages still
			// arrive.
			pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
			SharedPreferences shared=getSharedPreferences("selnonix" ,MODE_PRIVATE);
			SharedPreferences.Editor edit=shared.edit();
			// Written before any request, so the flag is stored even when the login then fails;
			// LoadingActivity reads it to decide on auto-login.
			edit.putBoolean("remember", isChecked);
			edit.commit();
			// Clearing both fields stops values from an earlier attempt from passing the null
			// checks in getGuid and canLogin.
			token = null;
			guid = null;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// Runs sequentially on one thread: getGuid needs the token from login_token,
					// and canLogin needs both fields. A failed step leaves its field null, so
					// canLogin then posts code 5 without a request.
					login_token();				
					getGuid();
					canLogin();			
				}				
			}).start();				
			break;
		case R.id.login_btn_register:
			startActivity(new Intent(LoginActivity.this,PhoneRegisterActivity.class));
			
			break;
		}
	}
	/**
	 * Sends the credentials as HTTP Basic auth, the base64 of username + ":" + password. On 200
	 * the "token" value is kept in the field and in prefs. Any other status leaves token null
	 * without a message, and an exception posts code 10.
	 */
	private void login_token() {	
		try {
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(LoginActivity.this);
			// 设置请求超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url);
			final String username = login_et_username.getText().toString();
			final String passwrod = login_et_password.getText().toString();
			// getBytes() uses the platform default charset, and NO_WRAP keeps line breaks out of
			// the header value.
			byte[]encodePassword=(username + ":" + passwrod).getBytes();
			String base64EncodeCredentials =  Base64.encodeToString(encodePassword,Base64.NO_WRAP);
			httpGet.addHeader("Authorization", "Basic " + base64EncodeCredentials);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int statusCode=httpResponse.getStatusLine().getStatusCode();
			if (statusCode== 200) {
				// 请求成功，得到响应的结果
				HttpEntity entity = httpResponse.getEntity();
				// 接收服务器响应的数据
				String result = EntityUtils.toString(entity);// result是接收到的json字符串
				JSONObject jo = new JSONObject(result);
				// get().toString() accepts a token of any JSON type; for example, the number 123
				// becomes "123".
				token=jo.get("token").toString();
				SharedPreferences shared=getSharedPreferences("selnonix" ,MODE_PRIVATE);
				SharedPreferences.Editor edit=shared.edit();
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
	

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every code closes the dialog, because each one either ends the attempt or reports on
			// it.
			pDialog.dismiss();
			switch (msg.what) {
			case TYPE_LOGIN_FAIL:
				toast.setText("\u767b\u5f55\u5931\u8d25");
				toast.show();
				break;
			case TYPE_LOGIN_SUCCESS:
				SharedPreferences shared=getSharedPreferences("selnonix" ,MODE_PRIVATE);
				SharedPreferences.Editor edit=shared.edit();
				// The typed username is saved only on success, under the key user_phonenumber.
				edit.putString("user_phonenumber", login_et_username.getText().toString());
				edit.commit();
				startActivity(new Intent(LoginActivity.this,HomeActivity.class));
				finish();			
				break;
			// When login_token fails this way, getGuid skips its request and canLogin follows with
			// code 5, so a fail toast replaces this one.
			case 10:
				toast.setText("\u8bf7\u6c42\u6570\u636e\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				toast.show();
			default:
				break;
			}

		}

	};
	/**
	 * Exchanges the token for the user's guid. Without a token nothing is sent, a non-200 reply
	 * leaves guid null, and an exception posts code 10.
	 */
	private void getGuid(){

		try {
			SharedPreferences shared=getSharedPreferences("selnonix" ,MODE_PRIVATE);
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(LoginActivity.this);
			// 设置请求超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet httpGet = new HttpGet(url_getGuid);
			if (token!=null) {
				httpGet.addHeader("Authorization", "Token " + token);
	
				HttpResponse httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode()==200) {							
					// 请求成功，得到响应的结果
					HttpEntity entity = httpResponse.getEntity();
					// 接收服务器响应的数据
					String result = EntityUtils.toString(entity);// result是接收到的json字符串
					JSONObject jo=new JSONObject(result);
					guid=jo.getString("guid");
					SharedPreferences.Editor edit=shared.edit();
					edit.putString("guid", guid);
					edit.commit();
				}				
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
	 * Unlike LoadingActivity's version, only an exact 200 counts, and an exception posts just code
	 * 10, with no code 5 after it. A missing token or guid posts 5 without any request.
	 */
	private void canLogin(){

		try {
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(LoginActivity.this);
			// 设置请求超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			if (token!=null&&guid!=null) {
						String url="https://203.0.113.10/api/v1/api_token/validness?user="+guid+"&token="+token;
						HttpGet httpget=new HttpGet(url);
						HttpResponse httpResponse = httpClient.execute(httpget);
						if (httpResponse.getStatusLine().getStatusCode()==200) {
							HttpEntity entity = httpResponse.getEntity();
							String result = EntityUtils.toString(entity);// result是接收到的json字符串
							JSONObject jo=new JSONObject(result);
							// Any validness value other than the string "true" falls through to
							// code 5 below.
							if (jo.getString("validness").equals("true")) {
								Message msg = handler.obtainMessage();
								msg.what = TYPE_LOGIN_SUCCESS;
								handler.sendMessage(msg);
								return;

							}
						}
						handler.sendEmptyMessage(TYPE_LOGIN_FAIL);
							
			} else {
				Message msg = handler.obtainMessage();
				msg.what = TYPE_LOGIN_FAIL;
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


}
