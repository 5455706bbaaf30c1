/*
 * Checks core app rules against the test server reached through AppTest. The launcher's upgrade
 * decision must follow the server's configured version, and HttpClient must pass server refusals
 * and connection errors to its handler. DateTimeUtil must shorten timestamps, NewsJsonData must
 * split cached news by the top flag, and Util_Device must report version, build and network type.
 * The server's config is a shared JSON store, so a test that changes it restores it in a finally
 * block. Asynchronous results are awaited with waitFor until the given condition holds.
 */
package com.draleto.gzxhs.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.NewsJsonData;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.lib.uitl.DateTimeUtil;
import com.draleto.gzxhs.lib.uitl.Util_Device;
import com.draleto.gzxhs.nm.activity.InitActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CoreRulesTest extends AppTest {

	/** Starts the launcher and waits until it has loaded the server's config. */
	private static boolean launchNeedsUpgrade() throws Exception {
		// setup() takes the launcher through create, start and resume, which starts its config
		// request. The wait ends once the launcher has started its next screen for a result, and
		// isNeedUpgress is read only after that.
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		waitFor(() -> shadowOf(init).getNextStartedActivityForResult() != null);
		return MyApplication.getApplication().isNeedUpgress();
	}

	/**
	 * Edits the server's config in place, holding the store's monitor so the write does not
	 * interleave with other code that locks the same object.
	 */
	private static void setServerVersion(String version) {
		JsonObject store = server.store();
		synchronized (store) {
			store.getAsJsonObject("config").addProperty("serverApkVersion", version);
		}
	}

	@Test
	public void upgradeFollowsTheServersVersion() throws Exception {
		// The finally block puts the version back to 1.0 even if the first assertion fails. The
		// second launch then sees the same version as the app (1.0, as deviceInfo checks), so no
		// upgrade is needed, while 2.0 against 1.0 requires one.
		try {
			setServerVersion("2.0");
			assertTrue(launchNeedsUpgrade());
		} finally {
			setServerVersion("1.0");
		}
		assertFalse(launchNeedsUpgrade());
	}

	@Test
	public void httpClientReportsRefusalsAndIoErrors() throws Exception {
		// Slot 0 receives the refusal message and slot 1 the connection error. Both requests run
		// at once, and the final wait needs both slots filled.
		final Object[] got = new Object[2];
		Type type = new TypeToken<BaseJsonData<String>>() {
		}.getType();
		// A known user with a wrong password: the server refuses the login, and the two-argument
		// onFailure receives its message text.
		HttpClient.getIntence().getDataFromHttpClient(type, HostUrl.getIntence().getLoginParams("zhangsan", "x"),
				new DataResponseHandler() {
					@Override
					public void onFailure(Throwable error, String message) {
						got[0] = message;
					}
				});
		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
		// request cannot connect and HttpClient reports an IOException.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		HashMap<String, Object> params = HostUrl.getIntence().getConfigParams();
		params.put(HostUrl.URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		// Only onFailure(error) is overridden: onFailure(error, message) hands on to it.
		HttpClient.getIntence().getDataFromHttpClient(type, params, new DataResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				got[1] = error;
			}
		});
		waitFor(() -> got[0] != null && got[1] != null);
		assertEquals("用户名或密码不正确", got[0]);
		assertTrue(got[1] instanceof IOException);
	}

	@Test
	public void datesAreShownShort() {
		// Timestamps are built relative to the current time, so the relative forms hold on
		// whatever day the test runs.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		long now = System.currentTimeMillis();
		assertEquals("05-28", DateTimeUtil.getMonthDay("2024-05-28 08:56:00"));
		// Text that does not parse as a timestamp comes back unchanged, both here and from
		// getFriendTime.
		assertEquals("不详", DateTimeUtil.getMonthDay("不详"));
		// Age picks the unit: 5 × 60000 = 300000 ms back gives the minutes form, 3 hours gives the
		// hours form, and 2 days gives the days form.
		assertEquals("5分钟前", DateTimeUtil.getFriendTime(f.format(new Date(now - 5 * 60000L))));
		assertEquals("3小时前", DateTimeUtil.getFriendTime(f.format(new Date(now - 3 * 3600000L))));
		assertEquals("2天前", DateTimeUtil.getFriendTime(f.format(new Date(now - 2 * 86400000L))));
		// A timestamp far enough back falls back to its date part, without the time.
		assertEquals("2024-05-17", DateTimeUtil.getFriendTime("2024-05-17 09:03:00"));
		assertEquals("不详", DateTimeUtil.getFriendTime("不详"));
	}

	@Test
	public void cachedNewsSplitIntoHeadlinesAndRows() {
		NewsJsonData data = new NewsJsonData();
		// A fresh NewsJsonData returns empty lists, not null, from both getters.
		assertTrue(data.getNewsList().isEmpty() && data.getTopList().isEmpty());
		NewsEntity firstRow = new NewsEntity(), top = new NewsEntity(), lastRow = new NewsEntity();
		top.setTop(true);
		// Only the entry flagged top goes to the headline list. The other two keep their order in
		// the row list, closing the gap the top entry left between them.
		data.setList(new ArrayList<NewsEntity>(Arrays.asList(firstRow, top, lastRow)));
		assertEquals(Arrays.asList(top), data.getTopList());
		assertEquals(Arrays.asList(firstRow, lastRow), data.getNewsList());
	}

	private static NetworkInfo network(int type, int subtype, String subtypeName) {
		// Builds a connected NetworkInfo for the given type and subtype. The subtype name is set
		// by reflection because the shadow factory takes no name.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
		return info;
	}

	@Test
	public void deviceInfo() {
		Context c = MyApplication.getApplication();
		// The app reports version 1.0, the same value the upgrade test leaves on the server.
		assertEquals("1.0", Util_Device.getVersion(c));
		assertNotNull(Util_Device.getDeviceBrand());
		assertNotNull(Util_Device.getDeviceModel());
		assertNotNull(Util_Device.getMobileOSVersion());
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is recognised by type, with subtype 0 and an empty name.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, ""));
		assertEquals("Wi-Fi", Util_Device.getNetworktype(c));
		// For mobile networks the reported name follows the subtype: EVDO_A, named "CDMA - EvDo
		// rev. A", gives "CDMA", and LTE gives "LTE".
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_EVDO_A, "CDMA - EvDo rev. A"));
		assertEquals("CDMA", Util_Device.getNetworktype(c));
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_LTE, "LTE"));
		assertEquals("LTE", Util_Device.getNetworktype(c));
	}
}
