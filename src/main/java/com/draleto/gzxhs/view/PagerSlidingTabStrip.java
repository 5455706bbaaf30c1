package com.draleto.gzxhs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A row of text tabs, one per page of a {@link ViewPager}. Tapping a tab shows its page, and the
 * tab of the current page is underlined and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int DEFAULT_INDICATOR_COLOR = 0xFFFFFFFF;

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private final int mTabPadding;

	private ViewPager mPager;
	private final ViewPager.OnPageChangeListener mPageListener = new PageListener();
	private int mSelected;
	private boolean mAllCaps;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		mIndicatorHeight = dp(3);
		mTabPadding = dp(12);
		mIndicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
		mIndicatorPaint.setStyle(Paint.Style.FILL);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager's page changes.
	 */
	public void setViewPager(ViewPager pager) {
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		pager.addOnPageChangeListener(mPageListener);
		mSelected = pager.getCurrentItem();
		buildTabs();
	}

	/**
	 * Sets whether tab texts are shown upper-cased.
	 */
	public void setAllCaps(boolean allCaps) {
		mAllCaps = allCaps;
		updateTabTexts();
	}

	/**
	 * Sets the colour of the line under the selected tab.
	 */
	public void setIndicatorColor(int color) {
		mIndicatorPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabsContainer.getChildAt(mSelected);
		if (tab == null) {
			return;
		}
		int left = mTabsContainer.getLeft() + tab.getLeft();
		int right = mTabsContainer.getLeft() + tab.getRight();
		canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(),
				mIndicatorPaint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Tab positions are known only after layout.
			scrollToSelected();
		}
	}

	/** Replaces the tabs with one per page of the pager's adapter. */
	private void buildTabs() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextColor(Color.WHITE);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// The weight spreads spare width over the tabs when they are narrower than the strip.
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabTexts();
		select(mSelected);
	}

	/** Sets each tab's text from its page title, upper-cased if asked. */
	private void updateTabTexts() {
		if (mPager == null || mPager.getAdapter() == null) {
			return;
		}
		PagerAdapter adapter = mPager.getAdapter();
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			String text = title == null ? "" : title.toString();
			if (mAllCaps) {
				text = text.toUpperCase(Locale.getDefault());
			}
			((TextView) mTabsContainer.getChildAt(i)).setText(text);
		}
	}

	/** Marks the tab at position as selected and brings it into view. */
	private void select(int position) {
		mSelected = position;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			mTabsContainer.getChildAt(i).setSelected(i == position);
		}
		scrollToSelected();
		invalidate();
	}

	/** Scrolls so that the selected tab is centred as far as the strip allows. */
	private void scrollToSelected() {
		View tab = mTabsContainer.getChildAt(mSelected);
		if (tab != null) {
			scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** Follows the pager's selected page. */
	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			select(position);
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
