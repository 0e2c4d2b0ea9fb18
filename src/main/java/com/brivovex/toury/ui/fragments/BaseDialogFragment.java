/*
 * Base for dialog fragments that records a page view with the tracker each time the fragment
 * starts. getTrackingPageName returns null here, which skips tracking, so only subclasses that
 * override it with a name are tracked.
 */
package com.brivovex.toury.ui.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;

import com.valrenex.tracker.IMBTracking;
import com.valrenex.tracker.MBTracker;
import com.brivovex.toury.app.TRApplication;

/**
 * Base class for all dialog fragments to track page views.
 */
public abstract class BaseDialogFragment extends DialogFragment implements IMBTracking {

	private static final String TAG = "BaseDialogFragment";

	protected ProgressDialog mProgressDialog;

	@Override
	public void onStart() {
		super.onStart();

		if (getTrackingPageName() != null) {
			MBTracker.getInstance(TRApplication.getAppContext()).trackPageView(getTrackingPageName(), false);
		}
	}

	@Override
	public String getTrackingPageName() {
		return null;
	}

}
