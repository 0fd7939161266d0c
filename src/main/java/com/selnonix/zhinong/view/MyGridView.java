/*
 * GridView for use inside a scrolling parent. It measures itself at full height so every row is
 * laid out, and touches that land on no item can go to a listener instead of the grid.
 */
package com.selnonix.zhinong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 放在列表或滚动视图中的GridView：显示全部行，并把落在空白处（没有条目）的触摸交给监听器。
 */
public class MyGridView extends GridView {
	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不设上限，所有行都测量出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// AT_MOST with a very large size lets the grid grow to fit all its rows; shifting right by
		// 2 keeps the value inside the 30 bits a MeasureSpec has for the size, because the top 2
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 触摸点没有条目时由监听器决定是否消费，返回false则事件交给父视图
		if (mTouchInvalidPosListener != null
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			return mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
		}
		// With no listener set, or with the touch on an item, GridView handles the event as usual.
		return super.onTouchEvent(ev);
	}

	public interface OnTouchInvalidPositionListener {
		/**
		 * @param motionEvent 触摸动作，如 MotionEvent.ACTION_DOWN
		 * @return 是否消费该事件
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

}
