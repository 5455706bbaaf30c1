/*
 * Stands in for the analytics vendor's AnalyticsAgent: every call logs one line and nothing is sent.
 */
package org.xinhua.analytics.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Page and event statistics, logged under the tag "AnalyticsAgent".
 */
public class AnalyticsAgent {
	private static final String TAG = "AnalyticsAgent";

	private AnalyticsAgent() {
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + name(context));
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + name(context));
	}

	public static void onPageStart(Context context, String page) {
		Log.i(TAG, "onPageStart " + name(context) + " " + page);
	}

	public static void onPageEnd(Context context, String page) {
		Log.i(TAG, "onPageEnd " + name(context) + " " + page);
	}

	public static void setEvent(Context context, BeHaviorInfo info) {
		Log.i(TAG, "setEvent " + name(context) + " " + info);
	}

	/** Whether pages are counted by onPageStart/onPageEnd rather than by activity. */
	public static void setPageMode(boolean pageMode) {
		Log.i(TAG, "setPageMode " + pageMode);
	}

	public static void setUserId(Context context, String userId) {
		Log.i(TAG, "setUserId " + name(context) + " " + userId);
	}

	public static void setUserName(Context context, String userName) {
		Log.i(TAG, "setUserName " + name(context) + " " + userName);
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
