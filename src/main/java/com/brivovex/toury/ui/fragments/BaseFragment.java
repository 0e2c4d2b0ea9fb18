package com.brivovex.toury.ui.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.valrenex.tracker.IMBTracking;
import com.valrenex.tracker.MBTracker;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.ui.dialogs.ProgressDialogFragment;

/**
 * Base class for all fragments to track page views.
 */
public abstract class BaseFragment extends Fragment implements IMBTracking {

    private static final String TAG = "BaseFragment";

    /**
     * Protected so subclasses can show/dismiss it when handling async callbacks.
     */
    protected ProgressDialogFragment mProgressDialog;

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again after every return to the foreground, so each return is counted as a
        // new page view.
        if (getTrackingPageName() != null) {
            MBTracker.getInstance(TRApplication.getAppContext()).trackPageView(getTrackingPageName(), false);
        }
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    /**
     * Show's a progress dialog
     *
     * @param resourceMessage - The message resource for the message to be displayed
     * @param indeterminate - Not used.
     */
    protected void showProgressDialog(int resourceMessage, boolean indeterminate) {
        String message = getString(resourceMessage);
        showProgressDialog(message, indeterminate);
    }

    /**
     * See {@link #showProgressDialog(int, boolean)}
     */
    protected void showProgressDialog(String message, boolean indeterminate) {
        // Does nothing while detached. One fragment instance is reused under the tag "progress"
        // and is shown again with a new message, unless it still shows.
        if (getActivity() != null) {
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(message);
                if (!mProgressDialog.isAdded()) {
                    mProgressDialog.show(getActivity().getSupportFragmentManager(), "progress");
                }
            } else {
                // The empty title is passed through to ProgressDialogFragment as given.
                mProgressDialog = ProgressDialogFragment.newInstance("", message);
                mProgressDialog.show(getActivity().getSupportFragmentManager(), "progress");
            }
        }
    }

    /**
     * Shows the message as a long toast
     *
     * @param titleResource The title resource, not used
     * @param message       The message to show
     */
    protected void showAlertDialog(int titleResource, String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the exception's localized message as a long toast
     *
     * @param titleResource  The title resource, not used
     * @param exception The exception
     */
    protected void showAlertDialog(int titleResource, Exception exception) {
        // A null exception gives an empty toast instead of a NullPointerException.
        String error = (exception != null) ? exception.getLocalizedMessage() : "";
        showAlertDialog(titleResource, error);
    }

    /**
     * Shows the message resource as a long toast
     *
     * @param titleResource    The title resource, not used
     * @param messageResource The message resource to show
     */
    protected void showAlertDialog(int titleResource, int messageResource) {
        String message = getString(messageResource);
        showAlertDialog(titleResource, message);
    }

    /**
     * A utility function to dismiss progress
     */
    protected void dismissProgress() {
        // Safe to call when no dialog was ever shown. The instance is kept for reuse.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Show toast message
     */
    protected void showToast(int msgResource) {
        String msg = getString(msgResource);
        showToast(msg);
    }

    /**
     * Show toast message
     */
    protected void showToast(String msg) {
        // A null activity is passed straight to Toast.makeText, so callers should call this only
        // while attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
