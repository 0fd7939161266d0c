/*
 * Lets the user set a new password after a reset step: the phone number and code come in as intent
 * extras, and the next button is enabled only while both password fields have text. A tap with
 * matching entries starts a worker thread that POSTs the phone, code and new password as JSON. The
 * worker never touches views; it reports only through the handler. Message 0 closes the screen
 * after a 2xx reply, and message 10 shows a timeout toast after any caught exception. initView
 * must run before initEvent, because the watchers use the fields it fills.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseSoftActivity;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNewPasswrodActivity extends BaseSoftActivity {
	private EditText change_et_new_password, change_et_new_password_again;
	private Button change_btn_next;
	private String code, phone;
	private TextView tv_product_title;
	private Toast toast;
	/**
	 * Created on the main thread when the activity is constructed, so its messages run on the UI
	 * thread, where toasts and finish() are allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				finish();
				break;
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
		setContentView(R.layout.layout_new_password);
		// A single Toast is reused, so each new text replaces the one showing instead of queueing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(ChangeNewPasswrodActivity.this, "",
					Toast.LENGTH_SHORT);
		}
		initView();
		Intent intent = getIntent();
		// Without extras, phone and code stay null, and Android's JSONObject.put with a null value
		// removes the key, so those fields are left out of the request body.
		if (intent.getExtras() != null) {
			phone = intent.getStringExtra("phone");
			code = intent.getStringExtra("code");
		}
		initEvent();
	}

	private void initEvent() {
		change_et_new_password_again
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Both watchers run the same test, so the button state is right whichever
						// field changes last: new "abc" with an empty second field stays disabled,
						// and typing "a" into it enables the button.
						if (s.length() > 0
								&& change_et_new_password.getText().toString()
										.length() > 0) {
							change_btn_next
									.setBackgroundResource(R.drawable.select_login);
							change_btn_next.setClickable(true);
						} else {
							change_btn_next
									.setBackgroundResource(R.drawable.shape_btn);
							change_btn_next.setClickable(false);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		change_et_new_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0
						&& change_et_new_password_again.getText().toString()
								.length() > 0) {
					change_btn_next
							.setBackgroundResource(R.drawable.select_login);
					change_btn_next.setClickable(true);
				} else {
					change_btn_next.setBackgroundResource(R.drawable.shape_btn);
					change_btn_next.setClickable(false);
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
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("修改密码");
		change_et_new_password_again = (EditText) findViewById(R.id.change_et_new_password_again);
		change_et_new_password = (EditText) findViewById(R.id.change_et_new_password);
		change_btn_next = (Button) findViewById(R.id.change_btn_next);
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.product_iv_back:
			finish();
			break;
		case R.id.change_btn_next:
			// Only an exact text match starts the request; a mismatch does nothing and shows no
			// message.
			if (change_et_new_password.getText().toString()
					.equals(change_et_new_password_again.getText().toString())) {
				// The blocking request runs off the UI thread. A non-2xx reply sends no message,
				// so the screen just stays open.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean flag = confirmGenerate();
						if (flag) {
							handler.sendEmptyMessage(0);
						}
					}
				}).start();
			}
			break;
		}
	}

	private boolean confirmGenerate() {
		String url = "https://203.0.113.10/api/v1/password_reset_confirmation";
		try {
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(ChangeNewPasswrodActivity.this);
			// The connection and read timeouts are both 10000 ms, so a stalled server fails after
			// about ten seconds with an IOException, which leads to message 10.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpPost post = new HttpPost(url);
			post.addHeader("Content-Type", "application/json");
			JSONObject param = new JSONObject();
			param.put("phone", phone);
			param.put("code", code);
			param.put("password", change_et_new_password.getText().toString());
			StringEntity entity = new StringEntity(param.toString());
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int status_cold = response.getStatusLine().getStatusCode();
			if (status_cold >= 200 && status_cold < 300) {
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
