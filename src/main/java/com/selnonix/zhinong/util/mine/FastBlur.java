/*
 * Blurs a bitmap with a box filter. The pixels are read into one ARGB int array, averaged along
 * every row and then along every column within the radius, and written back into the bitmap that
 * is returned.
 */
package com.selnonix.zhinong.util.mine;

import android.graphics.Bitmap;

/**
 * 简单的盒式模糊：先横向、再纵向各做一次 (2r+1) 宽的均值。
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// The input is changed in place only when the caller allows it and the bitmap is mutable;
		// otherwise a mutable ARGB_8888 copy is blurred and the input stays as it was.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius under 1 returns that bitmap, which may be the copy, without blurring it.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		pix = blurLines(pix, w, h, radius, 1, w);// 横向
		// With step w and lineStep 1, each of the w columns is walked from top to bottom, so this
		// pass reads the array the row pass already averaged.
		pix = blurLines(pix, h, w, radius, w, 1);// 纵向
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 对 lines 条线各做均值，每条 len 个点，点间距 step，线间距 lineStep */
	private static int[] blurLines(int[] src, int len, int lines, int r, int step, int lineStep) {
		int[] dst = new int[src.length];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// At an edge the window is clipped, not padded: with r = 2 and i = 0 only points 0
				// to 2 are summed and n is 3, so every channel is divided by the real count.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = src[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Each channel is averaged on its own and packed back in the same ARGB bit
				// positions; alpha is averaged too.
				dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		return dst;
	}
}
