package com.brivovex.toury.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brivovex.toury.R;

/**
 * Asks where a profile photo comes from: taken with the camera (0), picked from the gallery (1),
 * or none (2). The given layout holds the three buttons.
 */
public class PictureDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String DIALOG_LAYOUT = "DIALOG_LAYOUT";

    public interface TakePictureDialogListener {
        void onPictureOptionSelected(int position);
    }

    private TakePictureDialogListener mCallback;

    public static PictureDialogFragment newInstance(int layout) {
        PictureDialogFragment fragment = new PictureDialogFragment();
        Bundle args = new Bundle();
        args.putInt(DIALOG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(TakePictureDialogListener callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getArguments().getInt(DIALOG_LAYOUT), container, false);
        view.findViewById(R.id.btnTakePicture).setOnClickListener(this);
        view.findViewById(R.id.btnChoosePicture).setOnClickListener(this);
        view.findViewById(R.id.btnCancelPicture).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int position = view.getId() == R.id.btnTakePicture ? 0 : view.getId() == R.id.btnChoosePicture ? 1 : 2;
        if (mCallback != null) {
            mCallback.onPictureOptionSelected(position);
        } else {
            dismiss();
        }
    }
}
