/*
 * Asks for an email address to reset a password, prefilled with the address given to newInstance.
 * The hosting activity must implement OnResetPasswordListener: onAttach takes it as the listener
 * and onDetach clears it. Send passes a non-empty address to that listener and closes the dialog,
 * and Back only closes it. The success-dialog callbacks also close it.
 */
package com.brivovex.toury.ui.dialogs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.valrenex.library.customviews.EditText;
import com.brivovex.toury.R;

public class ResetPasswordDialogFragment extends DialogFragment implements View.OnClickListener,
        SuccesDialogFragment.SuccessCallBackListener {

    private static final String ARG_DEFAULT_EMAIL = "defaultEmail";

    private String mDefaultEmail;
    private OnResetPasswordListener mListener;
    private EditText edEmail;

    public static ResetPasswordDialogFragment newInstance(String defaultEmail) {
        ResetPasswordDialogFragment fragment = new ResetPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEFAULT_EMAIL, defaultEmail);
        fragment.setArguments(args);
        return fragment;
    }

    public ResetPasswordDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance, and then
        // mDefaultEmail stays null.
        if (getArguments() != null) {
            mDefaultEmail = getArguments().getString(ARG_DEFAULT_EMAIL);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // naming the activity, rather than later on the first Send.
            mListener = (OnResetPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnResetPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //Remove title bar
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.reset_password_dialog, container, false);

        view.findViewById(R.id.btnInviteSend).setOnClickListener(this);
        view.findViewById(R.id.btnInviteBack).setOnClickListener(this);
        edEmail = (EditText) view.findViewById(R.id.edInviteEmail);
        edEmail.setText(mDefaultEmail);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInviteSend:
                String email = edEmail.getText().toString();

                // isEmpty is true only for null or length 0, so spaces count as an address. On
                // empty input a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getActivity(), getString(R.string.empty_email_address), Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) {
                        mListener.onResetPasswordClick(email);
                    }
                    // The dialog is dismissed even with no listener attached, and the address is
                    // then dropped.
                    this.dismiss();
                }
                break;

            case R.id.btnInviteBack:
                this.dismiss();
                break;
        }
    }

    /**
     * Both success callbacks close this dialog, so when it is registered on a
     * SuccesDialogFragment, closing that dialog also closes this one.
     */
    @Override
    public void onSuccessClose() {
        this.dismiss();
    }

    @Override
    public void onSuccessDismiss() {
        this.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnResetPasswordListener {
        void onResetPasswordClick(String email);
    }
}
