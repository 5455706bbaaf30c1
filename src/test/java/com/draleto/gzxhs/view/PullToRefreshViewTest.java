/*
 * Checks PullToRefreshView inside the online_pull_header_listview layout, holding a 40-item list.
 * A downward drag at the list's top that is longer than the header must call the header listener,
 * and a short one must not. An upward drag at the top calls nothing, and an upward drag at the end
 * calls the footer listener. calls counts the two listeners: header at 0, footer at 1.
 */
package com.draleto.gzxhs.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.nm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshViewTest extends AppTest {
	private final int[] calls = new int[2];

	@Test
	public void pullsDownAtTopAndUpAtEndRefreshShortOnesDoNot() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.online_pull_header_listview);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		ListView list = (ListView) activity.findViewById(R.id.listViewVertical);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			items.add("条目" + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		pull.setOnHeaderRefreshListener(v -> calls[0]++);
		pull.setOnFooterRefreshListener(v -> calls[1]++);
		// Idles so the list lays out its items before the first drag.
		shadowOf(Looper.getMainLooper()).idle();

		drag(pull, 100, 140); // shorter than the header
		assertCalls(0, 0);
		// A 300 px pull is expected to pass the header's height and call the header listener once.
		drag(pull, 100, 400);
		assertCalls(1, 0);
		// Ends the header refresh so the view takes the next drag.
		pull.onHeaderRefreshComplete();
		drag(pull, 400, 100); // up, but the list is at its top
		assertCalls(1, 0);

		// Moves to the last item so the list sits at its end, the case in which an upward drag
		// reaches the footer.
		list.setSelection(items.size() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pull, 400, 100);
		assertCalls(1, 1);
	}

	private void assertCalls(int header, int footer) {
		assertEquals(header, calls[0]);
		assertEquals(footer, calls[1]);
	}

	private static void drag(PullToRefreshView view, float fromY, float toY) {
		// Down at x 100, then ten moves 20 ms apart, then up 20 ms after the last move; for a drag
		// from 100 to 400, the fifth move is at 250.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, toY, 0));
		// Idles so posted callbacks and scrolls run before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
