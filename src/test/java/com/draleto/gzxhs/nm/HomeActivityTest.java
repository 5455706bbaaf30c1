/*
 * Exercises the home screen against the local server that AppTest exposes as server. It covers the
 * column list and the CommonActivity it opens, the left menu with login and register, the double
 * back press to exit, and the upgrade dialog driven by the server's config. Each test first runs
 * InitActivity through startHome, so the config and columns are saved before HomeActivity is
 * built. Changes to the server store are made while holding its lock, and the old config is put
 * back in finally so later tests see the seed.
 */
package com.draleto.gzxhs.nm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.activity.LoginActivity;
import com.draleto.gzxhs.lib.activity.RegisterActivity;
import com.draleto.gzxhs.nm.activity.CommonActivity;
import com.draleto.gzxhs.nm.activity.HomeActivity;
import com.draleto.gzxhs.nm.activity.InitActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends AppTest {

	@Test
	public void columnsOpenInCommonActivityWithTheirSubColumns() throws Exception {
		HomeActivity home = startHome();
		assertNull(ShadowDialog.getLatestDialog());
		ListView list = (ListView) home.findViewById(R.id.mlist);
		// Three top-level columns are expected, in the order 新闻, 便民, 文体.
		assertEquals(3, list.getCount());
		assertEquals("新闻 便民 文体", list.getItemAtPosition(0) + " " + list.getItemAtPosition(1) + " "
				+ list.getItemAtPosition(2));

		// Clicking the second column starts CommonActivity. The test builds that activity itself
		// from the started intent, adding index 2 to preselect the third sub-column.
		shadowOf(list).performItemClick(1);
		Activity common = Robolectric.buildActivity(CommonActivity.class,
				shadowOf(home).getNextStartedActivity().putExtra("index", 2)).setup().get();
		List<String> expected = new ArrayList<String>();
		// The expected tabs are the store's columns whose parentId is "200", in store order, so
		// the test follows the seed rather than fixed titles.
		for (JsonElement c : server.store().getAsJsonArray("columns")) {
			if (c.getAsJsonObject().get("parentId").getAsString().equals("200")) {
				expected.add(c.getAsJsonObject().get("title").getAsString());
			}
		}
		ViewGroup strip = (ViewGroup) common.findViewById(R.id.HorizontalScrollView1);
		// The scroll view's single child holds one TextView per tab.
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			shown.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(expected, shown);
		// An index extra of 2 must show as both the pager's current item and the selected third
		// tab.
		assertEquals(2, ((ViewPager) common.findViewById(R.id.subViewContainer)).getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());

		// The third column is expected to have no sub-columns, so its tab strip is gone.
		shadowOf(list).performItemClick(2);
		common = Robolectric.buildActivity(CommonActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, common.findViewById(R.id.HorizontalScrollView1).getVisibility());

		// recreate destroys and rebuilds the activity; the list must still hold three columns
		// afterwards.
		home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
		assertEquals(3, ((ListView) home.findViewById(R.id.mlist)).getCount());
	}

	@Test
	public void leftMenuOffersLoginAndRegisterThenShowsTheLoggedInUser() throws Exception {
		HomeActivity home = startHome();
		View menu = home.findViewById(R.id.left_frame);
		// The left menu starts hidden, and the menu button opens it.
		assertFalse(menu.isShown());
		home.findViewById(R.id.btnLeftMenu).performClick();
		assertTrue(menu.isShown());
		// No one is logged in yet, so the name is gone, and the login and register buttons must
		// start their activities.
		assertEquals(View.GONE, home.findViewById(R.id.tvUsername).getVisibility());
		home.findViewById(R.id.btnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(home));
		home.findViewById(R.id.btnSubmit).performClick();
		assertEquals(RegisterActivity.class.getName(), startedClass(home));

		// Back with the menu open only closes the menu.
		back(home);
		assertFalse(menu.isShown());
		// Logs in with a seeded user on a separate LoginActivity. waitFor polls until that screen
		// finishes, because the reply does not arrive within the click.
		final Activity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.etUsername)).setText("zhangsan");
		((EditText) login.findViewById(R.id.etPassword)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> login.isFinishing());
		// Reopening the menu must now show the user's name and hide both the login and the
		// register button.
		home.findViewById(R.id.btnLeftMenu).performClick();
		TextView name = (TextView) home.findViewById(R.id.tvUsername);
		assertTrue(name.isShown());
		assertEquals("zhangsan", name.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.btnLogin).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.btnSubmit).getVisibility());
	}

	@Test
	public void backHidesTheMenuAndExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
		HomeActivity home = startHome();
		// With the menu open, the first back only closes it and shows no toast; the second back,
		// with the menu closed, shows the exit hint.
		home.findViewById(R.id.btnLeftMenu).performClick();
		back(home);
		assertNull(ShadowToast.getLatestToast());
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the app reads System.currentTimeMillis(), the real clock here
		// More than two seconds after the hint, this back counts as a new first press: a second
		// toast and no finish. The back right after it exits.
		back(home);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void newerServerVersionAsksToUpgradeAndInstallsTheDownload() throws Exception {
		// config is the live object inside the store, so the changes below reach the server. saved
		// is a deep copy, put back in finally.
		JsonObject config = server.store().getAsJsonObject("config");
		JsonObject saved = config.deepCopy();
		try {
			synchronized (server.store()) {
				// Version 2.0 must be newer than the app's, so home shows the upgrade dialog. With
				// isMustUpgress set, the close button is gone and the dialog cannot be cancelled.
				config.addProperty("serverApkVersion", "2.0");
				config.addProperty("isMustUpgress", true);
			}
			Dialog dialog = upgradeDialog();
			assertEquals(View.GONE, dialog.findViewById(R.id.btnColse).getVisibility());
			assertFalse(shadowOf(dialog).isCancelable());

			synchronized (server.store()) {
				config.addProperty("isMustUpgress", false);
			}
			dialog = upgradeDialog();
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnColse).getVisibility());
			assertTrue(shadowOf(dialog).isCancelable());
			// Update downloads the package. The test waits for an ACTION_VIEW intent on the
			// application, then checks that it is an APK install whose file has the same bytes as
			// the seeded app.apk.
			dialog.findViewById(R.id.btnUpdate).performClick();
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			waitFor(() -> app.peekNextStartedActivity() != null
					&& Intent.ACTION_VIEW.equals(app.peekNextStartedActivity().getAction()));
			Intent install = app.getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			Uri apk = install.getData();
			assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/app.apk").toPath()),
					Files.readAllBytes(new File(apk.getPath()).toPath()));
		} finally {
			synchronized (server.store()) {
				server.store().add("config", saved);
			}
		}
	}

	/** Runs the launcher until it has saved the server's config and columns, then opens home. */
	private static HomeActivity startHome() throws Exception {
		// InitActivity starts its next activity only after its work is done, so waitFor polls for
		// that start.
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
		// The started intent is consumed but not followed; HomeActivity is built directly instead.
		shadowOf(init).getNextStartedActivity();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private static Dialog upgradeDialog() throws Exception {
		// Every call opens a fresh home screen, whose dialog is then the latest one shown.
		startHome();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("最新版本：2.0", ((TextView) dialog.findViewById(R.id.updateVersion)).getText().toString());
		return dialog;
	}

	private static String startedClass(Activity activity) {
		// Consumes the next started intent, so each call checks a new start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void back(Activity activity) {
		// Only a key down is sent, with no key up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
