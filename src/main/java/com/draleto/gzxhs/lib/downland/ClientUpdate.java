/*
 * Shows an upgrade dialog with the version and remark, and when the update button is tapped it
 * downloads the URL on a background thread into update.apk, then opens the package installer on
 * that file. The dialog field is shared state: beginUpdate must run first, because download reads
 * its progress views and later dismisses it. Progress, completion and failure are posted to the
 * main looper through mainHandler, because views may only be touched on the UI thread.
 */
package com.draleto.gzxhs.lib.downland;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's upgrade: a dialog with the new version and its remark, then the download with its
 * progress, then the installer for the downloaded file.
 */
public class ClientUpdate {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Dialog dialog;

	public ClientUpdate(Context context) {
		this.context = context;
	}

	/** An upgrade that the user may put off. */
	public void beginUpdate(String url, String version, String remark) {
		beginUpdate(url, version, remark, true);
	}

	/**
	 * @param canSkip false for a mandatory upgrade: the dialog has no way past it
	 */
	public void beginUpdate(final String url, String version, String remark, boolean canSkip) {
		dialog = new Dialog(context);
		dialog.setTitle("发现新版本");
		dialog.setContentView(R.layout.app_upgrade_diag);
		// With canSkip false, the back key and outside touches cannot close the dialog, and the
		// later button is hidden below, so only the update button remains.
		dialog.setCancelable(canSkip);
		((TextView) dialog.findViewById(R.id.updateVersion)).setText("最新版本：" + version);
		((TextView) dialog.findViewById(R.id.updateInfo)).setText(remark);
		final Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button stops a second tap from starting another download into the
				// same file; the failure path enables it again.
				btnUpdate.setEnabled(false);
				download(url);
			}
		});
		Button btnLater = (Button) dialog.findViewById(R.id.btnColse);
		if (canSkip) {
			btnLater.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			btnLater.setVisibility(View.GONE);
		}
		dialog.show();
	}

	private void download(final String url) {
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.updateprogress);
		final TextView progressText = (TextView) dialog.findViewById(R.id.tvUpdateProgress);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		File dir = context.getExternalFilesDir(null);
		// Falls back to internal storage when getExternalFilesDir returns null, which it does when
		// external storage is not available.
		final File apk = new File(dir != null ? dir : context.getFilesDir(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getContentLength returns -1 when the server sends no length, and the percent
					// step below then shows 0.
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int done = 0;
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						// Multiplies before dividing in int arithmetic: 4096 of 8192 bytes gives
						// 4096 * 100 / 8192 = 50.
						final int percent = total > 0 ? done * 100 / total : 0;
						// There is one post per buffer read, and each runnable captures its own
						// final percent.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(percent);
								progressText.setText(percent + "%");
							}
						});
					}
					out.close();
					in.close();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk),
									"application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
							// Enables the update button again so the user can retry; the dialog
							// stays open.
							dialog.findViewById(R.id.btnUpdate).setEnabled(true);
						}
					});
				}
			}
		}).start();
	}
}
