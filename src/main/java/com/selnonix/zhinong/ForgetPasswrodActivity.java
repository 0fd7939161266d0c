/*
 * Drives the first step of a password reset: the user types an 11-character phone number, requests
 * a code, types a 6-character code and submits both. Two text watchers turn the get-code view and
 * the next button clickable or greyed out as the fields change. Both network calls run on new
 * threads and report back through one Handler by message code: 5 opens ChangeNewPasswrodActivity
 * with the phone and code, 6 shows a wrong-code toast and 10 a timeout toast. The get-code click
 * also runs a countdown on that Handler, shared with the click code through the count field.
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

/**
 * 忘记密码
 */
public class ForgetPasswrodActivity extends BaseSoftActivity {

    private String url_register = "https://203.0.113.1/api/v1/users";
    private TextView change_tv_getcode;
    /**
     * Seconds left in the get-code countdown; the countdown runnable decrements it and resets it
     * to 60 once it drops below zero.
     */
    private int count = 60;
    private final int TYPE_GET_VERIFICATION = 0X2;
    /**
     * One Toast reused through setText, so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private Toast toast;
    private TextView tv_product_title;
    private EditText change_et_phone;
    private EditText change_et_code;
    private Button change_btn_next;
    /**
     * Created with the activity on the main thread, so worker threads can send it codes and it
     * touches the views on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: // 验证成功
                    // Phone and code are read from the fields when the message is handled, not
                    // when the request was sent; finish removes this screen so Back does not
                    // return to it.
                    Intent intent_change = new Intent(ForgetPasswrodActivity.this,
                            ChangeNewPasswrodActivity.class);
                    intent_change.putExtra("phone", change_et_phone.getText().toString());
                    intent_change.putExtra("code", change_et_code.getText().toString());
                    startActivity(intent_change);
                    finish();
                    break;
                case 6: // 验证失败
                    toast.setText("验证码错误");
                    toast.show();
                    break;
                case 10: // 请求超时
                    toast.setText("请求数据超时，请稍后再试");
                    toast.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgetpassword);
        // The toast must exist before any worker thread can send a message that shows it.
        if (null == toast) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        // initView must come first, because initEvent attaches watchers to the fields it looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        change_et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: 11 characters of any kind enable the get-code view,
                // and 10 or 12 grey out both controls.
                if (s.length() == 11) {// 验证手机号格式是否正确
                    change_tv_getcode.setBackgroundResource(R.drawable.icon_check_data);
                    change_tv_getcode.setClickable(true);
                    // Here any non-empty code enables next, while the code watcher below needs
                    // exactly six characters, so the state shown follows whichever field was
                    // edited last.
                    if (change_et_code.getText().toString().length() > 0) {
                        change_btn_next.setBackgroundResource(R.drawable.select_login);
                        change_btn_next.setClickable(true);
                    } else {
                        change_btn_next.setBackgroundResource(R.drawable.shape_btn);
                        change_btn_next.setClickable(false);
                    }
                } else {
                    change_tv_getcode.setBackgroundColor(getResources().getColor(
                            R.color.gray2));
                    change_tv_getcode.setClickable(false);
                    change_btn_next.setBackgroundResource(R.drawable.shape_btn);
                    change_btn_next.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        change_et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs exactly 6 code characters and any non-empty phone; the phone length is not
                // checked here.
                if (s.length() == 6
                        && change_et_phone.getText().toString().length() > 0) {
                    change_btn_next.setBackgroundResource(R.drawable.select_login);
                    change_btn_next.setClickable(true);
                } else {
                    change_btn_next.setBackgroundResource(R.drawable.shape_btn);
                    change_btn_next.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initView() {
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        change_tv_getcode = (TextView) findViewById(R.id.change_tv_getcode);
        tv_product_title.setText("忘记密码");
        change_et_phone = (EditText) findViewById(R.id.change_et_phone);
        change_et_code = (EditText) findViewById(R.id.change_et_code);
        change_btn_next = (Button) findViewById(R.id.change_btn_next);

    }

    public void onMyClick(View view) {
        switch (view.getId()) {

            case R.id.change_btn_next:
                // Verification runs off the main thread; confirmGenerate returns false on an
                // exception after sending 10, so that case shows both the timeout and the
                // wrong-code toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = handler.obtainMessage();
                        if (confirmGenerate()) {
                            msg.what = 5;
                        } else {
                            msg.what = 6;

                        }
                        handler.sendMessage(msg);
                    }
                }).start();

                break;
            case R.id.change_tv_getcode:
                // Greyed and unclickable at once, so a second tap cannot start another request and
                // countdown.
                change_tv_getcode.setBackgroundColor(getResources().getColor(
                        R.color.gray2));
                change_tv_getcode.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs before the countdown is posted, so the countdown begins only after
                        // the request returns or fails.
                        postGenerate();

                        // 倒计时，结束后恢复获取验证码按钮
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                // Trace: count 60 shows "60秒", re-posts after 1000 ms and becomes
                                // 59; at 0 it shows "0秒" and becomes -1; the next tick shows
                                // "-1秒", then at once restores the label and 60, so about 61
                                // seconds pass.
                                change_tv_getcode
                                        .setText(new StringBuilder(String.valueOf(count))
                                                .append("秒").toString());
                                if (count < 0) {
                                    handler.removeCallbacks(this);
                                    // Clickability comes back only if the phone field still has 11
                                    // characters; otherwise the phone watcher enables it later.
                                    if (change_et_phone.getText().length() == 11) {
                                        change_tv_getcode
                                                .setBackgroundResource(R.drawable.icon_check_data);
                                        change_tv_getcode.setClickable(true);
                                    }

                                    change_tv_getcode.setText("获取验证码");
                                    count = 60;
                                } else {
                                    handler.postDelayed(this, 1000);
                                    count--;
                                }

                            }
                        };
                        // The handler belongs to the main thread, so the countdown, which changes
                        // the view, runs there and not on this worker thread.
                        handler.post(run);
                    }
                }).start();

                break;
            case R.id.product_ll_back:
                finish();
                break;
        }

    }

    /**
     * Sends {"user":{"phone":"..."}} to the reset-request endpoint. Only an exception produces
     * feedback, message 10; a finished request of any status shows nothing.
     */
    private void postGenerate() {
        try {
            HttpClient sslcli = SafeHttpClient.getSpecialKeyStoreClient(this);
            // Connect and read timeouts are 10000 ms each, so a silent server raises an
            // IOException after about 10 seconds and sends 10.
            sslcli.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            sslcli.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            String url = "https://203.0.113.1/api/v1/password_reset_request";
            HttpPost post = new HttpPost(url);
            post.addHeader("Content-Type", "application/json");
            JSONObject object = new JSONObject();
            JSONObject userJSONObject = new JSONObject();
            object.put("phone", change_et_phone.getText().toString());
            userJSONObject.put("user", object);

            StringEntity entity = new StringEntity(userJSONObject.toString());
            post.setEntity(entity);
            HttpResponse response = sslcli.execute(post);
            int status_cold = response.getStatusLine().getStatusCode();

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
     * Sends a flat {"phone":"...","code":"..."} body, unlike the nested body of postGenerate, and
     * returns true only for a 2xx status. Other statuses return false with no message; exceptions
     * send 10 and then also return false.
     */
    private boolean confirmGenerate() {
        try {
            String url = "https://203.0.113.1/api/v1/password_reset_verification";
            HttpClient sslcli = SafeHttpClient.getSpecialKeyStoreClient(this);
            sslcli.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            sslcli.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            HttpPost post = new HttpPost(url);
            post.addHeader("Content-Type", "application/json");
            JSONObject object = new JSONObject();
            object.put("phone", change_et_phone.getText().toString());
            object.put("code", change_et_code.getText().toString());
            StringEntity entity = new StringEntity(object.toString());
            post.setEntity(entity);
            HttpResponse response = sslcli.execute(post);
            int status_cold = response.getStatusLine().getStatusCode();
            // For example 200 or 204 return true; 400 or 500 fall through to false, which the
            // caller shows as a wrong code.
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
