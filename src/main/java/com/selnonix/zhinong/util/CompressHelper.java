/*
 * Decodes local images at reduced size and writes bitmaps out as JPEG files.
 */
package com.selnonix.zhinong.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的采样解码与压缩保存。
 */
public class CompressHelper {

	/** 按 reqWidth x reqHeight 采样解码本地图片 */
	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// The loop doubles the sample size while both halved sides still reach the request. For
		// 4000x3000 with 800x600 requested it stops at 4 (1000x750, since 8 would give 500 wide),
		// so the result is never smaller than requested.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 以 JPEG（quality）写入 path，必要时创建目录 */
	public static void addBitmapToLocal(String path, Bitmap bitmap, int quality) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// quality runs from 0 to 100. Errors are printed and not returned to the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
