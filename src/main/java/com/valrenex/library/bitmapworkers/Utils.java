package com.valrenex.library.bitmapworkers;

import android.os.Build;

/**
 * Checks of the platform version the code runs on.
 */
public class Utils {

	/**
	 * FROYO is API 8, GINGERBREAD 9 and HONEYCOMB 11, so on API 10 only the first two hold.
	 */
	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
