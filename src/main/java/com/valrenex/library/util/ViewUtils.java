/*
 * Sets a view's background drawable, choosing the setter that the running Android version
 * provides.
 */
package com.valrenex.library.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewUtils {
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setBackground(View v, Drawable bg){
		// Before Jelly Bean setBackground does not exist, so the deprecated setBackgroundDrawable
		// is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			v.setBackgroundDrawable(bg);
		}else{
			v.setBackground(bg);
		}
	}
}
