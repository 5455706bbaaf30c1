package com.draleto.gzxhs.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A {@link ViewPager} that tells a listener when the user, on the last page, swipes on towards a
 * next page that does not exist.
 */
public class ChildViewPager extends ViewPager {

	/**
	 * Told once per gesture that swipes past the last page.
	 */
	public interface OnLastTouchListener {
		void onLastTouch();
	}

	private final int mTouchSlop;
	private OnLastTouchListener mOnLastTouchListener;
	private float mDownX;
	private float mDownY;
	/** Whether the listener has been told during the current gesture. */
	private boolean mLastTouchSent;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets the listener told when the user swipes past the last page.
	 */
	public void setOnLastTouchListener(OnLastTouchListener listener) {
		mOnLastTouchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastTouchSent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = mDownX - ev.getX();
			if (!mLastTouchSent && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)
					&& isOnLastPage() && mOnLastTouchListener != null) {
				mLastTouchSent = true;
				mOnLastTouchListener.onLastTouch();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Whether the pager has pages and shows the last one. */
	private boolean isOnLastPage() {
		PagerAdapter adapter = getAdapter();
		return adapter != null && adapter.getCount() > 0
				&& getCurrentItem() == adapter.getCount() - 1;
	}
}
