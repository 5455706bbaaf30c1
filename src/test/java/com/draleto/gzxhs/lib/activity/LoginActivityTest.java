/*
 * Logs in through the LoginActivity form against the test server and checks where the result
 * lands. On success it goes to the application's loginUser and the UserDB record. On refusal there
 * is a toast and no stored user, and without a network the form stops before any request is sent.
 */
package com.draleto.gzxhs.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.db.UserDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	/**
	 * Fills both fields and clicks login. The request runs asynchronously, so callers wait for its
	 * effect.
	 */
	private LoginActivity login(String name, String pwd) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etUsername)).setText(name);
		((EditText) activity.findViewById(R.id.etPassword)).setText(pwd);
		activity.findViewById(R.id.btnLogin).performClick();
		return activity;
	}

	@Test
	public void knownUserIsSavedAndTheScreenCloses() throws Exception {
		// Spaces around the name are trimmed before use, since the saved id has none.
		final LoginActivity activity = login(" zhangsan ", "123456");
		waitFor(() -> activity.isFinishing());
		assertEquals("zhangsan", MyApplication.getApplication().loginUser.getUserId());
		assertEquals("zhangsan", UserDB.getIntence().getUser().getUserId());
		// The password is stored as typed.
		assertEquals("123456", UserDB.getIntence().getUser().getUserPwd());
	}

	@Test
	public void wrongPasswordIsToldAndNobodyLogsIn() throws Exception {
		final LoginActivity activity = login("zhangsan", "654321");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(MyApplication.getApplication().loginUser);
		assertNull(UserDB.getIntence().getUser());
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity activity = login("zhangsan", "123456");
		// With no active network the form shows its toast at once, inside the click.
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		// Gives any request time to answer and runs queued main-thread work, so a late success
		// would show up before the asserts.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertNull(MyApplication.getApplication().loginUser);
	}
}
