/*
 * Calls the methods a web page's script reaches through WebDetailActivity's "jsObj" interface and
 * checks what each one starts or does. These are the player and picture screens, dialing, the map,
 * and finishing the screen with a result. jsObj builds a fresh WebDetailActivity, writes it into
 * the one-element array so the test can read intents from it, and returns the registered
 * interface. follow then builds the named screen from that very intent, so each target runs with
 * exactly the extras it was given.
 */
package com.draleto.gzxhs.lib.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.WebDetailActivity;
import com.draleto.gzxhs.lib.activity.hot.MediaPlayerActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageBrowsActivity;
import com.draleto.gzxhs.lib.activity.videoview.VideoViewPlayingActivity;
import com.draleto.gzxhs.lib.entity.FileEntity;
import com.draleto.map.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

public class JSInterfaceTest extends AppTest {
	/**
	 * Registered with ShadowMediaPlayer before openMedia, so the shadow player knows this source
	 * and can prepare it.
	 */
	private static final String MP3 = "http://127.0.0.1/files/song.mp3";

	/** A web screen and the jsObj its page's script reaches. */
	private static JSInterface jsObj(Activity[] screen) {
		// The url need not be reachable; only the registered interface and the intents started
		// from this activity matter.
		screen[0] = Robolectric.buildActivity(WebDetailActivity.class,
				new Intent().putExtra("url", "http://127.0.0.1/none").putExtra("title", "网页")).setup().get();
		WebView web = (WebView) screen[0].findViewById(R.id.webView1);
		return (JSInterface) shadowOf(web).getJavascriptInterface("jsObj");
	}

	/** Starts the screen the last started intent names. */
	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building the target from the recorded intent checks that its extras are enough for the
		// screen to start.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void videoAudioAndPicturesOpenTheirPlayers() throws Exception {
		Activity[] web = new Activity[1];
		JSInterface js = jsObj(web);
		js.openVideo("视频", "http://127.0.0.1/files/v.mp4");
		VideoViewPlayingActivity video = follow(web[0], VideoViewPlayingActivity.class);
		assertEquals("视频", ((TextView) video.findViewById(R.id.actionbarText)).getText().toString());
		assertEquals("http://127.0.0.1/files/v.mp4",
				shadowOf((VideoView) video.findViewById(R.id.surfaceView1)).getVideoURIString());

		// MediaInfo takes a duration and a preparation delay: 60000 ms long, prepared after 10 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(60000, 10));
		js.openMedia("音频", MP3);
		MediaPlayerActivity media = follow(web[0], MediaPlayerActivity.class);
		FileEntity file = ((ArrayList<FileEntity>) media.getIntent().getSerializableExtra("medias")).get(0);
		assertEquals(MP3, file.getAttachmentPath());
		final Button play = (Button) media.findViewById(R.id.play_btn);
		// The button reads "暂停" once playback has started after preparing; each click then toggles
		// between "播放" and "暂停".
		waitFor(() -> "暂停".equals(play.getText().toString()));
		play.performClick();
		assertEquals("播放", play.getText().toString());
		play.performClick();
		assertEquals("暂停", play.getText().toString());

		js.openPicture("图集", "说明", "2024-05-28", 1,
				new String[] { "http://127.0.0.1/a.png", "http://127.0.0.1/b.png" });
		// Index 1 of two pictures makes the counter read "2/", counted from one.
		ImageBrowsActivity browser = follow(web[0], ImageBrowsActivity.class);
		assertEquals("2/", ((TextView) browser.findViewById(R.id.imageShotPrefixNumber)).getText().toString());
		assertEquals("说明", ((TextView) browser.findViewById(R.id.imageShotDescription)).getText().toString());
		assertEquals(View.GONE, browser.findViewById(R.id.imageShotNowShot).getVisibility());
	}

	@Test
	public void callTelDialsAndMapSearchNeedsTheNetwork() {
		Activity[] web = new Activity[1];
		JSInterface js = jsObj(web);
		js.callTel("12345");
		Intent dial = shadowOf(web[0]).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		// A blank number starts nothing.
		js.callTel(" ");
		assertNull(shadowOf(web[0]).getNextStartedActivity());

		// mapSearch takes longitude first and latitude second; the intent carries each under its
		// own extra name.
		js.mapSearch(110.2, 30.1, "市政府");
		Intent map = shadowOf(web[0]).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(30.1, map.getDoubleExtra("latitude", 0), 0);
		assertEquals(110.2, map.getDoubleExtra("longitude", 0), 0);
		assertEquals("市政府", map.getStringExtra("address"));
		// Removing the active network makes mapSearch show a toast and start nothing.
		shadowOf((ConnectivityManager) web[0].getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		js.mapSearch(110.2, 30.1, "市政府");
		assertEquals("没有网络连接，无法使用地图", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web[0]).getNextStartedActivity());
	}

	@Test
	public void registerBackAndToastAndFinshCloseTheWebScreen() {
		Activity[] web = new Activity[1];
		jsObj(web).registerBack("lisi", "李四", "pw", "注册成功");
		assertTrue(web[0].isFinishing());
		// registerBack finishes the screen with result code 1 and shows the given message.
		assertEquals(1, shadowOf(web[0]).getResultCode());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The 1 passed here is not the result code: the screen still finishes with RESULT_OK.
		jsObj(web).toastAndFinsh("密码已发送", 1);
		assertTrue(web[0].isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web[0]).getResultCode());
		assertEquals("密码已发送", ShadowToast.getTextOfLatestToast());
	}
}
