/*
 * Shows a two-button question dialog and reports the user's choice as a number. The newInstance
 * factories turn the title, question and optional button labels into strings and store them in the
 * arguments bundle. onCreateView reads them back and falls back to yes/no labels when a label was
 * not stored. The first button reports 0, the second 1, and cancelling reports -1 to the listener
 * set with setCallback.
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

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.TRApplication;

public class QuestionDialogFragment extends DialogFragment implements View.OnClickListener {

    private static String DIALOG_TITLE = "DIALOG_TITLE";
    private static String DIALOG_QUESTION = "DIALOG_QUESTION";
    private static String DIALOG_BUTTON_TXT_ONE = "DIALOG_BUTTON_TXT_ONE";
    private static String DIALOG_BUTTON_TXT_TWO = "DIALOG_BUTTON_TXT_TWO";

    public interface QuestionDialogListener {
        void onOptionSelected(int option);
    }

    /**
     * Plain field that is not kept in the arguments, so a fragment recreated by the system reports
     * nothing until setCallback is called again.
     */
    QuestionDialogListener mCallback;

    public static QuestionDialogFragment newInstance(int title, int question) {
        return newInstance(title, question, -1, -1);
    }

    /**
     * A button value of -1 means no label: it is passed on as null and the default yes/no text is
     * used. Resource ids are resolved through the application context when the dialog is created,
     * not when it is shown.
     */
    public static QuestionDialogFragment newInstance(int title, int question, int button1, int button2) {
        String button1Title = null, button2Title = null;
        if (button1 != -1) {
            button1Title = TRApplication.getAppContext().getString(button1);
        }
        if (button2 != -1) {
            button2Title = TRApplication.getAppContext().getString(button2);
        }
        return newInstance(TRApplication.getAppContext().getString(title), TRApplication.getAppContext().getString(question), button1Title, button2Title);
    }

    public static QuestionDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, null, null);
    }

    public static QuestionDialogFragment newInstance(String title, String question, String button1, String button2) {
        QuestionDialogFragment dialog = new QuestionDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, title);
        bundle.putString(DIALOG_QUESTION, question);
        // Null labels are left out of the bundle so that getString's default applies in
        // onCreateView.
        if (button1 != null) {
            bundle.putString(DIALOG_BUTTON_TXT_ONE, button1);
        }
        if (button2 != null) {
            bundle.putString(DIALOG_BUTTON_TXT_TWO, button2);
        }
        dialog.setArguments(bundle);

        return dialog;
    }

    public QuestionDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns. A colour of 0 makes the window background fully transparent, so
        // only the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final View view = inflater.inflate(R.layout.question_dialog, container, false);

        ((TextView) view.findViewById(R.id.tvQuestionTitle)).setText(getArguments().getString(DIALOG_TITLE));
        ((TextView) view.findViewById(R.id.tvQuestionText)).setText(getArguments().getString(DIALOG_QUESTION));

        Button mButton1 = (Button) view.findViewById(R.id.btnOne);
        Button mButton2 = (Button) view.findViewById(R.id.btnTwoo);

        // getString returns the default when the key is absent, so newInstance(title, question)
        // yields the yes and no labels.
        mButton1.setText(getArguments().getString(DIALOG_BUTTON_TXT_ONE, TRApplication.getAppContext().getString(R.string.dialogYesBtn)));
        mButton1.setOnClickListener(this);

        mButton2.setText(getArguments().getString(DIALOG_BUTTON_TXT_TWO, TRApplication.getAppContext().getString(R.string.dialogNoBtn)));
        mButton2.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A click only reports the choice: the dialog stays open until the caller dismisses it.
        switch (v.getId()) {
            case R.id.btnOne:
                if (mCallback != null) {
                    mCallback.onOptionSelected(0);
                }
                break;
            case R.id.btnTwoo:
                if (mCallback != null) {
                    mCallback.onOptionSelected(1);
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or a touch outside ends up here and is reported as -1, so callers can tell
        // it apart from either button.
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onOptionSelected(-1);
        }
    }

    public void setCallback(QuestionDialogListener callback) {
        this.mCallback = callback;
    }

}
