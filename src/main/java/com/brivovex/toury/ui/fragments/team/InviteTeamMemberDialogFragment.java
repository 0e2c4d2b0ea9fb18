package com.brivovex.toury.ui.fragments.team;

import android.graphics.Color;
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
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.InviteListener;
import com.brivovex.toury.api.response.InviteResponse;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

/**
 * Dialog fragment to start an invite
 */
public class InviteTeamMemberDialogFragment extends DialogFragment implements View.OnClickListener, SuccesDialogFragment.SuccessCallBackListener {

    /**
     * Returns a new instance of this dialog fragment
     * @return A instance of the InviteTeamMemberDialogFragment
     */
    public static InviteTeamMemberDialogFragment newInstance() {
        InviteTeamMemberDialogFragment fragment = new InviteTeamMemberDialogFragment();
        return fragment;
    }

    //Property holding the email edit text.
    private EditText edEmail;

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means an invite response arriving while the dialog is
        // paused is not handled.
        APIController.getInstance().addListener(InviteListener.class, inviteListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        APIController.getInstance().removeListener(InviteListener.class, inviteListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.invite_member_dialog, container, false);
        view.findViewById(R.id.btnInviteSend).setOnClickListener(this);
        view.findViewById(R.id.btnInviteBack).setOnClickListener(this);
        edEmail = (EditText) view.findViewById(R.id.edInviteEmail);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnInviteBack:
                dismiss();
                break;
            case R.id.btnInviteSend:
                // Check if the emailadress is filled in
                // Let the API send the invite
                String email = edEmail.getText().toString();
                // An empty address is rejected locally and no request is sent.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getActivity(), getString(R.string.empty_email_address), Toast.LENGTH_SHORT).show();
                    return;
                }
                APIController.getInstance().requestInviteFromAPI(email);
                break;
        }
    }

    /**
     * Called when the success dialog is clicked to close the success dialog;
     * This dialog should be closed as well.
     */
    @Override
    public void onSuccessClose() {
        dismiss();
    }

    /**
     * Called when the success dialog is dismissed;
     * This dialog should be closed as well.
     */
    @Override
    public void onSuccessDismiss() {
        dismiss();
    }

    /**
     * The InviteListener is responsible for handling network responses made to invite method from the API
     */
    private InviteListener inviteListener = new InviteListener() {

        /**
         * Called when the API returned with an error on going to the API
         * @param e The exception
         */
        @Override
        public void onRequestFailure(Exception e) {
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        /**
         * Called when the API returned a successful response
         * @param response The invite response from the APi
         */
        @Override
        public void onRequestSuccess(InviteResponse response) {
            if (response != null) {
                if (response.isResult()) {
                    inviteSuccess();
                } else if (response.getErrorCode() > 0) {
                    //Handle the error code
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else {
                    //Fallback case
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            }
        }
    };

    /**
     * Private helper method
     * Called when the invite is successfully send
     */
    private void inviteSuccess() {
        SuccesDialogFragment dialog = SuccesDialogFragment.newInstance(R.string.mesg_invite_success_title, R.string.mesg_invite_success);
        // The callback links the success dialog back to this dialog, so it can be closed too.
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), "succesDialog");
    }

}
