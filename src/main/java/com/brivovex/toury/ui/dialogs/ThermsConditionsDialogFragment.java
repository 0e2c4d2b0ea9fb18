package com.brivovex.toury.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brivovex.toury.R;

/**
 * Shows the terms and conditions of the game, from the registration form.
 */
public class ThermsConditionsDialogFragment extends DialogFragment {

    public static ThermsConditionsDialogFragment newInstance() {
        return new ThermsConditionsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.terms_conditions_title)
                .setMessage(R.string.terms_conditions_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
