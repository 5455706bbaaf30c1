/*
 * Drives the report forms end to end. Each form is opened for a column through a topic extra, its
 * title and content fields are filled, pictures are attached through a faked gallery result, and
 * the form is submitted. A missing field must stop the submit with a toast and no dialog. A valid
 * post must close the screen and then appear on the column's first page when fetched back through
 * HttpClient. Titles carry System.nanoTime so each run finds its own entry among posts left on the
 * shared server by earlier runs.
 */
package com.draleto.gzxhs.lib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.hot.ReportNewActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageShotActivity;
import com.draleto.gzxhs.lib.activity.tour.TourCompainActivity;
import com.draleto.gzxhs.lib.activity.tv.VideoRecordActivity;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

public class FormsTest extends AppTest {
	/**
	 * Sample picture read from the stubs folder. Attached files are copies of it, and downloaded
	 * files are compared with its bytes.
	 */
	private static final File PIC = new File("stubs/data/files/pic.png");

	private static <T extends Activity> T open(Class<T> form, String columnId, String title,
			String content) {
		MainTopicEntity topic = new MainTopicEntity();
		topic.setId(columnId);
		// The topic extra carries only the column id the form posts to.
		T activity = Robolectric.buildActivity(form, new Intent().putExtra("topic", topic)).setup().get();
		((EditText) activity.findViewById(R.id.reportTitle)).setText(title);
		((EditText) activity.findViewById(R.id.reportContent)).setText(content);
		return activity;
	}

	/** Clicks the button and answers its gallery request with a copy of the sample picture. */
	private static void pick(Activity activity, int button) throws Exception {
		activity.findViewById(button).performClick();
		// The click must have started an activity for result, because its request intent is the
		// one answered below.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Each pick gets a fresh cache file named by nanoTime, so Files.copy, which refuses an
		// existing target, does not fail on a second pick.
		File copy = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
		Files.copy(PIC.toPath(), copy.toPath());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(copy)));
	}

	/**
	 * Expects validation to stop the submit: the latest toast shows the given text and the screen
	 * stays open.
	 */
	private static void submitAndExpect(Activity activity, String toast) {
		activity.findViewById(R.id.reportBtnSubmit).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/** The entry of this title on the column's first page, asked through the app's client. */
	private static NewsEntity listed(String columnId, String title) throws Exception {
		// The success callback hands the page back through an AtomicReference, which the caller
		// awaits.
		final AtomicReference<ListJsonData<NewsEntity>> page = new AtomicReference<>();
		HttpClient.getIntence().getDataFromHttpClient(
				new TypeToken<BaseJsonData<ListJsonData<NewsEntity>>>() {
				}.getType(), HostUrl.getIntence().getNewsListParams(columnId, 1, false),
				new DataResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object content) {
						page.set((ListJsonData<NewsEntity>) content);
					}
				});
		waitFor(() -> page.get() != null);
		for (NewsEntity entry : page.get().getList()) {
			if (title.equals(entry.getTitle())) {
				return entry;
			}
		}
		// Null when the title is not on the first page, so a caller that reads the result's fields
		// then fails with a NullPointerException.
		return null;
	}

	@Test
	public void aMissingRequiredFieldToastsAndSendsNothing() throws Exception {
		// Content made of a single space counts as missing.
		submitAndExpect(open(SuggestCommentActivity.class, "213", "标题", " "), "请输入内容");
		submitAndExpect(open(TourCompainActivity.class, "218", "", "内容"), "请输入标题");
		// With both text fields filled, only the missing video stops the submit.
		submitAndExpect(open(VideoRecordActivity.class, "220", "标题", "内容"), "请先录制或选择视频");
		ImageShotActivity shot = open(ImageShotActivity.class, "215", " ", "内容");
		// The picture is checked before the title: the blank title is reported only after a
		// picture has been picked.
		submitAndExpect(shot, "请先拍照或选择照片");
		pick(shot, R.id.reportInsertImage);
		assertNotNull(((ImageView) shot.findViewById(R.id.imagePreview)).getDrawable());
		submitAndExpect(shot, "请输入标题");
		// No dialog appeared during any of the rejected submits.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aTextOnlyPostShowsInTheColumn() throws Exception {
		String title = "留言" + System.nanoTime();
		final Activity form = open(SuggestCommentActivity.class, "103", title, "路灯坏了");
		form.findViewById(R.id.reportBtnSubmit).performClick();
		// The screen closing marks a successful send, so the success toast is checked only after
		// that.
		waitFor(() -> form.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The content field is stored as the listed entry's summary.
		assertEquals("路灯坏了", listed("103", title).getSummary());
	}

	@Test
	public void aPostWithFilesListsRemovesAndSendsThem() throws Exception {
		String title = "报料" + System.nanoTime();
		final Activity form = open(ReportNewActivity.class, "102", title, "积水");
		pick(form, R.id.reportInsertImage);
		pick(form, R.id.reportInsertImage);
		ListView files = (ListView) form.findViewById(R.id.reportAddonList);
		// Two picks, then one deletion: the list drops from 2 rows to 1, and only the remaining
		// file is uploaded.
		assertEquals(2, files.getAdapter().getCount());
		// A fresh row view for position 0 is built, and its delete button is clicked to remove
		// that file from the adapter.
		files.getAdapter().getView(0, null, files).findViewById(R.id.fileDelete).performClick();
		assertEquals(1, files.getAdapter().getCount());
		form.findViewById(R.id.reportBtnSubmit).performClick();
		waitFor(() -> form.isFinishing());
		NewsEntity entry = listed("102", title);
		assertEquals(1, entry.getFiles().size());
		// The stored file URL must serve exactly the sample's bytes, so the upload arrived
		// unchanged.
		assertArrayEquals(Files.readAllBytes(PIC.toPath()), HttpClient.readAll(
				new URL(entry.getFiles().get(0).getFileURL()).openStream()));
	}
}
