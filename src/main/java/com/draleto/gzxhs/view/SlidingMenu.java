package com.draleto.gzxhs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * A layout with a left menu view under a centre view. Showing the menu moves the centre view
 * right by the menu's width, which is 80% of this layout's width.
 */
public class SlidingMenu extends RelativeLayout {

	/** Share of this layout's width given to the left view. */
	private static final float LEFT_WIDTH_RATIO = 0.8f;

	/**
	 * Told each time the left view is shown or hidden.
	 */
	public interface OnLeftShowORHiddenListener {
		/**
		 * @param isShow true when the left view has just been shown, false when hidden
		 */
		void onLeftShowORHidden(boolean isShow);
	}

	private View mLeftView;
	private View mCenterView;
	private boolean mCanSlidingLeft;
	private boolean mLeftIsShow;
	private OnLeftShowORHiddenListener mOnLeftShowORHiddenListener;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** Centre offset when the current drag started. */
	private float mStartOffset;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets the menu view shown at the left, under the centre view.
	 */
	public void setLeftView(View view) {
		if (mLeftView != null) {
			removeView(mLeftView);
		}
		mLeftView = view;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		// Index 0 keeps the left view under the centre view.
		addView(view, 0, params);
		view.setVisibility(mLeftIsShow ? VISIBLE : INVISIBLE);
	}

	/**
	 * Sets the main view, drawn over the left view.
	 */
	public void setCenterView(View view) {
		if (mCenterView != null) {
			removeView(mCenterView);
		}
		mCenterView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		applyOffset(mLeftIsShow ? getLeftWidth() : 0);
	}

	/**
	 * Sets whether dragging the centre view may show or hide the left view. There is no right
	 * view, so right is not used.
	 */
	public void setCanSliding(boolean left, boolean right) {
		mCanSlidingLeft = left;
	}

	/**
	 * Shows the left view when hidden, hides it when shown.
	 */
	public void showLeftView() {
		setLeftShow(!mLeftIsShow);
	}

	/**
	 * @return whether the left view is shown
	 */
	public boolean isLeftIsShow() {
		return mLeftIsShow;
	}

	/**
	 * Sets the listener told when the left view is shown or hidden.
	 */
	public void setmOnLeftShowORHiddenListener(OnLeftShowORHiddenListener listener) {
		mOnLeftShowORHiddenListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mLeftView != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Changed in place, so no new layout pass is asked for.
			mLeftView.getLayoutParams().width = (int) (width * LEFT_WIDTH_RATIO);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mDragging) {
			// The left width is known only now, so a menu shown before layout moves here.
			applyOffset(mLeftIsShow ? getLeftWidth() : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mCanSlidingLeft || mCenterView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkDragStart(ev);
		default:
			mDragging = false;
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCanSlidingLeft || mCenterView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			// Only a down on the centre view can start a drag.
			return isOnCenter(ev.getX());
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && !checkDragStart(ev)) {
				return true;
			}
			float offset = mStartOffset + ev.getX() - mDownX;
			applyOffset(Math.max(0, Math.min(getLeftWidth(), offset)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// The direction of the whole drag decides: to the right shows, to the left hides.
				setLeftShow(ev.getX() > mDownX);
			}
			return true;
		default:
			return true;
		}
	}

	/** Records where a gesture started. */
	private void startGesture(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
		mStartOffset = mCenterView.getTranslationX();
	}

	/**
	 * Starts a drag when the finger has moved sideways past the touch slop, towards showing the
	 * hidden menu or towards hiding the shown one.
	 */
	private boolean checkDragStart(MotionEvent ev) {
		if (!isOnCenter(mDownX)) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
				&& (dx > 0) != mLeftIsShow) {
			mDragging = true;
			if (mLeftView != null) {
				mLeftView.setVisibility(VISIBLE);
			}
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		return mDragging;
	}

	/** Whether x, in this layout's coordinates, falls on the visible part of the centre view. */
	private boolean isOnCenter(float x) {
		return x >= mCenterView.getLeft() + mCenterView.getTranslationX();
	}

	/** Width the centre view moves by to show the left view. */
	private int getLeftWidth() {
		if (mLeftView != null && mLeftView.getWidth() > 0) {
			return mLeftView.getWidth();
		}
		return (int) (getWidth() * LEFT_WIDTH_RATIO);
	}

	/** Moves the centre view and shows the left view only while some of it can be seen. */
	private void applyOffset(float offset) {
		if (mCenterView != null) {
			mCenterView.setTranslationX(offset);
		}
		if (mLeftView != null) {
			mLeftView.setVisibility(offset > 0 || mLeftIsShow || mDragging ? VISIBLE : INVISIBLE);
		}
	}

	/** Moves to the shown or hidden state, telling the listener when the state changes. */
	private void setLeftShow(boolean show) {
		boolean changed = show != mLeftIsShow;
		mLeftIsShow = show;
		applyOffset(show ? getLeftWidth() : 0);
		if (changed && mOnLeftShowORHiddenListener != null) {
			mOnLeftShowORHiddenListener.onLeftShowORHidden(show);
		}
	}
}
