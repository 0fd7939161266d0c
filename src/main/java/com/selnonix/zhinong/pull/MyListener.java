/*
 * Answers pull-to-refresh and load-more gestures by waiting five seconds and then telling the
 * layout that the operation finished with result code 0.
 */
package com.selnonix.zhinong.pull;

import android.os.Handler;
import android.os.Message;

public class MyListener implements
		PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The no-argument Handler binds to the calling thread's Looper, so onRefresh must run on a
		// thread that has one, such as the UI thread.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// Same five-second delay as onRefresh, but it ends the load-more state instead of the
		// refresh state.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

}
