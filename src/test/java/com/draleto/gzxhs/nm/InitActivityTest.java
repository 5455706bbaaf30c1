/*
 * Checks InitActivity across two launches that share the app's saved state, so their order
 * matters. The first launch must load the server's config and columns and open the guide for a
 * result. Once the guide returns RESULT_OK, it must start home and finish. The second launch, with
 * the guide already seen, must go straight to home.
 */
package com.draleto.gzxhs.nm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.nm.activity.GuidePageActivity;
import com.draleto.gzxhs.nm.activity.HomeActivity;
import com.draleto.gzxhs.nm.activity.InitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class InitActivityTest extends AppTest {

	@Test
	public void firstRunShowsTheGuideThenHomeAndTheSecondGoesHome() throws Exception {
		final InitActivity first = Robolectric.buildActivity(InitActivity.class).setup().get();
		final ShadowActivity shadow = shadowOf(first);
		// Waits for the guide to be started for a result; by then the config version and the three
		// top-level columns must be stored.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult guide = shadow.peekNextStartedActivityForResult();
		assertEquals(GuidePageActivity.class.getName(), guide.intent.getComponent().getClassName());
		assertEquals("1.0", MyApplication.getApplication().getConfigInfo().getServerApkVersion());
		assertEquals(3, MainTopicDb.getIntence().getMainMenuByParentId("0").size());

		// Feeding RESULT_OK back is what makes init start home and finish.
		shadow.receiveResult(guide.intent, Activity.RESULT_OK, null);
		assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());
		// Drains every intent still queued from the first launch, so the checks below see only the
		// second launch's starts.
		while (shadow.getNextStartedActivity() != null) {
		}

		final InitActivity second = Robolectric.buildActivity(InitActivity.class).setup().get();
		ShadowActivity secondShadow = shadowOf(second);
		waitFor(() -> second.isFinishing());
		Intent home = secondShadow.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Only one start is allowed: home, and no guide.
		assertNull(secondShadow.getNextStartedActivity());
	}
}
