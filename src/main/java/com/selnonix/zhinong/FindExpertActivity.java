/*
 * Entry screen for finding experts: its click handler opens the by-subject screen or the by-topic
 * screen, and the back control closes it.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;

/**
 * 找专家
 * 
 */
public class FindExpertActivity extends BaseActivity {

    private TextView tv_product_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findexpert);
        initView();
    }

    private void initView() {
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_title.setText("找专家");
    }

    // 自定义单击事件
    public void onMyClick(View view) {
        // Each button starts a new screen and leaves this one on the back stack, so going back
        // returns here.
        switch (view.getId()) {
            case R.id.findexpert_btn_spe:// 按科目找
                Intent intent = new Intent(this, FindExpertFromSpeActivity.class);
                startActivity(intent);
                break;
            case R.id.findexpert_btn_theme:// 按话题
                Intent themeIntent = new Intent(this, FindExpertFromThemeActivity.class);
                startActivity(themeIntent);
                break;
            case R.id.product_ll_back:// 回传按钮
                finish();
                break;
        }
    }

}
