/*
 * Plays one audio entry. onCreate picks the entry by the index extra, prepares a MediaPlayer
 * asynchronously, and the prepared callback starts it. The button then toggles between pause and
 * play, and onDestroy releases the player.
 */
package com.draleto.gzxhs.lib.activity.hot;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.TopBaseActivity;
import com.draleto.gzxhs.lib.entity.FileEntity;

import java.util.ArrayList;

/**
 * Plays the audio at index of the extra medias (its attachmentPath, a URL or a path) with its
 * title; it starts when ready, and a button pauses and plays it.
 */
public class MediaPlayerActivity extends TopBaseActivity {
	private MediaPlayer player;
	private Button playButton;
	/**
	 * Set only once preparation finishes; MediaPlayer must not start before that, so the button
	 * waits for this flag.
	 */
	private boolean prepared;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cybermedia_controllerplaying);
		ArrayList<FileEntity> medias = (ArrayList<FileEntity>) getIntent()
				.getSerializableExtra("medias");
		// The index is 0 when the extra is missing.
		FileEntity media = medias.get(getIntent().getIntExtra("index", 0));
		initTopButtonBack(media.getFileName());
		playButton = (Button) findViewById(R.id.play_btn);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
					playButton.setText("播放");
				} else if (prepared) {
					play();
				}
			}
		});
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				play();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end the button reads play again, and a tap starts the audio again.
				playButton.setText("播放");
			}
		});
		try {
			player.setDataSource(media.getAttachmentPath());
			player.prepareAsync();
		} catch (Exception e) {
			showToast("无法播放");
		}
	}

	private void play() {
		player.start();
		playButton.setText("暂停");
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
