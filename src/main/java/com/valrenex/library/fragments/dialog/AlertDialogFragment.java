/*
 * Builds a cancelable alert dialog with a single OK button. Its title and message come from the
 * fragment arguments, each given either as a string resource id or as a plain string. A click on
 * OK is passed to mListener together with the fragment and mIdentifier.
 */
package com.valrenex.library.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valrenex.library.R;

public class AlertDialogFragment extends BaseDialogFragment {

	public static final String ARG_TITLE = "TITLE";
	public static final String ARG_MESSAGE = "MESSAGE";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		Context mContext = getActivity();

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setCancelable(true).setPositiveButton(
						getResources().getString(R.string.alert_dialog_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// With no listener set, the click only closes the dialog.
								if (mListener != null) {
									mListener.onPositiveButtonClick(
											AlertDialogFragment.this,
											whichButton, mIdentifier);
								}
							}
						});
		
		Bundle args = getArguments();
		// Without a title argument the fixed dialog_message resource is used. The message is
		// optional, and when it is absent no message is set.
		if (args.containsKey(ARG_TITLE)) {
			// A title stored as a String makes getInt return the default 0, so 0 is read as "not a
			// resource id" and the value is fetched with getString instead.
			int titleId = args.getInt(ARG_TITLE, 0);
			if (titleId == 0) {
				//not an id so must be string passed
				String titleStr = args.getString(ARG_TITLE);
				builder.setTitle(titleStr);
			} else {
				builder.setTitle(titleId);
			}
		} else {
			builder.setTitle(R.string.dialog_message);
		}

		if (args.containsKey(ARG_MESSAGE)) {
			int messageId = args.getInt(ARG_MESSAGE, 0);
			if (messageId == 0) {
				//not an id so must be string passed
				String messageStr = args.getString(ARG_MESSAGE);
				builder.setMessage(messageStr);
			} else {
				builder.setMessage(messageId);
			}
		}

		return builder.create();
	}
}
