/*
 * Shows the user agreement screen. The text comes from layout_agreement; onCreate only fills the
 * header title, and onMyClick closes the screen when the header's back area is tapped.
 */
package com.selnonix.zhinong;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;

/**
 * 用户协议（注册页、关于页进入），正文在 layout_agreement 中。
 */
public class AgreementActivity extends BaseActivity {
	private TextView tv_product_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_agreement);
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("用户协议");
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.product_ll_back:
			this.finish();
			break;
		}
	}
}
