/*
 * Shows the email sign-up screen and handles its three controls in one click listener. The phone
 * link replaces this screen with PhoneRegisterActivity. The check control toggles isChecked and
 * swaps its checkbox image, and the register button only closes the screen.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;

public class EmailRegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView register_tv_tophone;
	private TextView  register_btn_check;
	private Button register_btn_register;
	private boolean isChecked;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_email);
		register_tv_tophone = (TextView) findViewById(R.id.register_tv_tophone);
		register_btn_check = (TextView) findViewById(R.id.register_btn_check);
		register_btn_register = (Button) findViewById(R.id.register_btn_register);
		register_tv_tophone.setOnClickListener(this);
		register_btn_check.setOnClickListener(this);
		register_btn_register.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_tv_tophone:
			startActivity(new Intent(this, PhoneRegisterActivity.class));
			finish();
			break;
		case R.id.register_btn_check:
			// isChecked starts false, so the first tap shows icon_checkbox_yes and the next tap
			// restores icon_checkbox.
			isChecked = !isChecked;
			if (isChecked) {
				v.setBackgroundResource(R.drawable.icon_checkbox_yes);
			}else {
				v.setBackgroundResource(R.drawable.icon_checkbox);
			}
			break;
		case R.id.register_btn_register:
			finish();
			break;
		}
	}
}
