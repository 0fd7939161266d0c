/*
 * Draws one outlined circle per ViewPager page and a filled circle that slides between them as the
 * pager scrolls. setViewPager registers this view as a page-change listener on the pager. The
 * callbacks update mCurrentPage and mPageOffset, pass the events on to an optional outer listener,
 * and redraw. The size and the circle positions come from the page count and mRadius, with circle
 * centres 3 radii apart. setCurrentItem drives the pager directly, so it needs setViewPager first.
 */
package com.selnonix.zhinong.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.selnonix.zhinong.R;

/**
 * 圆点页码指示器：每页一个空心圆，当前页画实心圆并随滑动移动。
 * 属性（attrs_views.xml）：centered、fillColor、strokeColor、strokeWidth、radius。
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private float mRadius;
	private boolean mCentered;
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * Fraction, from 0 toward 1, of the way from mCurrentPage to the next page during a swipe.
	 */
	private float mPageOffset;
	/**
	 * Last scroll state of the pager; onPageSelected uses it to tell a settled selection from one
	 * in the middle of a swipe.
	 */
	private int mScrollState;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		mCentered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		mPaintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		mRadius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		// Recycling releases the attribute array; the values needed were already copied into the
		// paints and fields above.
		a.recycle();
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// Adds a listener rather than replacing one, so other listeners on the pager keep working.
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		// The page count sets the measured width, so a new pager needs a new layout pass as well
		// as a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private int getCount() {
		// Zero with no pager, so onMeasure reserves only the padding and onDraw draws nothing.
		return mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 圆心间距为三倍半径
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 3 * mRadius);
		// The diameter plus the stroke width, plus 1 px to cover what the int cast truncates.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius
				+ mPaintStroke.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float spacing = 3 * mRadius;
		float left = getPaddingLeft() + mRadius;
		if (mCentered) {
			// count * spacing - mRadius is the span from the first circle's left edge to the last
			// circle's right edge (5 * 18 - 6 = 84 for 5 pages of radius 6), so the spare width is
			// split evenly on both sides.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * spacing - mRadius)) / 2;
		}
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, mRadius, mPaintStroke);
		}
		// Drawn last so it covers the outline; page 1 with an offset of 0.5 places it halfway
		// between circles 1 and 2.
		canvas.drawCircle(left + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mPaintFill);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// ViewPager reports the left page of the two on screen, so position stays the same while
		// the offset grows toward 1, and then it moves on to the next page.
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// 滑动中由 onPageScrolled 更新位置
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			// An idle pager gets the dot moved here directly, and the offset is cleared so the dot
			// sits exactly on the page.
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

}
