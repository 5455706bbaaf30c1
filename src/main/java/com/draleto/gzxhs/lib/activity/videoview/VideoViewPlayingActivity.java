/*
 * Plays one video from the videos extra, chosen by index (0 when missing). The URL is parsed into
 * the VideoView, a MediaController supplies the controls, and onDestroy stops playback.
 */
package com.draleto.gzxhs.lib.activity.videoview;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.TopBaseActivity;
import com.draleto.gzxhs.lib.entity.VideoInfoData;

import java.util.ArrayList;

/**
 * Plays the video at index of the extra videos, with its title and playback controls.
 */
public class VideoViewPlayingActivity extends TopBaseActivity {
	private VideoView videoView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyberplayer_controllerplaying);
		ArrayList<VideoInfoData> videos = (ArrayList<VideoInfoData>) getIntent()
				.getSerializableExtra("videos");
		VideoInfoData video = videos.get(getIntent().getIntExtra("index", 0));
		initTopButtonBack(video.getTitle());
		videoView = (VideoView) findViewById(R.id.surfaceView1);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(video.getUrl()));
		// Start may be called right after setting the URI; the view begins once the source is
		// ready.
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		// Stopping here frees the player when the screen closes.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
