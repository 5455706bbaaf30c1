/*
 * Drives each page of CommonActivity for the "便民" column against the test server's data. The flow
 * is: fetch and store the column tree, open the activity with a topic and a start index, switch
 * the ViewPager to a page, and wait until its list adapter holds enough rows. Rows are then bound
 * directly through the adapter, and their texts, images and the intents started by taps and
 * buttons are checked. The fields activity, pager, list and page are shared state set by open and
 * show, so each test calls open first and show before row, tap or click on the page. The static
 * helpers text, assertDial and assertMap are also used by RecycledRowsTest.
 */
package com.draleto.gzxhs.lib.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.SuggestCommentActivity;
import com.draleto.gzxhs.lib.activity.WebDetailActivity;
import com.draleto.gzxhs.lib.activity.WebListDetailActivity;
import com.draleto.gzxhs.lib.activity.WebNewsDetailActivity;
import com.draleto.gzxhs.lib.activity.hot.ReportNewActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageBrowsActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageShotActivity;
import com.draleto.gzxhs.lib.activity.tour.TourCompainActivity;
import com.draleto.gzxhs.lib.activity.tv.VideoRecordActivity;
import com.draleto.gzxhs.lib.activity.videoview.VideoViewPlayingActivity;
import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.PLAPhotoListEntity;
import com.draleto.gzxhs.lib.entity.VideoInfoData;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.nm.Constant;
import com.draleto.gzxhs.nm.activity.CommonActivity;
import com.draleto.gzxhs.view.PullToRefreshView;
import com.draleto.map.LocationActivity;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pages of CommonActivity opened on column 200 "便民", against the server replacement. */
public class CommonActivityPagesTest extends AppTest {
	/**
	 * Set by open(); next() reads started intents from this instance, so a test that reopens the
	 * activity switches the source of intents.
	 */
	private CommonActivity activity;
	private ViewPager pager;
	/**
	 * List of the page last passed to show(); row() and tap() always act on it, so showing another
	 * page redirects them.
	 */
	private AbsListView list;
	private View page;

	/** The server's columns saved as the launcher saves them. */
	@Before
	public void saveColumns() throws Exception {
		// A one-element array lets the anonymous handler set the flag, which a plain local boolean
		// could not.
		final boolean[] saved = { false };
		// Requests the columns as a typed BaseJsonData list and stores them with MainTopicDb, so
		// that getMainMenuByParentId in the tests finds the server's tree. Setup blocks until
		// onSuccess has saved them.
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<ArrayList<MainTopicEntity>>>() {
		}.getType(), HostUrl.getIntence().getColumnsParams(), new DataResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object content) {
				MainTopicDb.getIntence().saveMainTopics((List<MainTopicEntity>) content);
				saved[0] = true;
			}
		});
		waitFor(() -> saved[0]);
	}

	private void open(MainTopicEntity topic, int index) {
		// "index" chooses the pager page the activity starts on;
		// aPageOpenedByIndexLoadsWithoutAnotherTap relies on it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("index", index);
		activity = Robolectric.buildActivity(CommonActivity.class, intent.putExtra("topic", topic)).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.subViewContainer);
	}

	private void openBianmin() {
		// Takes entry 1 of the top-level columns (parent id "0"), which requires the server to
		// list the "便民" column second.
		open(MainTopicDb.getIntence().getMainMenuByParentId("0").get(1), 0);
	}

	private Fragment fragment(int i) {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	/** Shows page i and waits until its list holds rows (headers counted). */
	private View show(int i, final int rows) throws Exception {
		pager.setCurrentItem(i);
		page = fragment(i).getView();
		View v = page.findViewById(R.id.listViewVertical);
		// Falls back to arrayListView when the page has no listViewVertical, so row() and tap()
		// work for both layouts.
		list = (AbsListView) (v != null ? v : page.findViewById(R.id.arrayListView));
		// The count includes header rows, so show(1, 4) on a page with one header waits for at
		// least three real entries.
		waitFor(() -> list.getAdapter().getCount() >= rows);
		return page;
	}

	private View row(int position) {
		// Binds a fresh row with no convertView, so each call inflates and binds on its own,
		// independent of what the list has on screen.
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void image(View v, int id) throws Exception {
		final ImageView image = (ImageView) v.findViewById(id);
		// Only waits until a drawable has been set; the image content itself is not checked.
		waitFor(() -> image.getDrawable() != null);
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent tap(int position) {
		// A null view and id 0 are enough because the position is all the item listener needs;
		// positions include header rows.
		list.performItemClick(null, position, 0);
		return next();
	}

	private Intent click(View v, int id) {
		v.findViewById(id).performClick();
		return next();
	}

	private static void assertOpens(Class<?> clazz, Intent intent) {
		assertEquals(clazz.getName(), intent.getComponent().getClassName());
	}

	/** Asserts the intent opens clazz on the entry with this id: its url, title and NEWS. */
	private static void assertDetail(Class<?> clazz, String id, String title, Intent intent) {
		assertOpens(clazz, intent);
		// The expected url is the server host with everything from "/xhcitynm" on removed,
		// followed by "/news?id=" and the entry id.
		assertEquals(server.getBaseUrl().replaceAll("/xhcitynm.*", "") + "/news?id=" + id, intent.getStringExtra("url"));
		// Some screens take the title under "title" and others under "titleName"; whichever one is
		// set must equal the expected title.
		assertEquals(title, intent.getStringExtra("title") != null ? intent.getStringExtra("title")
				: intent.getStringExtra("titleName"));
		NewsEntity news = (NewsEntity) intent.getSerializableExtra("NEWS");
		// NEWS is optional: when it is absent the comparison passes trivially, and when present
		// its id must match.
		assertEquals(id, news == null ? id : news.getId());
	}

	private static void assertTopic(String id, Intent intent) {
		assertEquals(id, ((MainTopicEntity) intent.getSerializableExtra("topic")).getId());
	}

	public static void assertDial(String phone, Intent intent) {
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:" + phone, intent.getData().toString());
	}

	public static void assertMap(double latitude, double longitude, Intent intent) {
		assertOpens(LocationActivity.class, intent);
		// A delta of 0 demands exact coordinates; a missing extra falls back to 0 and fails.
		assertEquals(latitude, intent.getDoubleExtra("latitude", 0), 0);
		assertEquals(longitude, intent.getDoubleExtra("longitude", 0), 0);
	}

	@Test
	public void publicPagesLoadFromThePublicServerAndGroupsOpenTheirNews() throws Exception {
		// Points Constant.baseUrl at a port nothing listens on, so this page can load only from
		// the public server. The finally block restores the test server url for the tests that
		// follow.
		Constant.baseUrl = "http://127.0.0.1:1/xhcitynm/port/PostServices.aspx?";
		try {
			openBianmin();
			show(0, 2);
			View group = row(0);
			assertEquals("新闻发布会通报经济运行情况", text(group, R.id.xinhua_topicnews_title));
			assertEquals("2024-05-21", text(group, R.id.xinhuaGroupTime));
			image(group, R.id.xinhua_topicnews_image);
			ViewGroup others = (ViewGroup) group.findViewById(R.id.xinhua2ndList);
			// The group's other news are added as child views, four here; the fourth opens "p1a-3"
			// and is marked isPublic.
			assertEquals(4, others.getChildCount());
			others.getChildAt(3).performClick();
			Intent intent = next();
			assertDetail(WebNewsDetailActivity.class, "p1a-3", "发布会回答记者提问", intent);
			assertTrue(intent.getBooleanExtra("isPublic", false));
			// Tapping the group row itself opens its head news, p1a-1.
			assertDetail(WebNewsDetailActivity.class, "p1a-1", "新闻发布会通报经济运行情况", tap(0));
			show(20, 2);
			assertEquals("公开课：垃圾分类", text(row(0), R.id.arrayPicTitle));
		} finally {
			Constant.baseUrl = server.getBaseUrl();
		}
	}

	@Test
	public void newsPagesBindTheirRowsAndOpenTheNews() throws Exception {
		openBianmin();
		show(1, 4);
		View news = row(1);
		assertEquals("关于端午节放假的通知", text(news, R.id.newsTitle));
		assertEquals("端午节放假三天。", text(news, R.id.newsDescription));
		// newsCommentCounts holds the entry's month and day here, not a count.
		assertEquals("05-09", text(news, R.id.newsCommentCounts));
		assertDetail(WebNewsDetailActivity.class, "n1-1", "关于端午节放假的通知", tap(1));
		show(13, 4);
		View trip = row(1);
		assertEquals("古镇一日游", text(trip, R.id.gointoTitleGeneral));
		assertEquals("乘坐旅游专线可直达古镇。", text(trip, R.id.gointoAbsGeneral));
		image(trip, R.id.gointoImg_General);
		assertMap(30.0987, 110.1922, click(trip, R.id.btnLocation));
		View noPlace = row(3);
		// Entry 3 lacks coordinates, so its map button is hidden; a click on it still shows the
		// location-error toast instead of starting the map.
		assertEquals(View.GONE, noPlace.findViewById(R.id.btnLocation).getVisibility());
		noPlace.findViewById(R.id.btnLocation).performClick();
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());
		assertDetail(WebNewsDetailActivity.class, "t1-2", "湖滨骑行路线", tap(2));
	}

	@Test
	public void listPageLoadsWhenShownAndOpensTheEntry() throws Exception {
		openBianmin();
		show(0, 2);
		// Page 2's list is still empty while page 0 is current, which shows that loading waits
		// until the page is shown.
		assertEquals(0, ((AbsListView) fragment(2).getView().findViewById(R.id.listViewVertical)).getCount());
		show(2, 2);
		View entry = row(1);
		assertEquals("营业执照办理指南", text(entry, R.id.facTitle));
		assertEquals("个体工商户营业执照办理流程。", text(entry, R.id.facDescription));
		assertEquals("59", text(entry, R.id.facVisitCounts));
		assertDetail(WebListDetailActivity.class, "m1-2", "营业执照办理指南", tap(1));
	}

	@Test
	public void gridPagesShowTitleAndImageAndOpenTheEntry() throws Exception {
		openBianmin();
		show(8, 3);
		View cell = row(2);
		assertEquals("公积金业务办理", text(cell, R.id.officeOnlineBtnText));
		image(cell, R.id.officeOnlineBtnIcon);
		assertDetail(WebListDetailActivity.class, "f4-3", "公积金业务办理", tap(2));
		show(9, 2);
		assertEquals("市交通局", text(row(0), R.id.officeOnlineBtnText));
	}

	@Test
	public void webPagesLoadTheColumnUrlAndLinksOpenTheirScreen() throws Exception {
		openBianmin();
		String host = server.getBaseUrl().replaceAll("/xhcitynm.*", "");
		Class<?>[] screens = { WebListDetailActivity.class, WebDetailActivity.class };
		String[] urls = { host + "/news?id=m1-1", host + "/news?id=n2-03" };
		for (int i = 0; i < 2; i++) {
			// Web pages 3 and 4 have no list, so the main looper is idled instead of calling
			// show(), letting the WebView load the column url.
			pager.setCurrentItem(3 + i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			WebView web = (WebView) fragment(3 + i).getView().findViewById(R.id.webView1);
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
			// A link inside the page must be intercepted (true) and open the page's detail screen
			// with that url and the page's title, rather than load in place.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/x"));
			Intent intent = next();
			assertOpens(screens[i], intent);
			assertEquals(host + "/x", intent.getStringExtra("url"));
			assertEquals(i == 0 ? "政务网站" : "便民网页", intent.getStringExtra("title"));
		}
	}

	/** Types the word, searches and waits for the one matching row; its text highlights the word. */
	private View search(int i, String word, int id) throws Exception {
		show(i, 2);
		((EditText) page.findViewById(R.id.searchEditText)).setText(" " + word + " ");
		page.findViewById(R.id.searchButton).performClick();
		// The page holds more rows before the search; exactly one must remain.
		waitFor(() -> list.getCount() == 1);
		View row = row(0);
		Spanned shown = (Spanned) ((TextView) row.findViewById(id)).getText();
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(word, shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());
		// The OR with 0xff000000 forces full alpha, so a red stored without alpha still equals
		// Color.RED.
		assertEquals(Color.RED, spans[0].getForegroundColor() | 0xff000000);
		return row;
	}

	@Test
	public void searchPagesHighlightTheWordDialAndShowTheMap() throws Exception {
		openBianmin();
		View tel = search(5, "燃气", R.id.telCompanyName);
		assertEquals("电话：0000-96777", text(tel, R.id.telTelNumber));
		assertDial("0000-96777", click(tel, R.id.telBtnDial));
		// The gas company entry has no coordinates, so its map button only shows the toast.
		tel.findViewById(R.id.btnLocation).performClick();
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());
		assertDetail(WebDetailActivity.class, "f1-3", "燃气抢修电话", tap(0));

		// On the bank page the word is highlighted in the address field, locationName, rather than
		// in the name.
		View bank = search(6, "新华", R.id.locationName);
		assertEquals("示例银行新华街支行", text(bank, R.id.telCompanyName));
		bank.findViewById(R.id.btnLocation).performClick();
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());

		View fast = search(7, "顺捷", R.id.telCompanyName);
		assertEquals("示例市中山路30号", text(fast, R.id.locationName));
		assertDial("0000-5551001", click(fast, R.id.telBtnDial));
		assertMap(30.1021, 110.2034, click(fast, R.id.btnLocation));
	}

	@Test
	public void reportPagesBindTheirRowsAndButtonsOpenTheForm() throws Exception {
		openBianmin();
		int[] pages = { 10, 17 };
		Class<?>[] details = { WebDetailActivity.class, WebListDetailActivity.class };
		Class<?>[] forms = { ReportNewActivity.class, TourCompainActivity.class };
		// Each inner array holds the entry id, title, date, detail text and the topic id the form
		// button must pass on.
		String[][] first = { { "i1-1", "最受欢迎的公园评选", "2024-05-22 09:03:00", "请为你喜欢的公园投票。", "211" },
				{ "t3-1", "景区门票多收费", "2024-05-20 15:45:00", "游客反映景区门票多收费，已处理。", "218" } };
		for (int i = 0; i < 2; i++) {
			show(pages[i], 2);
			View report = row(0);
			assertEquals(first[i][1], text(report, R.id.MultimediaTitle));
			assertEquals(first[i][2], text(report, R.id.MultimediaDate));
			assertEquals(first[i][3], text(report, R.id.MultimediaDetail));
			assertDetail(details[i], first[i][0], first[i][1], tap(0));
			// The publish button belongs to the page, not the row, and opens the form with the
			// current column as its topic.
			Intent form = click(page, R.id.btnPublishReport);
			assertOpens(forms[i], form);
			assertTopic(first[i][4], form);
		}
	}

	@Test
	public void twitterPageShowsPostsWithTheirPictures() throws Exception {
		openBianmin();
		show(11, 3);
		View post = row(1);
		assertEquals("人行道被占", text(post, R.id.twitterTitle));
		assertEquals("建设路人行道被车辆占用。", text(post, R.id.twitterAbstract));
		assertEquals("0", text(post, R.id.twitterCounts));
		assertEquals("2024-05-22", text(post, R.id.twitterTime));
		image(post, R.id.twitterImg1);
		image(post, R.id.twitterImg2);
		// Row 2 has no pictures, so its first image view is gone while row 1 shows two.
		assertEquals(View.GONE, row(2).findViewById(R.id.twitterImg1).getVisibility());
		assertDetail(WebDetailActivity.class, "i3-2", "人行道被占", tap(1));
	}

	@Test
	public void suggestionPageBindsItsRowsAndTheButtonOpensTheForm() throws Exception {
		openBianmin();
		show(12, 2);
		View suggestion = row(0);
		assertEquals("建议增加公交班次", text(suggestion, R.id.commentUserName));
		assertEquals("2024-05-24 08:56:00", text(suggestion, R.id.commentPubdate));
		assertEquals("早高峰公交太挤，建议增加班次。", text(suggestion, R.id.commentContent));
		assertDetail(WebListDetailActivity.class, "i2-1", "建议增加公交班次", tap(0));
		Intent form = click(page, R.id.btnPublishReport);
		assertOpens(SuggestCommentActivity.class, form);
		assertTopic("213", form);
	}

	@Test
	public void photoPageBrowsesAnEntryAndTheButtonTakesAPhoto() throws Exception {
		openBianmin();
		show(14, 2);
		View photo = row(1);
		assertEquals("滨江大道实况", text(photo, R.id.tvTitle));
		image(photo, R.id.imageBoxWaterFall);
		Intent browse = tap(1);
		assertOpens(ImageBrowsActivity.class, browse);
		// The browse intent carries the whole photo entry with its three files, plus the column
		// topic.
		assertEquals(3, ((PLAPhotoListEntity) browse.getSerializableExtra("photoList")).getFiles().size());
		assertTopic("215", browse);
		Intent shot = click(page, R.id.btnImageShot);
		assertOpens(ImageShotActivity.class, shot);
		assertTopic("215", shot);
	}

	@Test
	public void businessPagesBindTheirRowsDialAndOpenTheEntry() throws Exception {
		openBianmin();
		show(15, 3);
		View price = row(0);
		assertEquals("青山景区", text(price, R.id.pricePlaceName));
		assertEquals("60元", text(price, R.id.pricePlacePrice));
		assertEquals("示例市青山路1号", text(price, R.id.priceLocation));
		image(price, R.id.imagePreview);
		assertDial("0000-5552001", click(price, R.id.telBtnDial));
		assertMap(30.1105, 110.2150, click(price, R.id.btnLocation));
		assertDetail(WebListDetailActivity.class, "t5-1", "青山景区", tap(0));

		show(16, 2);
		View tel = row(1);
		assertEquals("旅游投诉电话", text(tel, R.id.pricePlaceName));
		assertEquals("示例市广场路2号", text(tel, R.id.priceLocation));
		assertEquals("0000-5553002", text(tel, R.id.pricePlaceTelNumber));
		assertDial("0000-5553002", click(tel, R.id.telBtnDial));

		show(22, 2);
		View mail = row(1);
		assertEquals("城西邮政所", text(mail, R.id.mailTitle));
		assertEquals("示例市西环路5号", text(mail, R.id.mailSummary));
		assertDetail(WebListDetailActivity.class, "e1-2", "城西邮政所", tap(1));
	}

	@Test
	public void videoPagesPlayUploadAndOpenFilms() throws Exception {
		openBianmin();
		show(18, 2);
		View tv = row(0);
		assertEquals("示例新闻联播", text(tv, R.id.arrayPicTitle));
		image(tv, R.id.arrayPicimageview);
		// The upload button is hidden on page 18, while page 19 shows one that opens
		// VideoRecordActivity for topic 220.
		assertEquals(View.GONE, page.findViewById(R.id.btnUploadVideoShot).getVisibility());
		Intent play = tap(0);
		assertOpens(VideoViewPlayingActivity.class, play);
		@SuppressWarnings("unchecked")
		VideoInfoData video = ((ArrayList<VideoInfoData>) play.getSerializableExtra("videos")).get(0);
		assertEquals("示例新闻联播", video.getTitle());
		// The video url is made absolute on the server host, the same way detail urls are.
		assertEquals(server.getBaseUrl().replaceAll("/xhcitynm.*", "") + "/files/video.mp4", video.getUrl());

		show(19, 2);
		assertEquals("拍客：雨后彩虹", text(row(0), R.id.arrayPicTitle));
		Intent record = click(page, R.id.btnUploadVideoShot);
		assertOpens(VideoRecordActivity.class, record);
		assertTopic("220", record);

		show(21, 2);
		assertEquals("话剧演出预告", text(row(1), R.id.arrayLongPicTitle));
		assertDetail(WebListDetailActivity.class, "e2-2", "话剧演出预告", tap(1));
	}

	@Test
	public void aPageOpenedByIndexLoadsWithoutAnotherTap() throws Exception {
		open(MainTopicDb.getIntence().getMainMenuByParentId("0").get(1), 18);
		// With index 18 the pager starts on that page, and show(18, 2) then only waits, proving no
		// extra page change is needed to load it.
		assertEquals(18, pager.getCurrentItem());
		show(18, 2);
		assertEquals("示例新闻联播", text(row(0), R.id.arrayPicTitle));
	}

	/** Pulls the list's footer up by a drag on the refresh view, the list scrolled to its end. */
	private void pullUp() throws Exception {
		// The list is scrolled to its last row and the looper idled before the drag, so the pull
		// acts on the list's end.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View refresh = page.findViewById(R.id.main_pull_refresh_view);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The sequence is down at y 300, moves to 250 and 100, and up at 100: a 200-pixel upward
		// drag with every event sharing one timestamp.
		float[] ys = { 300, 250, 100, 100 };
		for (int i = 0; i < 4; i++) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void listPagesPageEmptyAndWithoutNetwork() throws Exception {
		// Opens the first child of column 100 with otherName set to "M1"; its list returns 10
		// rows, then 2 more, then none.
		MainTopicEntity news = MainTopicDb.getIntence().getMainMenuByParentId("100").get(0);
		news.setOtherName("M1");
		open(news, 0);
		show(0, 10);
		assertEquals(10, list.getCount());
		pullUp();
		// The first pull-up adds the last 2 rows; the second finds nothing and shows the "no more
		// data" toast.
		waitFor(() -> list.getCount() == 12);
		pullUp();
		assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
		PullToRefreshView refresh = (PullToRefreshView) page.findViewById(R.id.main_pull_refresh_view);
		// A header refresh reloads the first page, dropping the list back to 10 rows.
		refresh.runHeaderRefresh();
		waitFor(() -> list.getCount() == 10);

		// With no active network, the refresh only shows a toast and the 10 rows stay.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		refresh.runHeaderRefresh();
		assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(10, list.getCount());
	}

	@Test
	public void aSearchWithoutResultShowsTheEmptyView() throws Exception {
		openBianmin();
		show(5, 3);
		// The empty view starts hidden while rows exist; a search with no match swaps it in and
		// hides the list.
		assertEquals(View.GONE, page.findViewById(R.id.empty).getVisibility());
		((EditText) page.findViewById(R.id.searchEditText)).setText("无此号码");
		page.findViewById(R.id.searchButton).performClick();
		waitFor(() -> list.getCount() == 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}
}
