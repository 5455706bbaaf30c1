/*
 * Provides the same tab-pager screen as the no-fragment base, differing in how the analytics event
 * is built from the intent. onCreate reads the topic, title and type extras, fills a BeHaviorInfo
 * and hands it to the analytics agent. It then builds the title bar, back button and pager, and
 * calls addFragments so a subclass fills the shared fragments and titles lists before the adapter
 * wraps them. The "index" extra picks the first page, and onResume and onPause forward to the
 * analytics agent.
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

public class BaseWebFragmentActivity  extends FragmentActivity{


	protected ViewPager viewpager;
	/**
	 * Subclasses fill this list and titles in addFragments, and the adapter reads both lists
	 * directly. Every fragment position therefore needs a matching title.
	 */
	protected ArrayList<Fragment> fragments=new ArrayList<Fragment>();
	protected ArrayList<String> titles=new ArrayList<String>();
	protected PagerSlidingTabStrip tabsBar;
	protected TextView activityName;
	protected ProgressBar pageProgress;
	BeHaviorInfo beHaviorInfo ;
	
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
		
		MainTopicEntity topic = (MainTopicEntity) this.getIntent().getSerializableExtra("topic");
		String title = this.getIntent().getStringExtra("title");
		String type = this.getIntent().getStringExtra("type");
		beHaviorInfo = new BeHaviorInfo();
		// A present topic supplies both the object id and the service text. Otherwise only the
		// title feeds the service text, and one exact title value also sets a fixed object id.
		if(topic != null) {
			beHaviorInfo.setOperateObjID(topic.getColumnType());
			beHaviorInfo.setServiceParm("点击进入"+topic.getTitle());
		} else { 
			if (title != null) {
				if (title.equals("中国网事")) {
					beHaviorInfo.setOperateObjID("0048");
				}
			} 
			beHaviorInfo.setServiceParm("点击进入"+title);
		}

		// Only the exact value "other" selects the first operate type. A missing or different type
		// selects the second.
		if(type!=null && type.equals("other")){
			beHaviorInfo.setOperateType("999");
		} else {
			beHaviorInfo.setOperateType("004");
		}
		AnalyticsAgent.setEvent(this, beHaviorInfo);
		AnalyticsAgent.setPageMode(false);


		tabsBar = (PagerSlidingTabStrip) this.findViewById(R.id.HorizontalScrollView1);
		tabsBar.setBackgroundColor(this.getResources().getColor(R.color.theme_dark));

		tabsBar.setAllCaps(true);
		tabsBar.setIndicatorColor(Color.TRANSPARENT);

		activityName= (TextView)this.findViewById(R.id.actionbarText);
		// A non-null "title" extra takes precedence over the topic title. With neither, the label
		// keeps its layout text.
		if(title==null){
			if(topic != null){
				activityName.setText(topic.getTitle());
			}
		}else{
			activityName.setText(title);
		}
		pageProgress=(ProgressBar)this.findViewById(R.id.pageProgress);

		ImageButton btnBack = (ImageButton)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseWebFragmentActivity.this.finish();

			}
		});
		
		viewpager = (ViewPager)this.findViewById(R.id.subViewContainer);

		// Called before the adapter exists, so the adapter's first page count includes whatever
		// the subclass added. The base method adds nothing.
		addFragments(topic);

		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
				fragments, titles);
		viewpager.setAdapter(adapter);

		// 4 dp is turned into pixels and truncated by the cast. For example, density 0.75 gives 3
		// px and density 1.5 gives 6 px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, 
				this.getResources().getDisplayMetrics());
		viewpager.setPageMargin(pageMargin);
		// Set after setAdapter, so the strip receives a pager that already holds its pages and
		// titles.
		tabsBar.setViewPager(viewpager);
		//初始化事件的位置
		int index = getIntent().getIntExtra("index", 0);
		viewpager.setCurrentItem(index);
	}

	protected void addFragments(MainTopicEntity topic){

	}

	/*
	 * Viewpage adapter
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * These are the same list objects the activity fills. getItem is reached only for
		 * positions whose fragment the fragment manager does not yet hold.
		 */
		ArrayList<Fragment> fragmentList;
		ArrayList<String> titleList;

		public TabFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentList,
				ArrayList<String> titleList) {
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
			// Delegating keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not
			// swap out pages already created.
			return super.getItemPosition(object);
		}

	}

}
