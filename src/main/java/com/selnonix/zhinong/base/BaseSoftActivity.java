package com.selnonix.zhinong.base;

import android.app.Activity;

/**
 * 登录、找回密码等带输入框界面的父类。
 */
public class BaseSoftActivity extends Activity {
}
