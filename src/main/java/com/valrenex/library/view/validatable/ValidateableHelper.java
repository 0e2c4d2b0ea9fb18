/*
 * Holds one widget's validation flag mask and loads the shake animation on first use. Each widget
 * creates one in init and forwards its flag calls here.
 */
package com.valrenex.library.view.validatable;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrenex.library.R;

public class ValidateableHelper implements ValidateableDelegate {

	private int mFlags = 0;
	private Animation mAnimation = null;
	
	@Override
	public void setValidationFlags(int flags) {
		mFlags = flags;
	}

	@Override
	public void addValidationFlags(int flags) {
		mFlags |= flags;
	}

	@Override
	public int getValidationFlags() {
		return mFlags;
	}
	
	public boolean isValidationFlagSet(int flag) {
		// Every requested bit must be present. Example: with mFlags 1, asking for 3 gives 1 & 3 =
		// 1, which is not 3, so the result is false.
		int result = mFlags & flag;
		return result == flag;
	}
	
	public Animation getShakeAnimation(Context context) {
		if (mAnimation == null) {
			// Loaded once and reused, so any context passed in later calls is ignored.
			mAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
		}
		return mAnimation;
	}
}
