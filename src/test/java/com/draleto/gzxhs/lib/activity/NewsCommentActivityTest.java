/*
 * Opens the comment screen for a news item on the test server and checks the listed rows, then
 * posting. Without a logged-in user, the publish button opens the login screen. With one, the
 * comment is posted and appears in the list under that user's name.
 */
package com.draleto.gzxhs.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsCommentActivityTest extends AppTest {

	/** The row of the comment with this text, or null when it is not listed. */
	private static android.view.View rowOf(ListView list, String summary) {
		ListAdapter adapter = list.getAdapter();
		// Builds a fresh row view for every position and matches on the comment text, so it sees
		// the adapter's current data without scrolling the list.
		for (int i = 0; i < adapter.getCount(); i++) {
			android.view.View row = adapter.getView(i, null, list);
			if (summary.equals(((TextView) row.findViewById(R.id.commentContent)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The shown author of the comment with this text, or null when it is not listed. */
	private static String authorOf(ListView list, String summary) {
		android.view.View row = rowOf(list, summary);
		return row == null ? null : ((TextView) row.findViewById(R.id.commentUserName)).getText().toString();
	}

	@Test
	public void listsTheCommentsAndPostsOneAfterLogin() throws Exception {
		NewsEntity news = new NewsEntity();
		news.setId("n2-01");
		NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class,
				new Intent().putExtra("NEWS", news)).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView_newsDetailComment);
		// The list fills asynchronously, and waiting on one known comment shows that the first
		// page has arrived.
		waitFor(() -> authorOf(list, "各部门辛苦了！") != null);
		assertEquals("张三", authorOf(list, "各部门辛苦了！"));
		// A comment without a user shows a fixed guest name as its author.
		assertEquals("游客", authorOf(list, "希望防汛工作做得更细一些。"));
		final ImageView avatar = (ImageView) rowOf(list, "各部门辛苦了！").findViewById(R.id.commentUserImage);
		// Avatars load after the text, so the image is awaited on its own.
		waitFor(() -> avatar.getDrawable() != null);

		// nanoTime makes the text unique among comments left by earlier runs.
		final String text = "评论" + System.nanoTime();
		((EditText) activity.findViewById(R.id.commentBox)).setText(text);
		activity.findViewById(R.id.news_comment_publish).performClick();
		// With loginUser null, the click only opens the login screen, and the typed text stays in
		// the box for the second click.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		UserBaseEntity user = new UserBaseEntity();
		user.setUserId("zhangsan");
		user.setUserName("张三");
		// Assigning loginUser gives the screen a user without going through the login form.
		MyApplication.getApplication().loginUser = user;
		activity.findViewById(R.id.news_comment_publish).performClick();
		waitFor(() -> authorOf(list, text) != null);
		assertEquals("张三", authorOf(list, text));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The logged-in click started no login screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
