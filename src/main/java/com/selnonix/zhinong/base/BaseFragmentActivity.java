package com.selnonix.zhinong.base;

import android.support.v4.app.FragmentActivity;

/**
 * 含 Fragment 界面的父类。FragmentActivity.onActivityResult 已把
 * Fragment 自己 startActivityForResult 的结果交回该 Fragment。
 */
public class BaseFragmentActivity extends FragmentActivity {
}
