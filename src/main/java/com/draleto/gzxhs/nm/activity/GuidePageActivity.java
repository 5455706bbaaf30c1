/*
 * Shows a four-page swipeable guide with a row of four indicator images, one of them highlighted
 * for the current page. onCreate inflates the four page layouts into a list, which
 * MyViewPagerAdapter serves as pages. MyOnPageChangeListener swaps the indicator drawables
 * whenever a page is selected. The ChildViewPager's last-touch callback ends the activity with
 * RESULT_OK.
 */
package com.draleto.gzxhs.nm.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draleto.gzxhs.lib.activity.BaseActivity;
import com.draleto.gzxhs.nm.R;
import com.draleto.gzxhs.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivity implements ChildViewPager.OnLastTouchListener {

	/**
	 * Indicator images, where image n stands for page n; only one shows home_page_current at a
	 * time.
	 */
	private ImageView image0, image1, image2, image3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_viewpager);
		ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.welcomeViewPager);
		viewPager.setOnLastTouchListener(this);
		image0 = (ImageView) findViewById(R.id.imageView0);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		// Page 0 is highlighted up front so the indicator is correct before any page change is
		// reported.
		image0.setImageResource(R.drawable.home_page_current);
		image1.setImageResource(R.drawable.home_page_others);
		image2.setImageResource(R.drawable.home_page_others);
		image3.setImageResource(R.drawable.home_page_others);
		ArrayList<View> fnViews = new ArrayList<View>();
		// Uses the mContext inherited from BaseActivity; the pages are inflated with a null parent
		// and are attached later by the adapter.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		fnViews.add(inflater.inflate(R.layout.welcome_page_0, null));
		fnViews.add(inflater.inflate(R.layout.welcome_page_1, null));
		fnViews.add(inflater.inflate(R.layout.welcome_page_2, null));
		fnViews.add(inflater.inflate(R.layout.welcome_page_3, null));

		viewPager.setAdapter(new MyViewPagerAdapter(fnViews));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
	}

	private class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view without discarding it; the view stays in mListViews and is re-added
			// if the page returns.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is both added to the container and returned as the page key,
			// which is what lets isViewFromObject compare by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			// The page count comes from the list, four here; onPageSelected handles only indexes 0
			// to 3.
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {
			super();
		}

		@Override
		public void onPageSelected(int index) {
			// Each case sets all four images so the previously highlighted one is reset; an index
			// outside 0-3 changes nothing.
			if (index == 0) {
				image0.setImageResource(R.drawable.home_page_current);
				image1.setImageResource(R.drawable.home_page_others);
				image2.setImageResource(R.drawable.home_page_others);
				image3.setImageResource(R.drawable.home_page_others);
			}
			if (index == 1) {
				image0.setImageResource(R.drawable.home_page_others);
				image1.setImageResource(R.drawable.home_page_current);
				image2.setImageResource(R.drawable.home_page_others);
				image3.setImageResource(R.drawable.home_page_others);
			}
			if (index == 2) {
				image0.setImageResource(R.drawable.home_page_others);
				image1.setImageResource(R.drawable.home_page_others);
				image2.setImageResource(R.drawable.home_page_current);
				image3.setImageResource(R.drawable.home_page_others);
			}
			if (index == 3) {
				image0.setImageResource(R.drawable.home_page_others);
				image1.setImageResource(R.drawable.home_page_others);
				image2.setImageResource(R.drawable.home_page_others);
				image3.setImageResource(R.drawable.home_page_current);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onLastTouch() {
		// Reports RESULT_OK to the caller and closes when ChildViewPager signals its last-touch
		// event.
		setResult(RESULT_OK);
		finish();
	}
}
