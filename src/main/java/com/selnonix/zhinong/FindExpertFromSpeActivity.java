/*
 * Shows the by-subject expert layout under its title; back is the only click it handles, and it
 * closes the screen.
 */
package com.selnonix.zhinong;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseFragmentActivity;

public class FindExpertFromSpeActivity extends BaseFragmentActivity {
	private TextView tv_product_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_from_spec);
		initView();
	}

	private void initView() {
		tv_product_title = (TextView) findViewById(R.id.tv_product_title);
		tv_product_title.setText("按科目找专家");
	}

	// 自定义单击事件
	public void onMyClick(View view) {
		// Any id other than the back control is ignored.
		switch (view.getId()) {
		case R.id.product_ll_back:// 回传按钮
			finish();
			break;
		}
	}
}
