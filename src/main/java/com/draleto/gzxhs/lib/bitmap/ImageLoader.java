/*
 * Loads network images into ImageViews. DisplayImage records which URL each view should show and
 * answers at once from an LRU memory cache. Otherwise it downloads on a pool of three threads,
 * decodes, caches and posts the bitmap back to the main thread. decodeFile separately makes small
 * previews of local files without the cache.
 */
package com.draleto.gzxhs.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.draleto.gzxhs.lib.http.HttpClient;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the network: downloads off the main thread and keeps them in a memory cache
 * keyed by URL.
 */
public class ImageLoader {
	private static ImageLoader instance;
	/**
	 * The cache limit is in bytes, an eighth of the heap ceiling. With a 256 MB maximum it holds
	 * about 32 MB of bitmaps, and the least recently used are dropped first.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The URL each view is to show last, so that a recycled view gets no late image. */
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getIntence(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recording the URL first makes the latest call for a view win, even if an older download
		// finishes later.
		views.put(imageView, url);
		Bitmap cached = getBitmapByCache(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clearing the view keeps a recycled row from showing its old image while this one loads;
		// a blank URL leaves it empty.
		imageView.setImageDrawable(null);
		if (url == null || url.trim().equals("")) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] bytes = HttpClient.readAll(new URL(url).openStream());
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					// Data that cannot be decoded is neither cached nor shown.
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Drawn only if the view still wants this URL; the cache keeps the
							// bitmap either way.
							if (url.equals(views.get(imageView))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Shows a large image, such as a headline's or a browsed photo. */
	public void waterDisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView);
	}

	/** The image of this URL if it is in the cache, else null. */
	public Bitmap getBitmapByCache(String url) {
		return url == null ? null : cache.get(url);
	}

	/** A local image, scaled down to a thumbnail of about 200 pixels. */
	public Bitmap decodeFile(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int scale = 1;
		// Doubles the scale until both sides fit within 200: a 1000 by 750 photo goes to scale 8,
		// giving 125 by 93.
		while (options.outWidth / scale > 200 || options.outHeight / scale > 200) {
			scale *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
