/*
 * Static helpers for camera photos. readPictureDegree gives the EXIF angle, rotaingImageView turns
 * a Bitmap by that angle, and saveBitmap writes the result as PNG.
 */
package com.selnonix.zhinong.config;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片的角度、旋转与保存。
 */
public class PhotoUtil {

	/** 读取照片 EXIF 中的旋转角度（0/90/180/270） */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			// Only the three plain rotations map to an angle. Any other orientation value,
			// including flips, gives 0.
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 把图片旋转 angle 度，返回新图 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// The rotation is about the origin, but createBitmap returns a bitmap sized to the rotated
		// bounds. A 400x300 image at 90 degrees comes back 300x400.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	/** 以 PNG 保存到 dirpath/filename；isDelete 为 true 时先删除同名文件 */
	public static void saveBitmap(String dirpath, String filename, Bitmap bitmap,
			boolean isDelete) {
		File dir = new File(dirpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, filename);
		if (isDelete && file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect. Write errors are only
			// printed, and the caller is not told.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
