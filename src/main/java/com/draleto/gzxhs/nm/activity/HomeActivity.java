/*
 * Home screen built on a SlidingMenu with a left view and a center view, each filled by a fragment
 * in one transaction. init also sets slide animations on a ViewFlipper and starts a client update
 * when the application reports that one is needed. Analytics calls are paired with onResume and
 * onPause. While the left view shows, the back key calls showLeftView; otherwise two presses
 * within two seconds exit.
 */
package com.draleto.gzxhs.nm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.downland.ClientUpdate;
import com.draleto.gzxhs.lib.entity.ConfigInfoEntity;
import com.draleto.gzxhs.nm.R;
import com.draleto.gzxhs.nm.frament.LeftMenuFragment;
import com.draleto.gzxhs.nm.frament.TestHomeCenterFargment;
import com.draleto.gzxhs.view.SlidingMenu;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

/**
 * @description 首页Activity
 * @fileName HomeActivity.java
 * @packageName com.draleto.gzxhs.nm.activity
 */
public class HomeActivity extends FragmentActivity {

	private Context mContext;
	SlidingMenu mSlidingMenu;
	private ViewFlipper flipper;
	/**
	 * Time of the last back press that showed the exit toast; since it starts at 0, the first
	 * press always shows the toast.
	 */
	private long mExitTime;
	// 统计分析
	BeHaviorInfo beHaviorInfo;

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments take their state through constructors and are built again below, so saved
		// fragments are not restored.
		super.onCreate(null);
		setContentView(R.layout.home_base);
		mContext = this;
		flipper = (ViewFlipper) findViewById(R.id.main_flipper);
		init();

		AnalyticsAgent.setPageMode(false);

	}

	public void showLeft() {
		mSlidingMenu.showLeftView();
	}

	public void init() {
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		mSlidingMenu.setCanSliding(true, false);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.home_left, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.home_center, null));
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		LeftMenuFragment mFrag = new LeftMenuFragment();
		t.replace(R.id.left_frame, mFrag);
		// The center fragment is given the left menu fragment, and its show/hide listener is
		// registered on the sliding menu so it is notified about the left view.
		TestHomeCenterFargment centerFragment = new TestHomeCenterFargment(
				mFrag);
		mSlidingMenu.setmOnLeftShowORHiddenListener(centerFragment
				.getmOnLeftShowORHiddenListener());
		t.replace(R.id.center_frame, centerFragment);
		// Both replacements are committed together, so the left and center frames are filled in
		// the same transaction.
		t.commit();
		flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_out));

		//  加载应用更新
		ConfigInfoEntity cinfo = MyApplication.getApplication().getConfigInfo();
		// Mandatory updates call the four-argument beginUpdate with false, and optional ones use
		// the three-argument form.
		if(MyApplication.getApplication().isNeedUpgress()) {
			if(cinfo.getIsMustUpgress()) {
				new ClientUpdate(mContext).beginUpdate(cinfo.getUpgressPath(), 
						cinfo.getServerApkVersion(), cinfo.getUpgressRemark(), false);
			} else {
				new ClientUpdate(mContext).beginUpdate(cinfo.getUpgressPath(), 
						cinfo.getServerApkVersion(), cinfo.getUpgressRemark());
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the left view is showing, back calls showLeftView and is consumed instead of
			// starting the exit sequence.
			if (mSlidingMenu.isLeftIsShow()) {
				mSlidingMenu.showLeftView();
				handled = true;
			} else {
				// A press at 10,000 ms with mExitTime 0 shows the toast and stores 10,000. A
				// second press at 11,500 ms is 1,500 ms later, not over 2,000, so the activity
				// finishes; a press at 12,500 ms would show the toast again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
				}
				handled = true;
			}
		} else {
			// Other keys keep the default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
