/*
 * Converts between dp, sp and pixels using the screen's display metrics.
 */
package com.draleto.gzxhs.lib.uitl;

import android.content.Context;

public class Util_Display {

	/** The width of an image as wide as the screen less the given margin (dp) on each side. */
	public static int calcuateImgSize(Context context, int marginDip) {
		return context.getResources().getDisplayMetrics().widthPixels - 2 * dip2px(context, marginDip);
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
		// pixels.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		// The same rounding, dividing by scaledDensity so the user's font scale is included.
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
