/*
 * Shows a title and a message with a single Close button and reports closing to an optional
 * SuccessCallBackListener. The factories store both strings in the arguments bundle, and
 * onCreateView puts them into the layout. Close dismisses the dialog and calls onSuccessClose.
 * onDismiss calls onSuccessDismiss, so one Close tap can deliver both callbacks.
 */
package com.brivovex.toury.ui.dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.TRApplication;

/**
 * A simple {@link android.support.v4.app.DialogFragment} subclass.
 */
public class SuccesDialogFragment extends DialogFragment implements View.OnClickListener{

    private static String DIALOG_TITLE = "title";
    private static String DIALOG_MESSAGE = "message";

    /**
     * this interface will be used when we want to listen to user interactions with the Dialog
     */
    public interface SuccessCallBackListener {
        void onSuccessClose();
        void onSuccessDismiss();
    }

    /**
     * Not kept in the arguments, so it is null after the system recreates the fragment unless
     * setCallback is called again.
     */
    private SuccessCallBackListener mCallback;

    public void setCallback(SuccessCallBackListener callback) {
        this.mCallback = callback;
    }

    /**
     * Creates en instance of SuccessDialogFragment
     * @return instance of SuccessDialogFragment
     */
    public static SuccesDialogFragment newInstance(int title, int message) {
        // Resource ids are resolved through the application context at creation, so the text is
        // fixed in the locale active at that moment.
        return newInstance(TRApplication.getAppContext().getString(title), TRApplication.getAppContext().getString(message));
    }

    /**
     * Creates en instance of SuccessDialogFragment
     * @return instance of SuccessDialogFragment
     */
    public static SuccesDialogFragment newInstance(String title, String message) {
        SuccesDialogFragment dialog = new SuccesDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, title);
        bundle.putString(DIALOG_MESSAGE, message);
        dialog.setArguments(bundle);

        return dialog;
    }

    public SuccesDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must come before the content view is set, which DialogFragment does after onCreateView.
        // Colour 0 gives a transparent window so that the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final View view = inflater.inflate(R.layout.succes_dialog, container, false);

        ((TextView) view.findViewById(R.id.tvSuccesDialogTitle)).setText(getArguments().getString(DIALOG_TITLE));
        ((TextView) view.findViewById(R.id.tvSuccesDialogText)).setText(getArguments().getString(DIALOG_MESSAGE));

        view.findViewById(R.id.btnClose).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                // dismiss is called first, so onSuccessClose runs while the dismissal is under
                // way, and onSuccessDismiss also arrives through onDismiss.
                this.dismiss();
                if(mCallback != null){
                    mCallback.onSuccessClose();
                }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for a Close tap as well as for a back press or a touch outside, which is why a
        // listener may hear about one Close twice.
        super.onDismiss(dialog);
        if(mCallback != null) {
            mCallback.onSuccessDismiss();
        }
    }
}
