/*
 * Places a Pullable content view between a header and a footer, and moves all three by shifting
 * their layout. dispatchTouchEvent turns vertical drags into pullDownY or pullUpY and steps the
 * state through changeState. requestLayout hands the offsets to onLayout. A release past the
 * threshold calls the OnRefreshListener, whose work must end with refreshFinish or loadmoreFinish;
 * these post a one-second reset back to INIT.
 */
package com.selnonix.zhinong.pull;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonix.zhinong.R;

/**
 * 下拉刷新、上拉加载更多的布局。子视图依次为：0 头部 refresh_head，1 实现 Pullable 的内容，
 * 2 尾部 load_more。拖动时内容偏移手指移动距离的一半；松手时偏移超过头部（尾部）高度就进入
 * 刷新（加载）状态并回调监听器，直到 refreshFinish / loadmoreFinish 显示结果并收起。
 */
public class PullToRefreshLayout extends RelativeLayout {
	// 状态
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	// 结果显示多久后收起
	private static final int SHOW_RESULT_MS = 1000;

	/**
	 * Drags are accepted only in INIT, RELEASE_TO_REFRESH and RELEASE_TO_LOAD. REFRESHING, LOADING
	 * and DONE ignore them until the delayed reset.
	 */
	private int state = INIT;
	private OnRefreshListener mListener;
	private float lastY;
	// 头部露出的距离（>= 0）与尾部露出的距离（<= 0）
	private float pullDownY = 0;
	private float pullUpY = 0;
	// 本次手势是否拖动过布局
	private boolean pulled;
	private Handler handler = new Handler();

	private View refreshView, pullableView, loadmoreView;
	private View pullView, refreshingView, pullUpView, loadingView;
	private ImageView refreshStateImageView, loadStateImageView;
	private TextView refreshStateTextView, loadStateTextView;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children must be in exactly this order. Child 1 must implement Pullable, because the
		// first move casts it.
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
	}

	/**
	 * INIT resets both header and footer, hiding the result icons and turning the arrows back. It
	 * is called on every move below the threshold, so repeated calls just reapply the same values.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.pull_to_refresh);
			pullView.setRotation(0);
			pullView.setVisibility(View.VISIBLE);
			refreshingView.setVisibility(View.GONE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			pullUpView.setRotation(0);
			pullUpView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			pullView.setRotation(180);
			break;
		case REFRESHING:
			pullView.setVisibility(View.GONE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshStateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			pullUpView.setRotation(180);
			break;
		case LOADING:
			pullUpView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadStateTextView.setText(R.string.loading);
			break;
		}
	}

	/**
	 * 刷新结束：0 成功，其他 失败。结果显示一秒后收起头部。
	 */
	public void refreshFinish(int refreshResult) {
		refreshingView.setVisibility(View.GONE);
		pullView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == 0) {
			refreshStateTextView.setText(R.string.refresh_succeed);
			refreshStateImageView.setImageResource(R.drawable.refresh_succeed);
		} else {
			refreshStateTextView.setText(R.string.refresh_fail);
			refreshStateImageView.setImageResource(R.drawable.refresh_failed);
		}
		// Only REFRESHING becomes DONE, and the delayed reset returns to INIT only from DONE.
		// pullDownY is zeroed either way, so the header is hidden after one second without
		// animation.
		if (state == REFRESHING) {
			state = DONE;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				if (state == DONE) {
					changeState(INIT);
				}
				requestLayout();
			}
		}, SHOW_RESULT_MS);
	}

	/**
	 * 加载结束：0 成功，1 失败，2 没有更多。结果显示一秒后收起尾部；只结束加载状态，不结束刷新。
	 */
	public void loadmoreFinish(int loadResult) {
		loadingView.setVisibility(View.GONE);
		pullUpView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		if (loadResult == 0) {
			loadStateTextView.setText(R.string.load_succeed);
			loadStateImageView.setImageResource(R.drawable.load_succeed);
		} else if (loadResult == 2) {
			loadStateTextView.setText(R.string.load_over);
			loadStateImageView.setImageResource(R.drawable.load_succeed);
		} else {
			loadStateTextView.setText(R.string.load_fail);
			loadStateImageView.setImageResource(R.drawable.load_failed);
		}
		// This mirrors refreshFinish for the footer. A refresh still running keeps its state,
		// because only LOADING becomes DONE.
		if (state == LOADING) {
			state = DONE;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullUpY = 0;
				if (state == DONE) {
					changeState(INIT);
				}
				requestLayout();
			}
		}, SHOW_RESULT_MS);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 偏移为手指移动距离的一半
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// In the busy states the move falls through to super, so the list scrolls while the
			// header stays at its height.
			if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
				break;
			}
			// Once the header shows, every move goes to pullDownY, even upward ones, clamped at 0.
			// For example 20 plus a dy of -30 gives 0 and state INIT. A new pull down needs a
			// downward move, content at its top and no footer showing.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && ((Pullable) pullableView).canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
				changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
			} else if (pullUpY < 0 || (dy < 0 && ((Pullable) pullableView).canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
			} else {
				// 不是拖动布局，交给列表滚动
				break;
			}
			pulled = true;
			requestLayout();
			// Returning without super keeps this move from the children, so the list does not
			// scroll while the layout is dragged.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An unpulled gesture passes through unchanged, so taps and flings reach the children.
			if (!pulled) {
				break;
			}
			if (state == RELEASE_TO_REFRESH) {
				// 停在头部高度，开始刷新
				pullDownY = refreshView.getMeasuredHeight();
				changeState(REFRESHING);
				mListener.onRefresh(this);
			} else if (state == RELEASE_TO_LOAD) {
				pullUpY = -loadmoreView.getMeasuredHeight();
				changeState(LOADING);
				mListener.onLoadMore(this);
			} else {
				// A release below the threshold springs back to 0 at once.
				pullDownY = 0;
				pullUpY = 0;
			}
			requestLayout();
			// 拖动过的手势不能再当作列表的点击
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
		super.dispatchTouchEvent(ev);
		// Always returning true keeps the whole gesture coming to this layout, even when no child
		// took ACTION_DOWN.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only one offset is non-zero at a time. With pullDownY 50 and a 120 px header, the header
		// spans -70..50 and the content starts at 50. With pullUpY -80, everything moves up 80 and
		// 80 px of footer shows below the content.
		int offset = (int) (pullDownY + pullUpY);
		int contentBottom = offset + pullableView.getMeasuredHeight();
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(),
				refreshView.getMeasuredWidth(), offset);
		pullableView.layout(0, offset, pullableView.getMeasuredWidth(), contentBottom);
		loadmoreView.layout(0, contentBottom, loadmoreView.getMeasuredWidth(),
				contentBottom + loadmoreView.getMeasuredHeight());
	}

	public interface OnRefreshListener {
		/**
		 * 下拉刷新
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 上拉加载更多
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

}
