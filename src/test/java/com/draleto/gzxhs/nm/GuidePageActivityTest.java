/*
 * Drives the guide screen under Robolectric. On each of its four pages, only the dot of that page
 * may show the current-page drawable, and then the test swipes left. The swipe past the last page
 * must finish the activity with RESULT_OK.
 */
package com.draleto.gzxhs.nm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.nm.activity.GuidePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class GuidePageActivityTest extends AppTest {
	/**
	 * Dot views in page order; index i is expected to mark page i.
	 */
	private static final int[] DOTS = { R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3 };

	@Test
	public void dotsFollowThePageAndSwipingPastTheLastFinishesOk() {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		View pager = guide.findViewById(R.id.welcomeViewPager);
		// Pages 0 to 3 are checked, each followed by a swipe, so the fourth swipe is the one past
		// the last page and the finish is checked only after the loop.
		for (int page = 0; page < 4; page++) {
			for (int i = 0; i < 4; i++) {
				ImageView dot = (ImageView) guide.findViewById(DOTS[i]);
				assertEquals(i == page ? R.drawable.home_page_current : R.drawable.home_page_others,
						shadowOf(dot.getDrawable()).getCreatedFromResId());
			}
			assertFalse(guide.isFinishing());
			swipeLeft(pager);
		}
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
	}

	/** A finger drawn from the right edge to the left one. */
	static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 px inside the right edge and ends 10 px from the left, at half the
		// view's height.
		float y = view.getHeight() / 2f, from = view.getWidth() - 10, to = 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// Ten moves 20 ms apart; for i = 5 the x is from + (10 - from) / 2, halfway across. The up
		// comes 20 ms after the last move.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
		// Idles a second of looper time so the pager can settle its scroll and run its page-change
		// callbacks before the dots are checked again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
