package com.draleto.gzxhs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.nm.R;
import com.draleto.gzxhs.nm.activity.InitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start (README): the launcher under Robolectric against the server replacement, following the
 * screens as a user taps through them and printing what each shows. Not part of the test run.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + server.getBaseUrl());
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final ShadowActivity shadow = shadowOf(init);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		print(init, next);
		if (next.getComponent().getClassName().endsWith("GuidePageActivity")) {
			Activity guide = show(next);
			print(guide, null);
			shadow.receiveResult(next, Activity.RESULT_OK, null);
			next = shadow.getNextStartedActivity();
		}
		Activity home = show(next);
		print(home, null);
		ListView columns = (ListView) home.findViewById(R.id.mlist);
		for (int i = 0; i < columns.getCount(); i++) {
			System.out.println("  column: " + columns.getItemAtPosition(i));
		}
		columns.performItemClick(columns, 0, 0);
		Activity common = show(shadowOf(home).getNextStartedActivity());
		print(common, null);
		ViewPager pager = (ViewPager) common.findViewById(R.id.subViewContainer);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			System.out.println("  page " + i + ": " + pager.getAdapter().getPageTitle(i));
		}
		waitFor(() -> ((ListView) common.findViewById(R.id.listViewVertical)).getCount() > 1);
		ListView rows = (ListView) common.findViewById(R.id.listViewVertical);
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItemAtPosition(i) instanceof NewsEntity) {
				System.out.println("  row: " + ((NewsEntity) rows.getItemAtPosition(i)).getTitle());
			}
		}
	}

	private static Activity show(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		waitFor(() -> true);
		return activity;
	}

	private static void print(Activity activity, Intent next) {
		TextView title = (TextView) activity.findViewById(R.id.actionbarText);
		System.out.println("screen: " + activity.getClass().getSimpleName()
				+ (title != null ? " [" + title.getText() + "]" : "")
				+ (next != null ? " -> " + next.getComponent().getShortClassName() : ""));
	}
}
