/*
 * Sets up the one-file post form for video and adds a record button. Its result uses PICK_VIDEO,
 * so the parent's handler copies the recorded video to the cache like a picked one.
 */
package com.draleto.gzxhs.lib.activity.tv;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.PostFormActivity;

/**
 * A video for the column (extra topic), recorded with the camera (btnRecoder) or picked from the
 * gallery (reportInsertVideo), with title and description.
 */
public class VideoRecordActivity extends PostFormActivity {

	public VideoRecordActivity() {
		super(R.layout.upload_videoshot, "上传视频", "请先录制或选择视频");
	}

	/** The camera's video comes back as a content Uri, as a picked one does. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bind(R.id.btnRecoder, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), PICK_VIDEO);
	}
}
