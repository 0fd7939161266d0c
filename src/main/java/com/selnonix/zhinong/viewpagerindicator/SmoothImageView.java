/*
 * Adds nothing to ImageView; its only constructor is the two-argument one that layout inflation
 * calls, so XML layouts can use it.
 */
package com.selnonix.zhinong.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片条中的一张图片（item_spec_detail_bitmap 的根视图），用法同 ImageView。
 */
public class SmoothImageView extends ImageView {

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
