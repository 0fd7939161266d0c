/*
 * Tells PullToRefreshLayout whether the list rests at its top or bottom edge, judged by visible
 * positions and child edges.
 */
package com.selnonix.zhinong.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshLayout 中的列表：为空或停在顶部时可下拉，为空或停在底部时可上拉。
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			return true;
		}
		// 还没有布局出条目时也在顶部
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		View last = getChildAt(getChildCount() - 1);
		// The last item must be the last child and fully inside the list's height. An empty list
		// allows both pulls.
		return getLastVisiblePosition() == getCount() - 1 && last != null
				&& last.getBottom() <= getMeasuredHeight();
	}

}
