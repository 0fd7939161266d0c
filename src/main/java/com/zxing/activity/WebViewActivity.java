/*
 * Opens a scanned web address in a WebView built in code, with JavaScript enabled, and closes
 * itself as soon as it is paused.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 详情：当扫描结果为网址时，跳转这个WebView
 */
public class WebViewActivity extends Activity {
    private WebView webView;
    private String scan_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            scan_content = intent.getStringExtra("result");
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        // Anything other than an http or https address leaves the WebView blank.
        if (isWebUrl(scan_content)) {
            webView.loadUrl(scan_content);//加载需要显示的网页
        }
        setContentView(webView);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ending the activity when it is paused means it is never resumed; leaving the page
        // discards it.
        finish();
    }
}
