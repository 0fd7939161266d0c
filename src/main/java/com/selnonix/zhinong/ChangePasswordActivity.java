/*
 * Changes a logged-in user's password with two requests run one after the other on a worker
 * thread. First, a GET with HTTP Basic credentials, built from the stored phone number and the
 * typed old password, fetches a token. Only if that succeeds does a PATCH to the user's record,
 * addressed by a stored guid, send the new password under that token. The token field is the state
 * the two calls share, so modify_password must run after judgeOldPassword. Any caught exception
 * posts message 10 before the final result message, so a timeout toast can be followed by an error
 * toast.
 */
package com.selnonix.zhinong;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
	private EditText change_et_old_password, change_et_new_password;
	private ImageView change_iv_old_modify, change_iv_new_modify;
	private Button change_btn_next;
	private String newPassword, oldPassword, token;
	/**
	 * Result codes for the handler; code 10 is shared by every network or parsing failure.
	 */
	private final int TYPE_OLDPASSWORD_WRONG = 13, TYPE_NEWPASSWORD_WRONG = 11,
			TYPE_MODIFY_SUCCESS = 12;
	private TextView tv_product_title;
	private Toast toast;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_OLDPASSWORD_WRONG:
				toast.setText("旧密码输入错误");
				toast.show();
				break;
			case TYPE_NEWPASSWORD_WRONG:
				toast.setText("新密码格式输入错误");
				toast.show();
				break;
			// On success the toast is shown before finish(), so the message stays visible after
			// the screen closes.
			case TYPE_MODIFY_SUCCESS:
				toast.setText("密码修改成功");
				toast.show();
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
		setContentView(R.layout.layout_change_passwrod);
		if (toast == null) {
			toast = Toast.makeText(ChangePasswordActivity.this, "",
					Toast.LENGTH_SHORT);
		}
		initView();
		initEvent();
	}

	private void initEvent() {
		// Clearing a field fires its watcher, which hides the clear icon and disables the button
		// again.
		change_iv_old_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change_et_old_password.setText("");
			}
		});
		change_iv_new_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change_et_new_password.setText("");
			}
		});
		change_et_old_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					change_iv_old_modify.setVisibility(View.GONE);
				} else {
					change_iv_old_modify.setVisibility(View.VISIBLE);
				}
				// These copies are what toNext tests. They are null until the first edit, and
				// TextUtils.isEmpty treats null as empty.
				oldPassword = s.toString();
				toNext();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		change_et_new_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					change_iv_new_modify.setVisibility(View.GONE);
				} else {
					change_iv_new_modify.setVisibility(View.VISIBLE);
				}
				newPassword = s.toString();
				toNext();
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

	/**
	 * Only checks that both fields are non-empty; it does no format check on the new password.
	 */
	private void toNext() {
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			change_btn_next.setBackgroundResource(R.drawable.shape_btn);
			change_btn_next.setClickable(false);
			change_btn_next.setTextColor(Color.parseColor("#999999"));
		} else {
			change_btn_next.setBackgroundResource(R.color.red2);
			change_btn_next.setClickable(true);
			change_btn_next.setTextColor(Color.WHITE);
		}
	}

	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("修改密码");
		change_et_old_password = (EditText) findViewById(R.id.change_et_old_password);
		change_iv_old_modify = (ImageView) findViewById(R.id.change_iv_old_modify);
		change_et_new_password = (EditText) findViewById(R.id.change_et_new_password);
		change_iv_new_modify = (ImageView) findViewById(R.id.change_iv_new_modify);
		change_btn_next = (Button) findViewById(R.id.change_btn_next);
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.product_ll_back:
			finish();
			break;
		case R.id.change_btn_next:
			// The PATCH is sent only after the old-password check passes. A failed check gives
			// message 13 with no second request, and a failed PATCH gives 11.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// obtainMessage takes a pooled Message already targeted at this handler, so
					// sendMessage delivers it there.
					Message msg = handler.obtainMessage();
					if (judgeOldPassword()) {
						if (modify_password()) {
							msg.what = TYPE_MODIFY_SUCCESS;
						} else {
							msg.what = TYPE_NEWPASSWORD_WRONG;
						}
					} else {
						msg.what = TYPE_OLDPASSWORD_WRONG;
					}
					handler.sendMessage(msg);
				}
			}).start();
			break;
		}
	}

	private boolean judgeOldPassword() {
		String url = "https://203.0.113.10/api/v1/api_token";
		try {
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(ChangePasswordActivity.this);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpGet get = new HttpGet(url);
			// If no phone number is stored, no request is made and the result reads as a wrong old
			// password.
			SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
			String userphone = shared.getString("user_phonenumber", null);
			if (userphone == null) {
				return false;
			}
			String passwrod = change_et_old_password.getText().toString();
			// Basic credentials are "phone:password" Base64-encoded; NO_WRAP keeps the encoded
			// value free of line breaks so the header stays on one line.
			String base = userphone + ":" + passwrod;
			byte[] base_byte = base.getBytes();
			String base64EncodeCredentials = Base64.encodeToString(base_byte,
					Base64.NO_WRAP);
			get.addHeader("Authorization", "Basic " + base64EncodeCredentials);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 proceeds. A body without a "token" key throws JSONException, which
			// posts 10 and returns false.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				JSONObject object = new JSONObject(result);
				token = object.get("token").toString();
				SharedPreferences shared_token = getSharedPreferences(
						"selnonix", MODE_PRIVATE);
				// Compares the returned token with the one stored under "token"; when none is
				// stored, the returned token is the default, so the comparison passes.
				String local_token = shared_token.getString("token", token);
				if (token.equals(local_token)) {
					return true;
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
		return false;
	}

	private boolean modify_password() {
		try {
			SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
			String guid = shared.getString("guid", null);
			// With no stored guid, no request is made and the user sees the new-password error.
			if (guid == null) {
				return false;
			}
			String url = "https://203.0.113.10/api/v1/users/" + guid;
			HttpClient client = SafeHttpClient
					.getSpecialKeyStoreClient(ChangePasswordActivity.this);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpPatch patch = new HttpPatch(url);
			// Uses the token saved by judgeOldPassword; it is null if that call never set it.
			patch.addHeader("Authorization", "Token " + token);
			patch.addHeader("Content-Type", "application/json");
			// The body is nested as {"user":{"password":"..."}}.
			JSONObject param_user = new JSONObject();
			param_user.put("password", change_et_new_password.getText()
					.toString());
			JSONObject param_post = new JSONObject();
			param_post.put("user", param_user);
			StringEntity entity = new StringEntity(param_post.toString());
			patch.setEntity(entity);
			HttpResponse response = client.execute(patch);
			// Only exactly 200 counts as success here; other statuses return false without message
			// 10.
			if (response.getStatusLine().getStatusCode() == 200) {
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
}
