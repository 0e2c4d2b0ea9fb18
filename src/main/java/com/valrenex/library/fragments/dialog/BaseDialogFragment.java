package com.valrenex.library.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base of the library's dialogs: they report their buttons, dismissal and cancellation to the
 * activity that shows them, when it is an OnDialogButtonClickListener, with the identifier from
 * their arguments that tells the dialogs of one screen apart.
 */
public class BaseDialogFragment extends DialogFragment {

	public static final String ARG_IDENTIFIER = "IDENTIFIER";

	protected OnDialogButtonClickListener mListener;
	protected int mIdentifier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// 0 when the arguments carry no identifier, the same as a dialog shown without
			// arguments.
			mIdentifier = getArguments().getInt(ARG_IDENTIFIER);
		}
		// Read again in every onCreate, so after recreation the listener is the new activity. A
		// fragment that shows the dialog is not told.
		if (getActivity() instanceof OnDialogButtonClickListener) {
			mListener = (OnDialogButtonClickListener) getActivity();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mListener != null) {
			mListener.onDismissed(this, mIdentifier);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancelled dialog is also dismissed, so the listener hears onCancelled and then
		// onDismissed.
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onCancelled(this, mIdentifier);
		}
	}
}
