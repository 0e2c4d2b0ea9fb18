package com.brivovex.toury.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinning progress dialog with a title and a message, shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String DIALOG_TITLE = "DIALOG_TITLE";
    private static final String DIALOG_MESSAGE = "DIALOG_MESSAGE";

    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the message, of the dialog on screen too.
     */
    public void setMessage(String message) {
        getArguments().putString(DIALOG_MESSAGE, message);
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setMessage(message);
        }
    }

    /**
     * Also after the activity saved its state: the pages dismiss it from onStop.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getArguments().getString(DIALOG_TITLE));
        dialog.setMessage(getArguments().getString(DIALOG_MESSAGE));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
