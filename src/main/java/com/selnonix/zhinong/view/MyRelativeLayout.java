/*
 * Watches touches passing through the layout and calls the OnFinishActivity callback to close the
 * screen when a touch ends as a tap.
 */
package com.selnonix.zhinong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 介绍：继承RelativeLayout，拦截触摸事件，
 * 点击（未移动或按下时间很短）时回调关闭Activity
 */
public class MyRelativeLayout extends RelativeLayout {
    // 按下与抬起的间隔时间
    private long time, downTime;
    private boolean isMoving;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                break;
            case MotionEvent.ACTION_UP:
                time = System.currentTimeMillis() - downTime;
                // A release counts as a tap when no move event came after the press or the press
                // lasted under 80 ms; e.g. a 50 ms drag still triggers it, but a 200 ms drag does
                // not.
                if (!isMoving || time < 80) {
                    // The callback must be set with setOnFinishActivity before the first touch is
                    // released, or this call fails on null.
                    onFinishActivity.finishActivity();
                }
                break;
        }
        return false;
    }

    private OnFinishActivity onFinishActivity;

    public void setOnFinishActivity(OnFinishActivity onFinishActivity) {
        this.onFinishActivity = onFinishActivity;
    }

    public interface OnFinishActivity {
        public void finishActivity();
    }

}
