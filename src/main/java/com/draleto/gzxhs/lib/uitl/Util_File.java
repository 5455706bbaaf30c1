/*
 * Gives the webcache folder under the app's cache directory, creating it when missing.
 */
package com.draleto.gzxhs.lib.uitl;

import android.content.Context;

import java.io.File;

public class Util_File {

	/** The folder of the web pages' cache. */
	public static File getWebCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "webcache");
		dir.mkdirs();
		return dir;
	}
}
