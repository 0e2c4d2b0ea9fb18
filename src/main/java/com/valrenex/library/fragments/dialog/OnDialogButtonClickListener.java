/*
 * Callbacks through which a host learns of positive and negative button clicks, dismissal and
 * cancellation of a dialog fragment, each tagged with an integer identifier.
 */
package com.valrenex.library.fragments.dialog;

import android.support.v4.app.DialogFragment;

public interface OnDialogButtonClickListener {
    
	void onPositiveButtonClick(DialogFragment dialog, int which, int identifier);
    
	void onNegativeButtonClick(DialogFragment dialog, int which, int identifier);

    void onDismissed(DialogFragment dialog, int identifier);

    void onCancelled(DialogFragment dialog, int identifier);
}
