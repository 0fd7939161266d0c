package com.selnonix.zhinong.config;

import android.os.Environment;

import java.io.File;

/**
 * 本地目录常量。
 */
public class BmobConstants {
	/** 拍照头像的保存目录，以分隔符结尾 */
	public static String MyAvatarDir = Environment.getExternalStorageDirectory()
			+ File.separator + "zhinong" + File.separator + "avatar" + File.separator;
}
