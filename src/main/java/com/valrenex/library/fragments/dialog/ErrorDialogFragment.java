/*
 * Shows a cancelable dialog with a fixed error title, the message taken from the arguments, and an
 * OK button whose click goes to mListener with mIdentifier.
 */
package com.valrenex.library.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valrenex.library.R;

public class ErrorDialogFragment extends BaseDialogFragment {

	public static final String ARG_ERROR_MESSAGE = "ERROR_MESSAGE";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		Context mContext = getActivity();

		// If no message argument was given, getString returns null and the dialog shows no
		// message.
		String message = getArguments().getString(ARG_ERROR_MESSAGE);
		AlertDialog.Builder b = new AlertDialog.Builder(mContext)
				.setMessage(message)
				.setCancelable(true)
				.setTitle(getResources().getString(R.string.error)).
				setPositiveButton(
						getResources().getString(R.string.alert_dialog_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (mListener != null) {
									mListener.onPositiveButtonClick(
											ErrorDialogFragment.this,
											whichButton, mIdentifier);
								}
							}
						});
		return b.create();
	}
}
