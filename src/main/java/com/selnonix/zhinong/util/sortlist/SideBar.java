/*
 * Vertical index bar that draws the 27 entries of b in equal slots and turns touches into letter
 * callbacks. dispatchTouchEvent maps the touch's y to a slot. On a press, or when the finger moves
 * into another slot, it reports the letter to the listener and shows it in the TextView; on
 * release or cancel it hides the TextView. choose is shared by touch handling, setChoose and
 * onDraw, which draws the chosen entry in its own color.
 */
package com.selnonix.zhinong.util.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 字母导航条：从上到下平均排列 A-Z 和 #，手指按到哪个字母就回调哪个字母，
 * 并在 setTextView 给的 TextView 中显示它。
 */
public class SideBar extends View {
	// 与列表的 sortLetters 一致，"#" 排在最后
	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	// 选中的字母下标
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/**
	 * 高亮某个字母（列表滚动时调用）
	 */
	public void setChoose(String letter) {
		// A letter that is not in b gives -1, so no entry is highlighted.
		choose = Arrays.asList(b).indexOf(letter);
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each entry gets an equal slot; a bar 540 px tall gives 20 px per entry.
		float singleHeight = (float) getHeight() / b.length;
		// The text is 80% of a slot but never larger than 12 sp, so all 27 entries fit on a short
		// bar.
		paint.setTextSize(Math.min(singleHeight * 0.8f,
				12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#fd6262") : Color.parseColor("#666666"));
			float x = getWidth() / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits a fifth of a slot above the slot's bottom; with 20 px slots, entry
			// 0 is drawn at y = 16.
			canvas.drawText(b[i], x, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	/**
	 * The slot index comes from truncating y / height * 27: with a height of 540, y = 110 gives
	 * 5.5, so index 5 ("F"). A y at or past the bottom gives 27 or more, which the range check
	 * below ignores.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 按下位置对应的字母下标
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(Color.parseColor("#33000000"));
			// 按下时总是回调，滑动中换了字母才回调
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Resetting choose on ACTION_DOWN makes a press report its letter even when that
				// letter is already highlighted.
				choose = -1;
			}
			// During a move the callback fires only when the slot changes, so sliding within one
			// letter reports it once.
			if (c != choose && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		// Returning true keeps the whole gesture on this bar, including the MOVE and UP events
		// that change the background back.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
