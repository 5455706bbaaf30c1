/*
 * Checks that the first page of the "新闻" screen (column 100) loads from the server and grows by
 * pull-up. It also checks that it stores its entries in PoliticsNewsDb and comes back from that
 * cache when offline or after the activity is recreated. saveColumns runs InitActivity until it
 * starts its next screen, open finds column 100 and starts CommonActivity, and page() finds pager
 * page 0 by its fragment tag. screen keeps the controller so a test can recreate the same
 * activity.
 */
package com.draleto.gzxhs.lib.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.lib.db.PoliticsNewsDb;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.nm.activity.CommonActivity;
import com.draleto.gzxhs.nm.activity.InitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsFragmentTest extends AppTest {
	private ActivityController<CommonActivity> screen;

	/** The first page (column 101) of the 新闻 screen. */
	private View open() {
		MainTopicEntity news = null;
		for (MainTopicEntity t : MainTopicDb.getIntence().getMainMenuByParentId("0")) {
			// Keeps the last top-level column whose id is "100"; if there is none, news stays
			// null.
			news = t.getId().equals("100") ? t : news;
		}
		screen = Robolectric.buildActivity(CommonActivity.class, new Intent().putExtra("topic", news)).setup();
		return page();
	}

	private View page() {
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id, ":" and
		// the position, so this lookup also finds page 0 after a recreate.
		return screen.get().getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.subViewContainer + ":0").getView();
	}

	private static ListView list(View page) {
		return (ListView) page.findViewById(R.id.listViewVertical);
	}

	/** Rows below the header, as "id title". */
	private static String row(View page, int i) {
		// Index i + 1 skips the header row, so row(page, 0) is the first news item below the image
		// header.
		NewsEntity n = (NewsEntity) list(page).getAdapter().getItem(i + 1);
		return n.getId() + " " + n.getTitle();
	}

	private static void pullUp(View page) throws Exception {
		list(page).setSelection(list(page).getCount() - 1);
		waitFor(() -> true);
		View v = page.findViewById(R.id.main_pull_refresh_view);
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 pixels above the bottom, mid-width, and moves up in 20-pixel steps to
		// 400 pixels, each step 20 ms later, with the up event at 500 ms.
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int d = 20; d <= 400; d += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y - d, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	private static void assertFirstPage(View page) {
		// The 9 rows include the header row; the image header's own pager holds 2 entries.
		assertEquals(9, list(page).getCount());
		assertEquals("n2-01 夏季防汛工作全面启动", row(page, 0));
		assertEquals("第十届美食节开幕", ((TextView) page.findViewById(R.id.tv_image_head)).getText().toString());
		ViewPager head = (ViewPager) page.findViewById(R.id.vp_image_head);
		assertEquals(2, head.getAdapter().getCount());
	}

	private static void saveColumns() throws Exception {
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// InitActivity starting its next screen is taken as the sign that its startup work is
		// done. The intent is then consumed so later assertions don't see it.
		waitFor(() -> shadowOf(init).peekNextStartedActivityForResult() != null);
		shadowOf(init).getNextStartedActivity();
	}

	@Test
	public void pagesLoadAndComeBackFromTheCache() throws Exception {
		saveColumns();
		final View page = open();
		waitFor(() -> list(page).getCount() > 1);
		assertFirstPage(page);
		// The cache holds all 10 entries of column 101, and its first is n2-05 rather than n2-01,
		// the list's first row.
		assertEquals(10, PoliticsNewsDb.getIntence().getPoliticsNewsList("101").size());
		assertEquals("n2-05", PoliticsNewsDb.getIntence().getPoliticsNewsList("101").get(0).getId());

		pullUp(page);
		waitFor(() -> list(page).getCount() == 11);
		assertEquals("n2-11 农产品展销会举行", row(page, 8));
		assertEquals("n2-12 市民热线服务升级", row(page, 9));
		pullUp(page);
		// The second pull-up completes asynchronously, so the test waits for a toast before
		// checking that the row count stayed at 11.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list(page).getCount());

		// Offline, the next start can show only what the cache holds.
		shadowOf((ConnectivityManager) MyApplication.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the new screen shows the no-network toast yet fills the page exactly as before,
		// from the cache.
		final View again = open();
		waitFor(() -> "没有网络连接".equals(ShadowToast.getTextOfLatestToast()));
		assertFirstPage(again);
	}

	@Test
	public void theHeaderRowOpensNothingAndARecreatedScreenShowsItsPage() throws Exception {
		saveColumns();
		final View page = open();
		waitFor(() -> list(page).getCount() > 1);
		// Position 0 is the header row, so clicking it must start nothing.
		list(page).performItemClick(null, 0, 0);
		assertNull(shadowOf(screen.get()).getNextStartedActivity());

		// recreate rebuilds the activity, so page() looks the fragment up again by tag instead of
		// reusing the old view.
		screen.recreate();
		final View again = page();
		waitFor(() -> list(again).getCount() == 9);
		assertFirstPage(again);
	}
}
