/*
 * Builds the Universal Image Loader options used for image display: an empty URI and a failed load
 * both show load_fail_small, and loaded images are cached in memory and on disk.
 */
package com.selnonix.zhinong.util.iamgebrowse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selnonix.zhinong.R;

/**
 * Universal Image Loader 的显示选项。
 */
public class ImageLoadOptions {

	public static DisplayImageOptions getOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_fail_small)
				.showImageOnFail(R.drawable.load_fail_small)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
