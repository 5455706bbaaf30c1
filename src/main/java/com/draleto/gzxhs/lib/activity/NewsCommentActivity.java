/*
 * Shows a news item's comments and posts new ones. onCreate reads the NEWS and isPublic extras,
 * binds the adapter to the comments list and loads page 1. send() checks the login and the text,
 * then posts through HostUrl's comment fields. On success it clears the box and reloads page 1, so
 * the new comment appears from the server's answer rather than being added locally. Both requests
 * go to the address that isPublic picks.
 */
package com.draleto.gzxhs.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.NewsCommentAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;

import java.util.ArrayList;

/**
 * The comments of a news item (extra NEWS; isPublic picks the server), newest first, and a box to
 * post one as the logged-in user.
 */
public class NewsCommentActivity extends TopBaseActivity {
	private NewsEntity news;
	private boolean isPublic;
	/**
	 * The adapter holds this same list, so it is refilled in place and the adapter is told; the
	 * list is never replaced.
	 */
	private ArrayList<NewsEntity> comments = new ArrayList<NewsEntity>();
	private NewsCommentAdapter adapter;
	private EditText commentBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_comment);
		initTopButtonBack("评论");
		news = (NewsEntity) getIntent().getSerializableExtra("NEWS");
		isPublic = getIntent().getBooleanExtra("isPublic", false);
		ListView list = (ListView) findViewById(R.id.listView_newsDetailComment);
		// The empty view shows while the list has no comments, including before the first load
		// returns.
		list.setEmptyView(findViewById(R.id.empty));
		adapter = new NewsCommentAdapter(this, comments);
		list.setAdapter(adapter);
		commentBox = (EditText) findViewById(R.id.commentBox);
		findViewById(R.id.news_comment_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		load();
	}

	/** Shows the first page of comments. */
	private void load() {
		HttpClient.getIntence().getDataFromHttpClient(
				new TypeToken<BaseJsonData<ListJsonData<NewsEntity>>>() {
				}.getType(),
				HostUrl.getIntence().getCommentListParams(news.getId(), 1, isPublic),
				new DataResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object content) {
						ListJsonData<NewsEntity> data = (ListJsonData<NewsEntity>) content;
						// Clearing first makes a reload replace the list, not append to it; a null
						// list from the server leaves it empty.
						comments.clear();
						if (data.getList() != null) {
							comments.addAll(data.getList());
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable error) {
						showToast("网络不给力");
					}
				});
	}

	/** Posts the box's text; nobody logged in opens the login screen instead. */
	private void send() {
		// Without a user, the comment fields would carry blanks, so a login is required before
		// posting.
		if (MyApplication.getApplication().loginUser == null) {
			showToast("请先登录");
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		String content = commentBox.getText().toString().trim();
		if (content.length() == 0) {
			showToast("请输入评论内容");
			return;
		}
		initWaitDialog("正在提交...");
		waitingDialog.show();
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<String>>() {
		}.getType(), HostUrl.getIntence().getCommentParams(news.getId(), content, isPublic),
				new DataResponseHandler() {
					@Override
					public void onSuccess(Object content) {
						// The dialog is dismissed in both callbacks, so it never stays up after
						// the request ends.
						waitingDialog.dismiss();
						commentBox.setText("");
						showToast("评论成功");
						load();
					}

					@Override
					public void onFailure(Throwable error, String message) {
						waitingDialog.dismiss();
						// Shows the server's message when it has one, else a fixed text.
						showToast(message == null || message.length() == 0 ? "评论失败" : message);
					}
				});
	}
}
