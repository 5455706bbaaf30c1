/*
 * Shows a screen with a title bar, a back button and a tab strip over a ViewPager, whose pages
 * come from subclasses. onCreate reads an optional serialized topic and title from the launching
 * intent and reports a page event to the analytics agent. It then wires the views and calls
 * addFragments, so a subclass can fill the shared fragments and titles lists before the adapter
 * wraps them. The "index" extra picks the first page shown, and onResume and onPause forward each
 * lifecycle step to the analytics agent.
 */
package com.draleto.gzxhs.lib.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

/**
 * 不加fragment类
 */
public class BaseNoFragmentActivity extends FragmentActivity {

	
	protected ViewPager viewpager;
	/**
	 * Subclasses fill this list and titles in addFragments. The adapter keeps these same list
	 * objects, so titles needs an entry at every fragment position, because getPageTitle indexes
	 * titles by the fragment's position.
	 */
	protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	protected ArrayList<String> titles = new ArrayList<String>();
	protected PagerSlidingTabStrip tabsBar;
	protected TextView activityName;
	protected ProgressBar pageProgress;
	/**
	 * Built anew in each onCreate and passed to the analytics agent as this screen's event.
	 */
	BeHaviorInfo beHaviorInfo;

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages take their state through constructors and are built again below, so saved
		// fragments are not restored.
		super.onCreate(null);
		this.setContentView(R.layout.info_viewpages_parent);

		// Either extra may be absent. A null topic leaves the analytics object id unset and is
		// still passed on to addFragments.
		MainTopicEntity topic = (MainTopicEntity) this.getIntent()
				.getSerializableExtra("topic");
		String title = this.getIntent().getStringExtra("title");

		beHaviorInfo = new BeHaviorInfo();
		if (topic != null) {
			beHaviorInfo.setOperateObjID(topic.getColumnType());
		}
		beHaviorInfo.setOperateType("999");
		beHaviorInfo.setServiceParm("其他");
		AnalyticsAgent.setEvent(this, beHaviorInfo);
		AnalyticsAgent.setPageMode(false);

		tabsBar = (PagerSlidingTabStrip) this
				.findViewById(R.id.HorizontalScrollView1);
		tabsBar.setBackgroundColor(this.getResources().getColor(
				R.color.theme_dark));

		tabsBar.setAllCaps(true);
		tabsBar.setIndicatorColor(Color.TRANSPARENT);

		activityName = (TextView) this.findViewById(R.id.actionbarText);
		// A non-null "title" extra wins over the topic's title. With neither, the label keeps
		// whatever text the layout gives it.
		if (title == null) {
			if (topic != null) {
				activityName.setText(topic.getTitle());
			}
		} else {
			activityName.setText(title);
		}
		pageProgress = (ProgressBar) this
				.findViewById(R.id.pageProgress);

		ImageButton btnBack = (ImageButton) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseNoFragmentActivity.this.finish();

			}
		});

		viewpager = (ViewPager) this.findViewById(R.id.subViewContainer);

		// Runs after the pager is found and before the adapter is built, so whatever a subclass
		// adds here is what the adapter first reports. The base method adds nothing, which leaves
		// the pager empty.
		addFragments(topic);

		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, titles);
		viewpager.setAdapter(adapter);

		// Converts 4 dp to pixels for the screen density, and the cast truncates the result. For
		// example, density 1.5 gives 6 px and density 2.0 gives 8 px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources()
						.getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);
		// Bound only after setAdapter, so the pager handed to the strip already has its pages and
		// titles.
		tabsBar.setViewPager(viewpager);
		// 初始化事件的位置
		int index = getIntent().getIntExtra("index", 0);
		viewpager.setCurrentItem(index);
	}

	protected void addFragments(MainTopicEntity topic) {

	}

	/*
	 * Viewpage adapter
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Pages are served straight from the lists passed in. FragmentPagerAdapter calls getItem
		 * only when the fragment manager does not already hold the fragment for that position, so
		 * later list changes do not replace pages already created.
		 */
		ArrayList<Fragment> fragmentList;
		ArrayList<String> titleList;

		public TabFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
			super(fm);
			this.fragmentList = fragmentList;
			this.titleList = titleList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged leaves existing
			// pages in place.
			return super.getItemPosition(object);
		}

	}

}
