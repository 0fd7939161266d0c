/*
 * Shows a scanned code's text, labels it as a web address or plain text, and offers a button that
 * opens web addresses in WebViewActivity. The text arrives in the "result" extra of the starting
 * Intent and is passed on under the same key.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnonix.zhinong.R;

/**
 * 扫描结果Activity
 *
 */
public class ScanResultActivity extends Activity {
    // 二维码解码的结果
    private TextView scanresult_tv_result;
    // 显示扫描结果的类型(网址或文本)
    private TextView scanresult_tv_type;
    private String result;
    private TextView tv_product_title;
    private Button scanresult_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scanresult);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            result = intent.getStringExtra("result");
        }
        // The views must be looked up before the type check below sets their text and visibility.
        initView();

        // http和https网址都可打开，协议名不分大小写
        if (result.regionMatches(true, 0, "http://", 0, 7) || result.regionMatches(true, 0, "https://", 0, 8)) {
            scanresult_tv_type.setText("网址");
            scanresult_btn.setVisibility(View.VISIBLE);
        } else {
            scanresult_tv_type.setText("文本");
            scanresult_btn.setVisibility(View.GONE);
        }
        scanresult_tv_result.setText(result);
    }

    private void initView() {
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_title.setText("扫描结果");
        scanresult_tv_type = (TextView) findViewById(R.id.scanresult_tv_type);
        scanresult_tv_result = (TextView) findViewById(R.id.scanresult_tv_result);
        scanresult_btn = (Button) findViewById(R.id.scanresult_btn);
    }

    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.scanresult_btn:
                //跳转WebView,当扫描结果为网址时
                Intent intent = new Intent(this, WebViewActivity.class);
                // The target reads the address from the same "result" key.
                intent.putExtra("result", result);
                startActivity(intent);
                break;

        }
        // Every click handled here closes this screen, including after the web view is started.
        finish();
    }
}
