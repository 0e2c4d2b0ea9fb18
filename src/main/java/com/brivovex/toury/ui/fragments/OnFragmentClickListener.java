/*
 * Carries a child fragment's click, as view id and Bundle, to its parent.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;

public interface OnFragmentClickListener
{
	void onFragmentClick(int viewId, Bundle bundle);
}
