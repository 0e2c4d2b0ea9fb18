package com.brivovex.toury.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrenex.library.fragments.dialog.AlertDialogFragment;
import com.valrenex.tracker.IMBTracking;
import com.valrenex.tracker.MBTracker;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.ui.dialogs.ProgressDialogFragment;

/**
 * Base class for all activities to track page views, with the progress and alert dialogs the
 * screens show.
 */
public abstract class BaseActivity extends FragmentActivity implements IMBTracking {

    protected ProgressDialogFragment mProgressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        if (getTrackingPageName() != null) {
            MBTracker.getInstance(TRApplication.getAppContext()).trackPageView(getTrackingPageName(), false);
        }
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    /**
     * Shows a progress dialog with the message; one dialog is reused under the tag "progress".
     *
     * @param indeterminate - Not used.
     */
    protected void showProgressDialog(String message, boolean indeterminate) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        } else {
            mProgressDialog = ProgressDialogFragment.newInstance("", message);
        }
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(getSupportFragmentManager(), "progress");
        }
    }

    protected void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void showAlertDialog(int titleResource, int messageResource) {
        showAlertDialog(getString(titleResource), getString(messageResource));
    }

    /**
     * Shows the title and message in the library's alert dialog.
     */
    protected void showAlertDialog(String title, String message) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(AlertDialogFragment.ARG_TITLE, title);
        args.putString(AlertDialogFragment.ARG_MESSAGE, message);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "alert");
    }
}
