/*
 * Checks that both web detail screens show the title extra in the action bar and load the url
 * extra, each screen reading the title under its own key.
 */
package com.draleto.gzxhs.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebDetailActivityTest extends AppTest {

	private static void assertShows(Class<? extends Activity> screen, String titleKey) {
		// Turns the API base URL into a page URL on the same server by replacing the /xhcity path
		// and everything after it.
		String url = server.getBaseUrl().replaceAll("/xhcity.*", "/news?id=n2-03");
		Activity activity = Robolectric.buildActivity(screen,
				new Intent().putExtra("url", url).putExtra(titleKey, "便民网页")).setup().recreate().get();
		assertEquals("便民网页", ((TextView) activity.findViewById(R.id.actionbarText)).getText().toString());
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void showsTheUrlUnderTheTitle() {
		assertShows(WebDetailActivity.class, "title");
		assertShows(WebListDetailActivity.class, "titleName");
	}
}
