/*
 * Stands in for the framework library's TANetWorkUtil: the kind of the active network.
 */
package com.draleto.framcor.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network the device is on.
 */
public class TANetWorkUtil {

	/** The kinds of network. */
	public enum netType {
		wifi, mobile, noneNet
	}

	private TANetWorkUtil() {
	}

	/** The active network's kind; noneNet when there is none or it is not connected. */
	public static netType getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return netType.noneNet;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi : netType.mobile;
	}
}
