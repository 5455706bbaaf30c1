/*
 * Checks the article screen: the URL it loads, the comment badge, and where its buttons and
 * in-page links lead. Each test builds a NewsEntity pointing at the test server and opens the
 * screen with a topic or a title extra. That extra decides the title passed on to linked screens.
 * Link handling is driven by calling the WebView client's shouldOverrideUrlLoading directly and
 * reading the next started intent.
 */
package com.draleto.gzxhs.lib.activity;

import static com.draleto.gzxhs.lib.frament.CommonActivityPagesTest.assertDial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebNewsDetailActivityTest extends AppTest {

	/**
	 * Opens the screen under a topic whose title linked screens receive as their own title.
	 */
	private WebNewsDetailActivity open(String id, int comments) {
		MainTopicEntity topic = new MainTopicEntity();
		topic.setTitle("要闻");
		return open(id, comments, new Intent().putExtra("topic", topic));
	}

	private WebNewsDetailActivity open(String id, int comments, Intent intent) {
		NewsEntity news = new NewsEntity();
		news.setId(id);
		news.setTitle("夏季防汛工作全面启动");
		news.setSummary("各部门已落实防汛值班制度。");
		news.setCommentCout(comments);
		// The page lives at the server root, outside the /xhcity API path.
		news.setWebUrl(host() + "/news?id=" + id);
		return Robolectric.buildActivity(WebNewsDetailActivity.class, intent.putExtra("NEWS", news)).setup().get();
	}

	private static String host() {
		// The server root is the base URL cut just before its /xhcity path.
		return server.getBaseUrl().substring(0, server.getBaseUrl().indexOf("/xhcity"));
	}

	private static String loaded(WebNewsDetailActivity activity) throws Exception {
		final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.articleWebView));
		// The URL is loaded after setup returns, so it is awaited.
		waitFor(() -> web.getLastLoadedUrl() != null);
		return web.getLastLoadedUrl();
	}

	@Test
	public void showsThePageWithTheUserAndOpensCommentsShareAndLinks() throws Exception {
		UserBaseEntity user = new UserBaseEntity();
		user.setUserId("zhangsan");
		user.setUserName("张三");
		MyApplication.getApplication().loginUser = user;
		WebNewsDetailActivity activity = open("n2-01", 2);
		// With a user logged in, the user's id and name are appended as query parameters. The name
		// is UTF-8 percent-encoded, so its two characters become six escaped bytes.
		assertEquals(host() + "/news?id=n2-01&userId=zhangsan&userName=%E5%BC%A0%E4%B8%89",
				loaded(activity));
		TextView redDot = (TextView) activity.findViewById(R.id.redDot);
		// The badge shows the comment count passed in. A count of zero hides it, as the last test
		// shows.
		assertEquals("2", redDot.getText().toString());
		assertEquals(View.VISIBLE, redDot.getVisibility());

		activity.findViewById(R.id.btnComment).performClick();
		Intent comment = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("n2-01", ((NewsEntity) comment.getSerializableExtra("NEWS")).getId());

		activity.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("夏季防汛工作全面启动", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is the title, then the summary, then a link line ending with the article
		// URL. The part in between is not checked.
		assertTrue(text, text.startsWith("夏季防汛工作全面启动\n各部门已落实防汛值班制度。\n")
				&& text.endsWith("链接：" + host() + "/news?id=n2-01"));

		WebView web = (WebView) activity.findViewById(R.id.articleWebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A news link on the same server is taken over. It opens the list detail screen with the
		// id parsed from the query, the topic's title and the URL.
		assertTrue(client.shouldOverrideUrlLoading(web, host() + "/news?id=n2-02"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("n2-02", ((NewsEntity) detail.getSerializableExtra("NEWS")).getId());
		assertEquals("要闻", detail.getStringExtra("titleName"));
		assertEquals(host() + "/news?id=n2-02", detail.getStringExtra("url"));
		// Any other page on the server opens MyApplication.webviewClazz with the URL.
		assertTrue(client.shouldOverrideUrlLoading(web, host() + "/about.html"));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyApplication.webviewClazz.getName(), page.getComponent().getClassName());
		assertEquals(host() + "/about.html", page.getStringExtra("url"));

		// Further query parameters are read too: the title parameter fills the entry's title next
		// to its id.
		assertTrue(client.shouldOverrideUrlLoading(web, host() + "/news?id=n2-03&title=防汛&columnId=101&from=app"));
		NewsEntity linked = (NewsEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("NEWS");
		assertEquals("n2-03 防汛", linked.getId() + " " + linked.getTitle());
		// A tel: link becomes a dial intent, checked by assertDial.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:0000-96777"));
		assertDial("0000-96777", shadowOf(activity).getNextStartedActivity());
		// Keys the screen does not handle return false.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void withATitleAndNoTopicLinksOpenUnderThatTitle() throws Exception {
		// Without a topic, the title extra is passed on: as titleName to the news screen and as
		// title to the plain page screen.
		WebNewsDetailActivity activity = open("n2-01", 0, new Intent().putExtra("title", "专题"));
		WebView web = (WebView) activity.findViewById(R.id.articleWebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, host() + "/news?id=n2-02");
		assertEquals("专题", shadowOf(activity).getNextStartedActivity().getStringExtra("titleName"));
		client.shouldOverrideUrlLoading(web, host() + "/about.html");
		assertEquals("专题", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void aMissingPageShowsTheErrorPageAndNoCommentsHideTheBadge() throws Exception {
		WebNewsDetailActivity activity = open("no-such-news", 0);
		// A news id the server does not know loads the bundled error page instead.
		assertEquals("file:///android_asset/404error.html", loaded(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.redDot).getVisibility());
	}
}
