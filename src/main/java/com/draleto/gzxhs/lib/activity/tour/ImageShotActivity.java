/*
 * Extends the one-file post form with a camera source. onCreate binds btnImageShot to a capture
 * intent that writes to shotFile. onActivityResult handles that request code itself and passes
 * gallery results to the parent, and addFile also shows a thumbnail.
 */
package com.draleto.gzxhs.lib.activity.tour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.PostFormActivity;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;

import java.io.File;

/**
 * A photo for the column (extra topic), shot with the camera (btnImageShot) or picked from the
 * gallery (reportInsertImage) and shown in imagePreview, with title and description.
 */
public class ImageShotActivity extends PostFormActivity {
	/**
	 * Differs from PICK_IMAGE and PICK_VIDEO, so the parent's handler never sees it.
	 */
	private static final int SHOT = 3;
	/** Where the camera writes the photo; a fixed name, so it is found again after a restart. */
	private File shotFile;

	public ImageShotActivity() {
		super(R.layout.upload_imageshot, "随手拍", "请先拍照或选择照片");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The pictures directory is made if missing, since the camera writes into it.
		dir.mkdirs();
		shotFile = new File(dir, "imageshot.jpg");
		bind(R.id.btnImageShot, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
				MediaStore.EXTRA_OUTPUT, Uri.fromFile(shotFile)), SHOT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SHOT) {
			// A cancelled shot adds nothing; a successful one adds the same path each time,
			// replacing the previous file in the list.
			if (resultCode == RESULT_OK) {
				addFile(shotFile);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Also shows the photo. */
	@Override
	protected void addFile(File file) {
		super.addFile(file);
		((ImageView) findViewById(R.id.imagePreview)).setImageBitmap(ImageLoader.getIntence(this)
				.decodeFile(file));
	}
}
