package com.brivovex.toury.share.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Shares a text through another app on the device. The listener hears whether it worked, or that
 * the app is not installed, so that the player can be sent to the store for it.
 */
public abstract class ShareService {

    public interface ShareServiceListener {
        void onShareSucces(ShareService service);

        void onShareFail(ShareService service, String reason);

        void onShareAppNotInstalled(ShareService service);
    }

    protected final Activity mActivity;
    private ShareServiceListener mListener;

    protected ShareService(Activity activity) {
        mActivity = activity;
    }

    public void setShareServiceListener(ShareServiceListener listener) {
        mListener = listener;
    }

    /** The package of the app that shares. */
    public abstract String getShareAppPackageId();

    /** The name of the service, as the player knows it. */
    public abstract String getDisplayName();

    /**
     * Hands the text to the app's share screen.
     */
    protected void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(getShareAppPackageId())
                .putExtra(Intent.EXTRA_TEXT, text);
        if (mActivity.getPackageManager().resolveActivity(intent, 0) == null) {
            if (mListener != null) {
                mListener.onShareAppNotInstalled(this);
            }
            return;
        }
        try {
            mActivity.startActivity(intent);
            if (mListener != null) {
                mListener.onShareSucces(this);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onShareFail(this, e.getLocalizedMessage());
            }
        }
    }
}
