/*
 * Serves as the shared post form behind several screens. A subclass passes a layout, a title and
 * fileHint to the constructor, and onCreate wires whichever of the shared views the layout has.
 * Gallery picks come back through onActivityResult, which copies the content into the cache
 * directory and hands the file to addFile; subclasses may call bind and addFile for their own
 * sources. send() checks the fields, turns the files into File objects and posts them with
 * HostUrl's post fields into the topic's column, then closes with RESULT_OK on success.
 */
package com.draleto.gzxhs.lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.FileReportAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.FileEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A form that posts an entry into the column given as extra topic: a title (reportTitle), a text
 * (reportContent), files, and a send button (reportBtnSubmit). Found in the layout, reportAddonList
 * lists the files and reportInsertImage / reportInsertVideo add one from the gallery. On success
 * the form closes.
 */
public abstract class PostFormActivity extends TopBaseActivity {
	/** Request codes of a picked image and of a picked or recorded video. */
	protected static final int PICK_IMAGE = 1;
	protected static final int PICK_VIDEO = 2;

	private final int layout;
	private final String title;
	private final String fileHint;
	/**
	 * Read from the topic extra; send() needs it non-null for its id.
	 */
	protected MainTopicEntity topic;
	protected EditText etTitle;
	protected EditText etContent;
	/** The files sent with the entry. */
	protected ArrayList<FileEntity> files = new ArrayList<FileEntity>();
	private FileReportAdapter fileAdapter;

	/**
	 * @param fileHint null when files are optional (any number) and the text is required; else the
	 *            form takes exactly one file, required, and this is the toast without one
	 */
	protected PostFormActivity(int layout, String title, String fileHint) {
		this.layout = layout;
		this.title = title;
		this.fileHint = fileHint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		initTopButtonBack(title);
		topic = (MainTopicEntity) getIntent().getSerializableExtra("topic");
		etTitle = (EditText) findViewById(R.id.reportTitle);
		etContent = (EditText) findViewById(R.id.reportContent);
		ListView list = (ListView) findViewById(R.id.reportAddonList);
		// The file list and the pick buttons are optional in a layout; without the list, files are
		// still kept and sent.
		if (list != null) {
			fileAdapter = new FileReportAdapter(this, files);
			list.setAdapter(fileAdapter);
		}
		// ACTION_GET_CONTENT with a MIME type limits the picker to images or to videos; the
		// request code tells the two results apart.
		bind(R.id.reportInsertImage, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
		bind(R.id.reportInsertVideo, new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
		findViewById(R.id.reportBtnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	/** The layout's button id, when there, starts intent for a result. */
	protected void bind(int id, final Intent intent, final int requestCode) {
		View button = findViewById(id);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(intent, requestCode);
				}
			});
		}
	}

	/** A picked content Uri is copied to a cache file, which joins the files. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, empty results and other request codes are ignored.
		if (resultCode != RESULT_OK || data == null || data.getData() == null
				|| (requestCode != PICK_IMAGE && requestCode != PICK_VIDEO)) {
			return;
		}
		Uri uri = data.getData();
		// The extension follows the content's MIME type. When none is known, it is .jpg or .mp4 by
		// request code, so the name always has a dot for addFile.
		String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
				getContentResolver().getType(uri));
		// A millisecond timestamp keeps each copy's name apart from earlier ones.
		File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis()
				+ (ext != null ? "." + ext : requestCode == PICK_IMAGE ? ".jpg" : ".mp4"));
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The whole content is read into memory and written at once.
			out.write(HttpClient.readAll(getContentResolver().openInputStream(uri)));
			out.close();
			addFile(file);
		} catch (IOException e) {
			// A failed read or write shows a toast and leaves the files unchanged, since addFile
			// is not reached.
			showToast("文件读取失败");
		}
	}

	/** Adds a file (in place of the one before, for a one-file form). */
	protected void addFile(File file) {
		// A one-file form keeps only the latest pick or shot.
		if (fileHint != null) {
			files.clear();
		}
		FileEntity entity = new FileEntity();
		entity.setFileName(file.getName());
		entity.setAttachmentPath(file.getPath());
		// The type is the extension with its dot, for example .jpg.
		entity.setAttachmentType(file.getName().substring(file.getName().lastIndexOf('.')));
		files.add(entity);
		if (fileAdapter != null) {
			fileAdapter.notifyDataSetChanged();
		}
	}

	/** Sends the entry when the required fields are there, else toasts what is missing. */
	private void send() {
		String postTitle = etTitle.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		// Checks run in the order file, title, text, so only the first missing field gets a toast;
		// a one-file form accepts an empty text.
		if (fileHint != null && files.isEmpty()) {
			showToast(fileHint);
			return;
		}
		if (postTitle.length() == 0) {
			showToast("请输入标题");
			return;
		}
		if (fileHint == null && content.length() == 0) {
			showToast("请输入内容");
			return;
		}
		// Files are sent from their saved paths, in the order they were added.
		ArrayList<File> upload = new ArrayList<File>();
		for (FileEntity file : files) {
			upload.add(new File(file.getAttachmentPath()));
		}
		initWaitDialog("正在提交...");
		waitingDialog.show();
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<String>>() {
		}.getType(), HostUrl.getIntence().getPostParams(topic.getId(), postTitle, content, upload),
				new DataResponseHandler() {
					@Override
					public void onSuccess(Object content) {
						waitingDialog.dismiss();
						showToast("提交成功");
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(Throwable error, String message) {
						waitingDialog.dismiss();
						showToast(message == null || message.length() == 0 ? "提交失败" : message);
					}
				});
	}
}
