/*
 * Exercises the image browser: the page counter, the hidden description, saving the shown image to
 * external storage, and the button that opens the shot form under the same topic. Saving reads the
 * picture from ImageLoader's cache. The test therefore waits for the loaded picture, and checks
 * that a page whose image is not cached refuses to save.
 */
package com.draleto.gzxhs.lib.activity.tour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.AttachmentEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.PLAPhotoListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class ImageBrowsActivityTest extends AppTest {

	/**
	 * Wraps each URL as an attachment thumbnail and opens the browser at the given page index
	 * under column 215.
	 */
	private static ImageBrowsActivity open(String detail, int index, String... urls) {
		ArrayList<AttachmentEntity> files = new ArrayList<AttachmentEntity>();
		for (String url : urls) {
			AttachmentEntity file = new AttachmentEntity();
			file.setFileThumbURL(url);
			files.add(file);
		}
		PLAPhotoListEntity photos = new PLAPhotoListEntity();
		photos.setDetail(detail);
		photos.setFiles(files);
		MainTopicEntity topic = new MainTopicEntity();
		topic.setId("215");
		return Robolectric.buildActivity(ImageBrowsActivity.class, new Intent()
				.putExtra("photoList", photos).putExtra("index", index).putExtra("topic", topic))
				.setup().get();
	}

	private static String text(ImageBrowsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void countsPagesSavesShownImagesAndOpensTheShot() throws Exception {
		// External storage is marked mounted before anything is saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String host = server.getBaseUrl().substring(0, server.getBaseUrl().indexOf("/xhcity"));
		final String shown = host + "/files/pic.png";
		// Index 1 opens on the second of two images. The first URL names a file the server does
		// not serve, so that page is never cached.
		ImageBrowsActivity activity = open("null", 1, host + "/files/none.png", shown);
		// The counter is split across two views: the current page with a slash, then the total,
		// here "2/" and "2".
		assertEquals("2/", text(activity, R.id.imageShotPrefixNumber));
		assertEquals("2", text(activity, R.id.imageShotTailfixNumber));
		// A detail holding the text "null" is hidden, just as a null detail is hidden further
		// down.
		assertEquals(View.GONE, activity.findViewById(R.id.imageShotDescription).getVisibility());

		// The save reads the bitmap from ImageLoader's cache by URL, so the test waits until the
		// bitmap is there.
		waitFor(() -> ImageLoader.getIntence(null).getBitmapByCache(shown) != null);
		activity.findViewById(R.id.imageDownload).performClick();
		File folder = new File(Environment.getExternalStorageDirectory(), "myphoto");
		assertEquals("文件已保存到：" + folder.getPath(), ShadowToast.getTextOfLatestToast());
		// Exactly one file is written to the myphoto folder.
		assertEquals(1, folder.list().length);

		((ViewPager) activity.findViewById(R.id.imageShotPage)).setCurrentItem(0);
		// Moving the pager updates the counter to the first page.
		assertEquals("1/", text(activity, R.id.imageShotPrefixNumber));
		activity.findViewById(R.id.imageDownload).performClick();
		// The missing image was never cached, so the save is refused and the folder still holds
		// one file.
		assertEquals("图片未下载完成，操作无效", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder.list().length);

		activity = open(null, 0, shown);
		assertEquals(View.GONE, activity.findViewById(R.id.imageShotDescription).getVisibility());
		// The shot button opens MyApplication.imgShotClazz and hands on the topic, so the new shot
		// goes to the same column.
		activity.findViewById(R.id.imageShotNowShot).performClick();
		Intent shot = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyApplication.imgShotClazz.getName(), shot.getComponent().getClassName());
		assertEquals("215", ((MainTopicEntity) shot.getSerializableExtra("topic")).getId());

		// An empty photo list with no index and no topic still opens the screen, and saving is
		// refused with the same toast.
		activity = Robolectric.buildActivity(ImageBrowsActivity.class,
				new Intent().putExtra("photoList", new PLAPhotoListEntity())).setup().get();
		activity.findViewById(R.id.imageDownload).performClick();
		assertEquals("图片未下载完成，操作无效", ShadowToast.getTextOfLatestToast());
	}
}
