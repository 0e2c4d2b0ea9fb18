/*
 * Builds a confirmation dialog with OK and Cancel buttons that report to mListener as positive and
 * negative clicks, tagged with mIdentifier. The title and message arguments may each be a string
 * resource id or a plain string.
 */
package com.valrenex.library.fragments.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialogFragment extends BaseDialogFragment {

	public static final String ARG_CONFIRM_TITLE = "CONFIRM_TITLE";
	public static final String ARG_CONFIRM_MESSAGE = "CONFIRM_MESSAGE";

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context mContext = getActivity();

		String title = null;
		String message = null;
		// android.R.string.untitled acts as the default and marker. If the key is missing or holds
		// a String, getInt returns it and getString is tried next. For example, a missing title
		// gives null from getString, so setTitle(titleId) shows the untitled resource.
		int titleId = getArguments().getInt(ARG_CONFIRM_TITLE, android.R.string.untitled);
		int messageId = getArguments().getInt(ARG_CONFIRM_MESSAGE, android.R.string.untitled);
		//not an id so must be string passed
		if (titleId == android.R.string.untitled) {
			title = getArguments().getString(ARG_CONFIRM_TITLE);
		}

		if (messageId == android.R.string.untitled) {
			message = getArguments().getString(ARG_CONFIRM_MESSAGE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (mListener != null) {
							mListener.onPositiveButtonClick(
									ConfirmDialogFragment.this, whichButton,
									mIdentifier);
						}
					}
				});
		// Cancel is reported separately through onNegativeButtonClick so the listener can tell the
		// two answers apart.
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (mListener != null) {
							mListener
									.onNegativeButtonClick(ConfirmDialogFragment.this,
											whichButton, mIdentifier);
						}
					}
				});

		if (title != null) {
			builder.setTitle(title);
		} else {
			builder.setTitle(titleId);
		}

		if (message != null) {
			builder.setMessage(message);
		} else {
			builder.setMessage(messageId);
		}

		return builder.create();
	}
}
