/*
 * Parent of most screens. onCreate creates one shared toast, so subclasses must call
 * super.onCreate before using toast. Reusing it replaces the text rather than stacking toasts.
 */
package com.selnonix.zhinong.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 大多数界面的父类：提供一个共用的 toast（setText 后 show）。
 */
public class BaseActivity extends Activity {
	/** 共用提示，onCreate 中创建 */
	protected Toast toast;
	/** 本人退出登录时置为 true（SettingActivity） */
	public boolean isSelf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}
}
