/*
 * Binds one NewsEntity through each of three adapters and checks the row views they return. A
 * plain Activity supplies the context and a FrameLayout the parent. The entry's image URL points
 * at the sample picture on the test server, and images load asynchronously, so each test waits for
 * a drawable.
 */
package com.draleto.gzxhs.lib.adapter;

import static com.draleto.gzxhs.lib.frament.CommonActivityPagesTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The adapters that no screen uses, each binding a row from a NewsEntity. */
public class AdaptersTest extends AppTest {
	private Activity activity;
	private FrameLayout parent;
	/**
	 * JUnit creates a new instance for each test, so oneEntry always adds to an empty list.
	 */
	private ArrayList<NewsEntity> items = new ArrayList<NewsEntity>();

	@Before
	public void oneEntry() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		NewsEntity news = new NewsEntity();
		news.setTitle("青山景区");
		news.setSummary("山清水秀。");
		news.setBrowseCout(7);
		// The server root is the base URL with /xhcitynm and everything after it removed.
		news.setImageUrl(server.getBaseUrl().replaceAll("/xhcitynm.*", "") + "/files/pic.png");
		// Empty coordinates make the map button fail with a toast.
		news.setLatitude("");
		news.setLongitude("");
		items.add(news);
	}

	private static ImageView image(View row, int id) throws Exception {
		final ImageView image = (ImageView) row.findViewById(id);
		waitFor(() -> image.getDrawable() != null);
		return image;
	}

	@Test
	public void featureScenicRowAndItsMapWithoutCoordinates() throws Exception {
		View row = new FeatureScenicAdapter(activity, items).getView(0, null, parent);
		assertEquals("青山景区", text(row, R.id.tourParkName));
		assertEquals("山清水秀。", text(row, R.id.tourParkDescription));
		// The browse count is shown as plain text.
		assertEquals("7", text(row, R.id.tourFavCounts));
		image(row, R.id.tourImage);
		row.findViewById(R.id.btnLocation).performClick();
		assertEquals("定位错误，请刷新后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsTVRowShowsImageAndTitleWithoutCount() throws Exception {
		View row = new NewsTVAdapter(activity, items).getView(0, null, parent);
		assertEquals("青山景区", text(row, R.id.newsTitle));
		// This row hides its comment count view.
		assertEquals(View.GONE, row.findViewById(R.id.newsCommentCounts).getVisibility());
		image(row, R.id.imagePreview);
	}

	@Test
	public void figureFilmRowShowsAWideImageAndTitle() throws Exception {
		View row = new FigureFilmAdapter(activity, items).getView(0, null, parent);
		assertEquals("青山景区", text(row, R.id.arrayPicTitle));
		assertEquals(View.GONE, row.findViewById(R.id.arrayPic).getVisibility());
		ImageView image = image(row, R.id.arrayPicimageview);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, image.getLayoutParams().width);
		// The image fills the screen width at 16:9, using integer division: a width of 480 px
		// gives 480 × 9 / 16 = 270 px of height.
		assertEquals(width * 9 / 16, image.getLayoutParams().height);
	}
}
