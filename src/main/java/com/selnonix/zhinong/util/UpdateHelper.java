/*
 * Reads this app's installed versionCode and versionName from PackageManager.
 */
package com.selnonix.zhinong.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 读取已安装的版本号与版本名。
 */
public class UpdateHelper {

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
