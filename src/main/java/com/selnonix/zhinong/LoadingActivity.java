/*
 * Decides at startup where to send the user. After a two-second pause, a worker thread checks the
 * saved guid and token against the server. The main-thread handler then picks the next screen from
 * the result and two stored flags. getGuid refreshes the stored guid using the token, and canLogin
 * then asks whether the guid/token pair is still valid. Both report only through handler messages:
 * 5 for fail, 6 for success and 10 for a request error. The "selnonix" prefs file is shared with
 * LoginActivity, which writes the token and the remember flag read here.
 */
package com.selnonix.zhinong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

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

public class LoadingActivity extends Activity{
	private final int TYPE_LOGIN_FAIL = 5;
	private final int TYPE_LOGIN_SUCCESS = 6;
	private SharedPreferences shared;
	private final String url = "https://203.0.113.10/api/v1/api_token";
	private final String url_getGuid = "https://203.0.113.10/api/v1/users/guid";
	/**
	 * Copied from prefs in onCreate before the worker starts; getGuid replaces guid with the
	 * server's value, which canLogin then sends.
	 */
	private String guid;
	private Toast toast;
	private String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading);
		if (toast==null) {
			toast= Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		shared = getSharedPreferences("selnonix",MODE_PRIVATE);
		guid = shared.getString("guid", null);
		token = shared.getString("token", null);
		// Network calls run off the main thread, and the 2000 ms sleep keeps the loading layout
		// visible at least that long before any result is posted.
		new Thread(new Runnable() {

			@Override
			public void run() {
					try {
						Thread.sleep(2000);
						// canLogin runs only after getGuid has stored a fresh guid; a false
						// result, including missing or empty credentials, goes straight to code 5.
						if (getGuid()) {
							canLogin();
						} else {
							handler.sendEmptyMessage(TYPE_LOGIN_FAIL);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
				
			}
		}).start();

	}

	/**
	 * Built as a field with the no-argument constructor, so it binds to the Looper of the thread
	 * creating the activity, and handleMessage runs on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 10 only shows the error toast and leaves the activity open; every error path
			// also ends in code 5, which does the navigation.
			if (msg.what==10) {
				toast.setText("\u8bf7\u6c42\u6570\u636e\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				toast.show();
			} else {
				SharedPreferences shared = getSharedPreferences("selnonix",MODE_PRIVATE);
				// Both flags default to false, so without a stored "first" flag the user goes to
				// WelcomeActivity whatever the login result was.
				boolean first = shared.getBoolean("first", false);
				boolean rememberPassword = shared.getBoolean("remember", false);
				if (first) {
					if (rememberPassword) {
						// Auto-login is honoured only when the user chose to be remembered;
						// otherwise the login screen opens even with a valid token.
						switch (msg.what) {
						case TYPE_LOGIN_FAIL:
							startActivity(new Intent(LoadingActivity.this,LoginActivity.class));
							toast.setText("\u81ea\u52a8\u767b\u5f55\u5931\u8d25");
							toast.show();
							break;
						case TYPE_LOGIN_SUCCESS:
							startActivity(new Intent(LoadingActivity.this,HomeActivity.class));				
							break;
						case 3:
							toast.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u60c5\u51b5");
							toast.show();
						}
					} else {
						 startActivity(new Intent(LoadingActivity.this,LoginActivity.class));
						 System.out.println("rememberPassword");
					}
				} else {
					startActivity(new Intent(LoadingActivity.this,WelcomeActivity.class));
					System.out.println("first");
				}
				// Reached for every code except 10, so the activity closes after the first
				// navigating message.
				finish();
			}
		}
	};
	
	/**
	 * Returns true only when guid and token are both non-empty and the server answers exactly 200
	 * with a guid, which is also saved to prefs. Any other status returns false silently, and an
	 * exception posts code 10 and returns false.
	 */
	private boolean getGuid(){
		
		HttpClient httpClient;
		boolean flag=false;
		try {	
			// The null and empty checks may be mixed in this order because "".equals(null) is
			// false.
			if (guid!=null&&!"".equals(token)&&token!=null&&!"".equals(guid)) {
			
				httpClient = SafeHttpClient.getSpecialKeyStoreClient(LoadingActivity.this);
				// 设置请求超时
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
				HttpGet httpGet = new HttpGet(url_getGuid);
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
					flag=true;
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
		return flag;
				
	}
	

	/**
	 * Posts one navigating message: 6 when a 2xx reply carries validness "true", otherwise 5 at
	 * the end. When an exception occurred, code 10 comes before the 5.
	 */
	private void canLogin(){

		try {
			HttpClient httpClient = SafeHttpClient.getSpecialKeyStoreClient(LoadingActivity.this);
			// 设置请求超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			
			if (guid!=null&&!"".equals(token)&&token!=null&&!"".equals(guid)) {
				
				String url="https://203.0.113.10/api/v1/api_token/validness?user="+guid+"&token="+token;
				HttpGet httpget=new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpget);
				int statusCode=httpResponse.getStatusLine().getStatusCode();
				// Any status from 200 to 299 is accepted here, while getGuid requires exactly 200.
				if (statusCode>=200&&statusCode<300) {
					HttpEntity entity = httpResponse.getEntity();
					String result = EntityUtils.toString(entity);// result是接收到的json字符串
					JSONObject jo=new JSONObject(result);
					if (jo.getString("validness").equals("true")) {
						Message msg = handler.obtainMessage();
						msg.what = TYPE_LOGIN_SUCCESS;
						handler.sendMessage(msg);
						// Returning here skips the fail message at the end.
						return;
					}		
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
		handler.sendEmptyMessage(TYPE_LOGIN_FAIL);

	}

	

}
