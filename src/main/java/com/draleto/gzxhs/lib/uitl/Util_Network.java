/*
 * Network helpers: whether a connection is up, a URL with the logged-in user attached, and whether
 * a URL answers 200.
 */
package com.draleto.gzxhs.lib.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Util_Network {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, info is null and counts as not available.
		return info != null && info.isConnected();
	}

	/**
	 * The page's URL with the logged-in user's id and name added; unchanged when nobody is logged
	 * in.
	 */
	public static String getUrlWithUserinfo(String url) {
		UserBaseEntity user = MyApplication.getApplication().loginUser;
		if (user == null || url == null) {
			return url;
		}
		try {
			// Example: "a?x=1" becomes "a?x=1&userId=…&userName=…", and a URL without "?" gets "?"
			// as the first separator. Both values are URL-encoded as UTF-8.
			return url + (url.contains("?") ? "&" : "?") + "userId="
					+ URLEncoder.encode(user.getUserId(), "UTF-8") + "&userName="
					+ URLEncoder.encode(user.getUserName(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/** True when the page answers 200. */
	public static boolean getStatusCode(String url) {
		try {
			// This opens a network connection, so it must not run on the main thread.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
