/*
 * Lets the signed-in user change their expert qualification: tick a reading checkbox, choose
 * expert or not, and as an expert enter a title. The user guid and token are read from the
 * "selnonix" preferences in onCreate and go into the request URL and header. On commit a
 * background thread cleans the title with getName, posts it with BecomeExpert and sends message 1
 * or 2 to handler, which reports the result on the UI thread and closes the screen on success.
 */
package com.selnonix.zhinong;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BecomeExpertActivity extends BaseActivity {
	private TextView tv_product_title;
	private ImageView expert_iv_read;
	private ImageView expert_iv_true;
	private ImageView expert_iv_false;
	private EditText expert_et;
	private Button expert_btn_commit;
	/**
	 * Toggled by the read icon; commit is enabled only while it is true.
	 */
	private boolean isRead;
	/**
	 * True when "expert" was chosen; it decides whether a title is required and what is_expert
	 * sends.
	 */
	private boolean isTrue;
	private String guid;
	private String token;
	private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_become_expert);
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		SharedPreferences shared = getSharedPreferences("selnonix", MODE_PRIVATE);
		guid = shared.getString("guid", null);
		token = shared.getString("token", null);
		initView();
		initEvent();
	}
	private void initEvent() {
		expert_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// While typing, commit needs five or more characters, the read box ticked and
				// "expert" chosen.
				if (s.length() >= 5 && isRead && isTrue) {
					expert_btn_commit.setBackgroundColor(Color.parseColor("#178bfd"));
					expert_btn_commit.setClickable(true);
				} else {
					expert_btn_commit.setBackgroundColor(Color.parseColor("#c1c3c6"));
					expert_btn_commit.setClickable(false);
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
		tv_product_title.setText("变更专家资格");
		expert_iv_read = (ImageView) findViewById(R.id.expert_iv_read);
		expert_iv_true = (ImageView) findViewById(R.id.expert_iv_true);
		expert_iv_false = (ImageView) findViewById(R.id.expert_iv_false);
		expert_et = (EditText) findViewById(R.id.expert_et);
		expert_btn_commit = (Button) findViewById(R.id.expert_btn_commit);
	}

	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.expert_iv_read:
			isRead = !isRead;
			if (isRead) {
				expert_iv_read.setImageResource(R.drawable.icon_read_yes);
				// Ticking the read box alone re-enables commit, whatever the choice or the text
				// length.
				expert_btn_commit.setBackgroundColor(Color.parseColor("#178bfd"));
				expert_btn_commit.setClickable(true);
			} else {
				expert_iv_read.setImageResource(R.drawable.icon_read_no);
				expert_btn_commit.setBackgroundColor(Color.parseColor("#c1c3c6"));
				expert_btn_commit.setClickable(false);
			}
			break;
		case R.id.expert_iv_true:
			isTrue = true;
			expert_iv_true.setImageResource(R.drawable.icon_true);
			expert_iv_false.setImageResource(R.drawable.icon_false);
			if (isRead) {
				expert_btn_commit.setBackgroundColor(Color.parseColor("#178bfd"));
				expert_btn_commit.setClickable(true);
			}
			expert_et.setEnabled(true);
			// As an expert the title field is editable and limited to one line.
			expert_et.setMaxLines(1);
			expert_et.setHint("请输入专家头衔");
			break;
		case R.id.expert_iv_false:
			isTrue = false;
			expert_iv_true.setImageResource(R.drawable.icon_false);
			expert_iv_false.setImageResource(R.drawable.icon_true);
			expert_et.setEnabled(false);
			// Choosing "not expert" disables the title field; its text is then not sent.
			expert_et.setMaxLines(0);
			if (isRead) {
				expert_btn_commit.setBackgroundColor(Color.parseColor("#178bfd"));
				expert_btn_commit.setClickable(true);
			}
			break;
		case R.id.expert_btn_commit:
			if (isTrue) {
				// The length check counts the raw text, before getName strips punctuation.
				if (expert_et.getText().length() < 5) {
					toast.setText("专家头衔不得少于5个字符");
					toast.show();
					return;
				}
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// A non-expert sends an empty title; an expert's title is cleaned by getName
					// first.
					if (BecomeExpert(isTrue ? getName(expert_et.getText().toString()) : "", isTrue)) {
						msg.what = 1;
					}else {
						msg.what = 2;
					}
					handler.sendMessage(msg);
				}
			}).start();
			break;
		case R.id.product_ll_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 通过传入字符串替换特殊符号
	 * @param name 待处理的字符串
	 * @return 去除特殊符号后的字符串
	 */
	public String getName(String name) {
		// Any character in the class, ASCII or full-width, is deleted; for example "Senior
		// Agronomist (Level 2)." becomes "Senior Agronomist Level 2". Spaces are kept inside and
		// trimmed only at the ends.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(name).replaceAll("").trim();
	}
	/**
	 * Posts the qualification for the saved user guid and returns true only on a 201 reply; any
	 * other status or a thrown exception gives false.
	 */
	private boolean BecomeExpert(String title, boolean isExpert) {

		try {
			// 外网ip
			String url = "https://203.0.113.10/api/v1/users/" + guid +
					"/qualification";
			HttpClient httpclient = SafeHttpClient.getSpecialKeyStoreClient(this);
			
			httpclient.getParams().setParameter("http.connection.timeout", 10000);
			httpclient.getParams().setParameter("http.socket.timeout", 10000);
            HttpPost httppost = new HttpPost(url);
            httppost.addHeader("Authorization", "Token " + token);
            httppost.addHeader("Content-Type","application/json");
            
			JSONObject jObjinfo = new JSONObject();
			// Body shape: {"qualification":{"is_expert":true,"title":"<title>"}}.
			jObjinfo.put("is_expert", isExpert);
			jObjinfo.put("title", title);
			JSONObject jObjdata = new JSONObject();
			jObjdata.put("qualification", jObjinfo);
			StringEntity entity = new StringEntity(jObjdata.toString(), "UTF-8");
			//向entity中添加json对象
			httppost.setEntity(entity);
			HttpResponse httpResponse = httpclient.execute(httppost);
			//返回成功
			if (httpResponse.getStatusLine().getStatusCode() == 201) {
				return true;
			}
		} catch (JSONException e) {
			// Message 10 is sent here, and false then makes the thread send 2, so both toasts
			// appear.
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
	 * Created on the main thread, so the toasts and finish run on the UI thread; 1 means updated,
	 * 2 failed, 10 a request threw.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				toast.setText("修改专家资格成功");
				toast.show();
				// Only success closes the screen; on failure the user stays on the form to try
				// again.
				finish();
				break;
			case 2:
				toast.setText("修改专家资格失败");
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
}
