/*
 * Lets the signed-in user edit their profile, change their password, upload a profile photo and
 * set two daily reminders. When the view is built, the fields are filled from the session user and
 * from stored reminder settings. The submit buttons check the input, write edits into the shared
 * mSpeler object or read the password fields, show a progress dialog and send a request through
 * the APIController singleton. Three API listeners are registered in onResume and removed in
 * onStop; each one dismisses the progress dialog and shows a result dialog. Photos come from the
 * camera or a gallery pick started on the parent fragment, and mCurrentPhotoPath carries the
 * chosen file from that start through onActivityResult to the preview and the upload.
 */
package com.brivovex.toury.ui.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.valrenex.library.customviews.EditText;
import com.valrenex.library.customviews.NetworkImageView;
import com.valrenex.library.customviews.TextView;
import com.valrenex.library.fragments.dialog.DatePickerDialogFragment;
import com.valrenex.library.util.Helper;
import com.valrenex.library.util.ui.UiUtil;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.ChangePasswordListener;
import com.brivovex.toury.api.listener.ProfilePhotoListener;
import com.brivovex.toury.api.listener.UpdateProfileListener;
import com.brivovex.toury.api.response.ChangePasswordResponse;
import com.brivovex.toury.api.response.ProfilePhotoResponse;
import com.brivovex.toury.api.response.UpdateProfileResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.broadcastreceiver.ReminderBroadcastReciever;
import com.brivovex.toury.customView.TimeEditText;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.session.SettingsManager;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.dialogs.PictureDialogFragment;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.brivovex.toury.ui.dialogs.TimePickerDialogFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The host activity must implement ChangeProfileListener, because onAttach casts to it. This
 * fragment must also sit inside a parent fragment, because both photo intents are started with
 * getParentFragment().
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, PictureDialogFragment.TakePictureDialogListener, TimePickerDialogFragment.OnTimeSetListener, View.OnFocusChangeListener {
    /**
     * Bundle key for the date of birth in epoch milliseconds. On restore, a value of 0 (also what
     * getLong returns when the key is absent) is treated as no date.
     */
    private static final String STATE_PROFILE_DOB = "STATE_PROFILE_DOB";
    /**
     * Bundle key that keeps mCurrentPhotoPath across recreation while the camera or gallery app is
     * in front.
     */
    private static final String STATE_PHOTO_PATH = "STATE_PHOTO_PATH";
    /**
     * Passed as the time picker's target request code, so onTimeSet can tell which reminder field
     * the chosen time belongs to.
     */
    private static final int REQUESTCODE_REMINDER_1 = 1;
    private static final int REQUESTCODE_REMINDER_2 = 2;
    /**
     * These become the data URI of the reminder broadcast intent. The distinct URIs keep the two
     * alarms' PendingIntents apart, even though both are created with request code 0.
     */
    private static final String REMINDER_1_IDENTIFIER = "reminder1";
    private static final String REMINDER_2_IDENTIFIER = "reminder2";

    /**
     * Combined by createImageFile as PREFIX_timestamp.SUFFIX; the suffix has no dot because the
     * format string adds it.
     */
    private static final String JPEG_FILE_PREFIX = "TOURY";
    private static final String JPEG_FILE_SUFFIX = "jpg";

    /**
     * Absolute path of the photo being captured or picked; null means there is nothing to preview
     * or upload. createImageFile sets it before the camera starts, getPath sets it after a gallery
     * pick, and deletePic and the start of a pick result clear it.
     */
    private String mCurrentPhotoPath;
    /**
     * Timestamp for photo file names, built with a fixed locale so the name does not depend on the
     * device's locale settings.
     */
    private final java.text.DateFormat dfDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    private Spinner mSpinnerGender, mSpinnerBike, mSpinnerReminder1, mSpinnerReminder2;

    /**
     * The session user. getProfile takes it from TRSession, and profileUpdate writes the edits
     * into this same instance before sending it. If the session has no user, it stays null: the
     * fields stay empty and the profile submit does nothing.
     */
    private Speler mSpeler;

    /**
     * Taken from the host activity in onAttach and notified only after the server accepts a
     * profile update.
     */
    private ChangeProfileListener changeProfileListener;
    /**
     * Kept so onPictureOptionSelected can dismiss the dialog; it is set only when the avatar or
     * the upload button is clicked.
     */
    private PictureDialogFragment mPictureDialog;

    private EditText edUserName, edPassWord, edRepeatPass, edHeight, edWeight, edCompany, edCompanyZipCode, edHomeZipCode;

    private TimeEditText edReminder1, edReminder2;

    private TextView tvDateOfBirth, tvEmail;

    private NetworkImageView ivAvatar;

    /**
     * Checks the result in this order: an errorCode above 0 shows the server's message; otherwise
     * a non-null data payload counts as success; every other case shows the generic error. The
     * progress dialog is dismissed first on every path.
     */
    private UpdateProfileListener updateProfileListener = new UpdateProfileListener() {
        @Override
        public void onRequestFailure(Exception exception) {
            dismissProgress();

            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(UpdateProfileResponse response) {

            dismissProgress();
            if (response != null) {
                if (response.getErrorCode() > 0) {
                    SuccesDialogFragment succesDialog = SuccesDialogFragment.newInstance("", response.getErrorMessage());
                    succesDialog.show(getFragmentManager(), "succesDialog");
                } else {
                    if (response.getData() != null) {
                        // Persists the locally edited mSpeler, not anything from the response, so
                        // the stored copy matches exactly what was sent.
                        SettingsManager.setAppsetting(TRApplication.getAppContext(), AppConstants.APPSETTINGS_OBJECT_SPELER, mSpeler);

                        // Lets the host activity react to the new profile; changeProfileListener
                        // was set in onAttach.
                        changeProfileListener.onUpdateProfile();

                        DialogFragment succesDialog = SuccesDialogFragment.newInstance(R.string.setting_dialog_success, R.string.mesg_update_profile_success);
                        succesDialog.show(getFragmentManager(), "succesDialog");
                    } else {
                        SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                    }


                }
            } else {
                SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
            }

        }
    };

    /**
     * Uses the same result order as the profile listener, but changes no local state; the new
     * password is not stored by this fragment.
     */
    private ChangePasswordListener changePasswordListener = new ChangePasswordListener() {
        @Override
        public void onRequestFailure(Exception exception) {

            dismissProgress();

            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(ChangePasswordResponse response) {

            dismissProgress();
            if (response != null) {
                if (response.getErrorCode() > 0) {
                    SuccesDialogFragment succesDialog = SuccesDialogFragment.newInstance("", response.getErrorMessage());
                    succesDialog.show(getFragmentManager(), "succesDialog");
                } else {
                    if (response.getData() != null) {

                        DialogFragment succesDialog = SuccesDialogFragment.newInstance(R.string.setting_dialog_success, R.string.mesg_change_pass_success);
                        succesDialog.show(getFragmentManager(), "succesDialog");
                    } else {
                        SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                    }
                }
            } else {
                SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
            }
        }

    };

    /**
     * Success only shows a dialog; mSpeler's image location is not updated from the response here.
     */
    private ProfilePhotoListener profilePhotoListener = new ProfilePhotoListener() {
        @Override
        public void onRequestFailure(Exception exception) {
            dismissProgress();
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(ProfilePhotoResponse response) {
            dismissProgress();
            if (response != null) {
                if (response.getErrorCode() > 0) {
                    SuccesDialogFragment succesDialog = SuccesDialogFragment.newInstance("", response.getErrorMessage());
                    succesDialog.show(getFragmentManager(), "succesDialog");
                } else {
                    if (response.getData() != null) {
                        DialogFragment succesDialog = SuccesDialogFragment.newInstance(R.string.setting_dialog_success, R.string.mesg_update_profile_success);
                        succesDialog.show(getFragmentManager(), "succesDialog");
                    } else {
                        SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                    }
                }
            } else {
                SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
            }
        }
    };

    /**
     * The device locale's date format, switched to UTC in onCreate to match calDob. Without that,
     * a birth date stored as midnight UTC would show as the previous day in a time zone behind
     * UTC.
     */
    private java.text.DateFormat mDateFormatDob = DateFormat.getDateFormat(TRApplication.getAppContext());
    private final TimeZone mUtcTime = TimeZone.getTimeZone("UTC");
    /**
     * A null value means no birth date is known or chosen; profileUpdate then sends a null date.
     */
    private Calendar calDob = null;


    /**
     * Creates the calendar lazily and in UTC. An existing instance is kept as is, and every caller
     * sets a value on it right afterwards.
     */
    private void initCalendar() {
        if (calDob == null) {
            calDob = Calendar.getInstance();
            calDob.setTimeZone(mUtcTime);
        }
    }

    /**
     * Takes no arguments; all state comes from the session, the settings and the saved instance
     * state.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment myFragment = new ProfileFragment();
        return myFragment;
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_SETTING_VIEW;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The format was created in the field initializer; only its zone is set here, before
        // onCreateView first formats a date.
        mDateFormatDob.setTimeZone(mUtcTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This throws ClassCastException if the host activity does not implement
        // ChangeProfileListener.
        changeProfileListener = (ChangeProfileListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        //add listener to APIController
        APIController.getInstance().addListener(UpdateProfileListener.class, updateProfileListener);
        // Each add pairs with a removal in onStop under the same listener class key.
        APIController.getInstance().addListener(ChangePasswordListener.class, changePasswordListener);
        APIController.getInstance().addListener(ProfilePhotoListener.class, profilePhotoListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        //remove listener
        APIController.getInstance().removeListener(UpdateProfileListener.class, updateProfileListener);
        APIController.getInstance().removeListener(ChangePasswordListener.class, changePasswordListener);
        APIController.getInstance().removeListener(ProfilePhotoListener.class, profilePhotoListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View rootView = inflater.inflate(
                R.layout.fragment_setting, container, false);

        // Both the rename button and the profile submit button lead to profileUpdate, as onClick
        // shows.
        rootView.findViewById(R.id.btSettingReName).setOnClickListener(this);
        rootView.findViewById(R.id.btSettingSubmitPass).setOnClickListener(this);
        rootView.findViewById(R.id.btSettingSubmitProfile).setOnClickListener(this);
        rootView.findViewById(R.id.btSettingUpload).setOnClickListener(this);


        edPassWord = (EditText) rootView.findViewById(R.id.edSettingPass);
        edRepeatPass = (EditText) rootView.findViewById(R.id.edSettingPassRepeat);
        edUserName = (EditText) rootView.findViewById(R.id.edSettingUserName);
        tvDateOfBirth = (TextView) rootView.findViewById(R.id.tvSettingDateOfBirth);
        tvDateOfBirth.setOnClickListener(this);
        edHeight = (EditText) rootView.findViewById(R.id.edSettingHeight);
        edWeight = (EditText) rootView.findViewById(R.id.edSettingWeight);
        edCompany = (EditText) rootView.findViewById(R.id.edSettingCompany);
        edCompanyZipCode = (EditText) rootView.findViewById(R.id.edSettingZipCodeCompany);
        edHomeZipCode = (EditText) rootView.findViewById(R.id.edSettingZipCodeHome);

        tvEmail = (TextView) rootView.findViewById(R.id.tvSettingEmail);

        ivAvatar = (NetworkImageView) rootView.findViewById(R.id.ivSettingAvatar);
        ivAvatar.setOnClickListener(this);

        mSpinnerGender = (Spinner) rootView.findViewById(R.id.spGender);
        mSpinnerBike = (Spinner) rootView.findViewById(R.id.spBike);

        mSpinnerReminder1 = (Spinner) rootView.findViewById(R.id.spReminder1);
        mSpinnerReminder2 = (Spinner) rootView.findViewById(R.id.spReminder2);

        edReminder1 = (TimeEditText) rootView.findViewById(R.id.edReminder1);
        // Both a click and gaining focus open the time picker, so moving focus into the field also
        // brings up the picker.
        edReminder1.setOnClickListener(this);
        edReminder1.setOnFocusChangeListener(this);

        edReminder2 = (TimeEditText) rootView.findViewById(R.id.edReminder2);
        edReminder2.setOnClickListener(this);
        edReminder2.setOnFocusChangeListener(this);

        // The reminder spinners use on_off_array. Position 0 means on, as both restoreReminders
        // and saveReminders assume.
        ArrayAdapter<CharSequence> adapterGender = ArrayAdapter.createFromResource(getActivity(), R.array.gender_array, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterBike = ArrayAdapter.createFromResource(getActivity(), R.array.bike_array, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterReminder1 = ArrayAdapter.createFromResource(getActivity(), R.array.on_off_array, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterReminder2 = ArrayAdapter.createFromResource(getActivity(), R.array.on_off_array, android.R.layout.simple_spinner_item);
        adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterBike.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterReminder1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterReminder2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerGender.setAdapter(adapterGender);
        mSpinnerBike.setAdapter(adapterBike);
        mSpinnerReminder1.setAdapter(adapterReminder1);
        mSpinnerReminder2.setAdapter(adapterReminder2);

        // The order matters here. getProfile fills the fields and sets calDob from the stored
        // birth date, then the saved state overrides calDob, so a date picked before recreation
        // wins over the stored one.
        getProfile();

        restoreReminders();

        if (savedInstanceState != null) {
            long timeDob = savedInstanceState.getLong(STATE_PROFILE_DOB);
            if (timeDob != 0) {
                initCalendar();
                calDob.setTimeInMillis(timeDob);
                displayDayOfBirth();
            }
            mCurrentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);

            // A date picker recreated by the FragmentManager does not get its listener back, so it
            // is re-hooked by the same tag that onClick uses.
            DatePickerDialogFragment dpf = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag("datePicker");

            if (dpf != null) {
                dpf.setOnDateSetListener(mOds);
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The birth date is written only when calDob exists; if it is absent, restore reads 0 and
        // leaves the date alone.
        if (calDob != null) {
            outState.putLong(STATE_PROFILE_DOB, calDob.getTimeInMillis());
        }
        // The camera's result carries no path, so the path of a capture under way is kept.
        outState.putString(STATE_PHOTO_PATH, mCurrentPhotoPath);
    }

    @Override
    public void onClick(View view) {
        // Each clickable view is routed by its id; the avatar and the upload button open the same
        // picture dialog.
        switch (view.getId()) {
            case R.id.ivSettingAvatar:
            case R.id.btSettingUpload:
                mPictureDialog = PictureDialogFragment.newInstance(R.layout.take_picture_dialog);
                mPictureDialog.setCallback(this);
                mPictureDialog.show(getFragmentManager(), "picturedialog");
                break;
            case R.id.btSettingReName:
            case R.id.btSettingSubmitProfile:
                profileUpdate();
                break;
            case R.id.btSettingSubmitPass:
                String strPassWord = edPassWord.getText().toString();
                String strRePassWord = edRepeatPass.getText().toString();
                // An empty password shows a toast and stops. Matching passwords are sent, both
                // strings included, with a progress dialog. A mismatch shows a toast.
                if (TextUtils.isEmpty(strPassWord)) {
                    Toast.makeText(getActivity(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                    return;
                } else if (strPassWord.equals(strRePassWord)) {
                    showProgressDialog(R.string.update_profile_progress, true);
                    APIController.getInstance().requestChangePasswordFromAPI(strPassWord, strRePassWord);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvSettingDateOfBirth:
                // Passes calDob, which may still be null, as the picker's starting date; how a
                // null is handled is up to DatePickerDialogFragment.
                DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(calDob);
                newFragment.setOnDateSetListener(mOds);
                newFragment.show(getFragmentManager(), "datePicker");
                break;
            case R.id.edReminder1:
            case R.id.edReminder2:
                // Picks the request code and the current time of the clicked field, so the picker
                // opens on that field's time.
                showTimePickerDialog(view.getId() == R.id.edReminder1 ? REQUESTCODE_REMINDER_1 : REQUESTCODE_REMINDER_2, view.getId() == R.id.edReminder1 ? edReminder1.getTime().getTime() : edReminder2.getTime().getTime());
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus is ignored.
        if (hasFocus) {
            showTimePickerDialog(v.getId() == R.id.edReminder1 ? REQUESTCODE_REMINDER_1 : REQUESTCODE_REMINDER_2, v.getId() == R.id.edReminder1 ? edReminder1.getTime().getTime() : edReminder2.getTime().getTime());
        }
    }

    /**
     * Setting the target fragment with a request code is how the picker finds this fragment's
     * onTimeSet, and the code tells it which field to update. The picker is shown on the
     * activity's support FragmentManager.
     */
    private void showTimePickerDialog(int requestCode, long timeInMillis) {
        DialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(timeInMillis);
        timePickerDialogFragment.setTargetFragment(this, requestCode);
        timePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    private void restoreReminders() {
        boolean isReminder1Enabled = SettingsManager.getAppsettingBoolean(getActivity(), AppConstants.APPSETTINGS_REMINDER_1_ENABLED, false);
        // Stored times are epoch milliseconds read as a time of day. The defaults work out as
        // 27,000,000 / 3,600,000 = 7.5 hours (07:30) and 61,200,000 / 3,600,000 = 17 hours
        // (17:00).
        long reminder1TimeInMillis = SettingsManager.getAppsettingLong(getActivity(), AppConstants.APPSETTINGS_REMINDER_1_TIME, 27000000); //07:30
        boolean isReminder2Enabled = SettingsManager.getAppsettingBoolean(getActivity(), AppConstants.APPSETTINGS_REMINDER_2_ENABLED, false);
        long reminder2TimeInMillis = SettingsManager.getAppsettingLong(getActivity(), AppConstants.APPSETTINGS_REMINDER_2_TIME, 61200000); //17:00

        // Both reminders are off by default, which selects position 1. A stored time of 0 leaves
        // the field's own time unchanged.
        mSpinnerReminder1.setSelection(isReminder1Enabled ? 0 : 1);
        if (reminder1TimeInMillis != 0) {
            edReminder1.setTime(new Date(reminder1TimeInMillis));
        }

        mSpinnerReminder2.setSelection(isReminder2Enabled ? 0 : 1);
        if (reminder2TimeInMillis != 0) {
            edReminder2.setTime(new Date(reminder2TimeInMillis));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // For a camera result, OK makes the saved file visible to the media scanner and cancel
        // deletes it. Other result codes leave mCurrentPhotoPath untouched.
        switch (requestCode) {
            case AppConstants.REQUESTCODE_TAKE_PICTURE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        galleryAddPic();
                        break;
                    case Activity.RESULT_CANCELED:
                        deletePic();
                        break;
                }
                break;
            case AppConstants.REQUESTCODE_SELECT_PICTURE:
                // The path is cleared first, so a cancelled or failed pick does not preview or
                // upload the previous photo again.
                mCurrentPhotoPath = null;

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            mCurrentPhotoPath = getPath(selectedImage);
                        }
                        break;
                }
                break;
        }

        // This runs for every request code, not only the camera and gallery codes. It previews and uploads whatever
        // mCurrentPhotoPath holds at that moment.
        setPicturePreview();
        updatePhoto();
    }

    /**
     * Does nothing without a path; the request takes a local file path, not a URI.
     */
    private void updatePhoto() {
        if (mCurrentPhotoPath != null) {
            showProgressDialog(R.string.update_profile_progress, true);
            APIController.getInstance().requestProfilePhotoFromAPI(mCurrentPhotoPath);
        }
    }

    /**
     * Copies the session user into the form. calDob is set only when a birth date exists, so an
     * earlier calDob survives a null date.
     */
    private void getProfile() {
        mSpeler = TRSession.getInstance().getCurrentUser();
        if (mSpeler != null) {
            Date dateOfBirth = mSpeler.getDateOfBirth();

            if (dateOfBirth != null) {
                initCalendar();
                calDob.setTime(dateOfBirth);
            }

            int weight = mSpeler.getWeight();
            int height = mSpeler.getHeight();

            edUserName.setText(mSpeler.getGebruikersnaam());

            tvEmail.setText(mSpeler.getEmail());

            // A null birth date shows an empty field; otherwise the date is shown in the UTC-based
            // locale format.
            tvDateOfBirth.setText(dateOfBirth == null ? "" : mDateFormatDob.format(dateOfBirth));

            // A height or weight of 0 is shown as an empty field rather than "0".
            edHeight.setText(height == 0 ? "" : String.valueOf(height));

            edWeight.setText(weight == 0 ? "" : String.valueOf(weight));

            edCompany.setText(mSpeler.getBedrijf());

            edCompanyZipCode.setText(mSpeler.getPostcodew());

            edHomeZipCode.setText(mSpeler.getPostcodet());
            // The network image is loaded only when a location exists, and the background is
            // cleared so the placeholder does not show behind it.
            if (mSpeler.getImageLocation() != null) {
                ivAvatar.loadImage(TRApplication.getAppContext(), mSpeler.getImageLocation());
                ivAvatar.setBackgroundResource(0);
            }

            // The stored gender is mapped to spinner positions 0 and 1. An unknown value returns
            // null and leaves the spinner on its default item.
            RegisterFormFragment.GenderEnum gender = RegisterFormFragment.GenderEnum.fromName(mSpeler.getGeslacht());
            if (gender != null) {
                switch (gender) {
                    case Man:
                        mSpinnerGender.setSelection(0);
                        break;
                    case Vrouw:
                        mSpinnerGender.setSelection(1);
                        break;
                }
            }

            RegisterFormFragment.BikeEnum bike = RegisterFormFragment.BikeEnum.fromName(mSpeler.getFietser());
            if (bike != null) {
                switch (bike) {
                    case Fiets:
                        mSpinnerBike.setSelection(0);
                        break;
                    case Ebike:
                        mSpinnerBike.setSelection(1);
                        break;
                }
            }

        }

    }

    /**
     * Stores the on/off state and the time of both reminders, then schedules or cancels each alarm
     * to match. The time comes from the TimeEditText's current Date.
     */
    private void saveReminders() {

        boolean isReminder1Enabled = mSpinnerReminder1.getSelectedItemPosition() == 0;
        boolean isReminder2Enabled = mSpinnerReminder2.getSelectedItemPosition() == 0;

        SettingsManager.setAppsetting(getActivity(), AppConstants.APPSETTINGS_REMINDER_1_ENABLED, isReminder1Enabled);
        SettingsManager.setAppsetting(getActivity(), AppConstants.APPSETTINGS_REMINDER_1_TIME, edReminder1.getTime().getTime());
        SettingsManager.setAppsetting(getActivity(), AppConstants.APPSETTINGS_REMINDER_2_ENABLED, isReminder2Enabled);
        SettingsManager.setAppsetting(getActivity(), AppConstants.APPSETTINGS_REMINDER_2_TIME, edReminder2.getTime().getTime());

        if (isReminder1Enabled)
            scheduleReminder(edReminder1.getTime().getTime(), REMINDER_1_IDENTIFIER);
        else
            cancelReminder(REMINDER_1_IDENTIFIER);

        if (isReminder2Enabled)
            scheduleReminder(edReminder2.getTime().getTime(), REMINDER_2_IDENTIFIER);
        else
            cancelReminder(REMINDER_2_IDENTIFIER);
    }

    private void scheduleReminder(long reminderTime, String reminderIdentifier) {
        AlarmManager alarm = (AlarmManager) getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent displayIntent = getReminderPendingIntent(reminderIdentifier);

        // RTC_WAKEUP fires at wall-clock time even when the device is asleep, and the alarm then
        // repeats every INTERVAL_DAY (24 hours) after reminderTime. Scheduling the same identifier
        // again replaces the earlier alarm, because AlarmManager matches alarms by their
        // PendingIntent.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                reminderTime, AlarmManager.INTERVAL_DAY, displayIntent);
    }

    private void cancelReminder(String reminderIdentifier) {
        AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        PendingIntent displayIntent = getReminderPendingIntent(reminderIdentifier);

        alarm.cancel(displayIntent);
    }

    private PendingIntent getReminderPendingIntent(String identifier) {
        Intent reminder1Intent = new Intent(getActivity().getApplicationContext(), ReminderBroadcastReciever.class);
        reminder1Intent.setData(Uri.parse("custom://" + identifier));
        PendingIntent displayIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 0, reminder1Intent, 0);

        return displayIntent;
    }

    /**
     * Checks the required fields in order: company, home zip code, company zip code. The first
     * empty one shows an error dialog and nothing is sent.
     */
    private void profileUpdate() {
        if (edCompany.getText().toString().isEmpty()) {
            SuccesDialogFragment.newInstance(R.string.error, R.string.company_required).show(getFragmentManager(), "succesDialog");
        } else if (edHomeZipCode.getText().toString().isEmpty()) {
            SuccesDialogFragment.newInstance(R.string.error, R.string.zipcode_home_required).show(getFragmentManager(), "succesDialog");
        } else if (edCompanyZipCode.getText().toString().isEmpty()) {
            SuccesDialogFragment.newInstance(R.string.error, R.string.zipcode_work_required).show(getFragmentManager(), "succesDialog");
        } else {
            if (mSpeler != null) {

                // Reminders are saved and scheduled before the request is sent, whatever the API
                // later answers.
                saveReminders();

                // These read by view id through getTextValue, which returns "" when the view is
                // missing.
                mSpeler.setEmail(getTextValue(R.id.etEmail));
                mSpeler.setBedrijf(getTextValue(R.id.edSettingCompany));
                mSpeler.setPostcodew(getTextValue(R.id.edSettingZipCodeCompany));
                mSpeler.setPostcodet(getTextValue(R.id.edSettingZipCodeHome));

                mSpeler.setGebruikersnaam(edUserName.getText().toString());

                // Maps the selected spinner text back through fromName to "m" or "f". An unknown
                // result leaves the stored gender unchanged.
                RegisterFormFragment.GenderEnum gender = RegisterFormFragment.GenderEnum.fromName((String) mSpinnerGender.getSelectedItem());
                if (gender != null) {
                    switch (gender) {
                        case Man:
                            mSpeler.setGeslacht("m");
                            break;
                        case Vrouw:
                            mSpeler.setGeslacht("f");
                            break;
                    }
                }

                RegisterFormFragment.BikeEnum bike = RegisterFormFragment.BikeEnum.fromName((String) mSpinnerBike.getSelectedItem());
                if (bike != null) {
                    switch (bike) {
                        case Fiets:
                            mSpeler.setFietser("f");
                            break;
                        case Ebike:
                            mSpeler.setFietser("e");
                            break;
                    }
                }

                // Without a chosen date, the birth date is explicitly cleared rather than kept.
                if (calDob != null) {
                    mSpeler.setDateOfBirth(calDob.getTime());
                } else {
                    mSpeler.setDateOfBirth(null);
                }

                // An empty or non-numeric entry keeps the previous value. For example, "180" sets
                // 180, while "1.8" throws NumberFormatException, which is swallowed.
                if (!TextUtils.isEmpty(getEditTextValue(R.id.edSettingHeight))) {
                    try {
                        int height = Integer.parseInt(getEditTextValue(R.id.edSettingHeight));
                        mSpeler.setHeight(height);
                    } catch (NumberFormatException e) {
                    }
                }

                if (!TextUtils.isEmpty(getEditTextValue(R.id.edSettingWeight))) {
                    try {
                        int weight = Integer.parseInt(getEditTextValue(R.id.edSettingWeight));
                        mSpeler.setWeight(weight);
                    } catch (NumberFormatException e) {
                    }
                }

                showProgressDialog(R.string.update_profile_progress, true);
                // Sent with null as the second argument; the response arrives in
                // updateProfileListener.
                APIController.getInstance().requestUpdateProfileFromAPI(mSpeler, null);
            }
        }
    }

    /**
     * Returns "" when the fragment has no view, when the id is not found (the NullPointerException
     * is caught), or when the view is not a TextView (the ClassCastException is caught).
     */
    private String getTextValue(int id) {
        View mainFragmentView = getView();
        if (mainFragmentView != null)
            try {
                android.widget.TextView textView = (android.widget.TextView) mainFragmentView.findViewById(id);
                return textView.getText().toString();
            } catch (Exception e) {
            }
        return "";
    }

    /**
     * Works like getTextValue, but the view must be the library EditText type, or the caught cast
     * failure returns "".
     */
    private String getEditTextValue(int id) {
        View mainFragmentView = getView();
        if (mainFragmentView != null)
            try {
                EditText editView = (EditText) mainFragmentView.findViewById(id);
                return editView.getText().toString();
            } catch (Exception e) {
            }
        return "";
    }

    private void startTakePicture() {

        // Needs both a camera feature and an app that handles ACTION_IMAGE_CAPTURE, then mounted
        // external storage, because the photo is written to the public Pictures directory.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && Helper.isIntentAvailable(getActivity(), MediaStore.ACTION_IMAGE_CAPTURE)) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Helper.showToast(getActivity(), getString(R.string.no_storage_mounted));
            } else {
                takePicture();
            }
        } else {
            Helper.showToast(getActivity(), getString(R.string.no_feature_camera));
        }
    }

    /**
     * The target file is created and mCurrentPhotoPath is set before the camera starts, because
     * the camera writes to EXTRA_OUTPUT and its result intent carries no path.
     */
    private void takePicture() {
        try {
            File f = createImageFile();
            Uri photoURI = Uri.fromFile(f);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The intent is started from the parent fragment, so the result comes back through it.
            this.getParentFragment().startActivityForResult(takePictureIntent, AppConstants.REQUESTCODE_TAKE_PICTURE);
        } catch (IOException e) {
            Helper.showToast(getActivity(), getString(R.string.general_error));
        }
    }

    /**
     * File names follow TOURY_yyyyMMdd_HHmmss.jpg. Two captures in the same second get the same
     * name; createNewFile then returns false and the existing file is reused, since that return
     * value is not checked.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = dfDate.format(new Date());
        String imageFileName = String.format("%s_%s.%s", JPEG_FILE_PREFIX, timeStamp, JPEG_FILE_SUFFIX);

        File image = new File(getAlbumDir(), imageFileName);
        image.createNewFile();

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Uses a subfolder of the public Pictures directory. mkdirs returns false when the folder
     * already exists, and that result is ignored.
     */
    private File getAlbumDir() throws IOException {
        File storageDir;

        storageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstants.DIRECTORY_WORKING_LOCATIONS);

        storageDir.mkdirs();

        return storageDir;
    }

    /**
     * The media scanner broadcast makes the new photo appear in gallery apps.
     */
    private void galleryAddPic() {
        File f = new File(mCurrentPhotoPath);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Removes the empty file created before the capture and clears the path, so no preview or
     * upload follows.
     */
    private void deletePic() {
        File f = new File(mCurrentPhotoPath);
        if (f != null) {
            f.delete();
        }

        mCurrentPhotoPath = null;
    }

    /**
     * Any image type may be picked; the result comes back through the parent fragment as
     * REQUESTCODE_SELECT_PICTURE.
     */
    private void startSelectPicture() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        this.getParentFragment().startActivityForResult(photoPickerIntent, AppConstants.REQUESTCODE_SELECT_PICTURE);
    }

    /**
     * Resolves a picked image URI to a file path by reading the DATA column. loadInBackground runs
     * on the calling thread here. When there is no cursor or the column is null, the URI's own
     * path is used.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(
                getActivity(), uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        String selectedImagePath = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            selectedImagePath = cursor.getString(column_index);
            cursor.close();
        }

        if (selectedImagePath == null) {
            // fall back to the raw path of the uri
            selectedImagePath = uri.getPath();
        }

        return selectedImagePath;
    }

    /**
     * Without a path, the avatar is cleared and the placeholder is shown. Otherwise the file's
     * bounds are read first, and the image is decoded at a reduced size.
     */
    private void setPicturePreview() {
        int targetW = getResources().getDimensionPixelSize(R.dimen.profile_picture_width);
        int targetH = getResources().getDimensionPixelSize(R.dimen.profile_picture_height);

        if (mCurrentPhotoPath != null && targetW != 0 && targetH != 0) {

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // Determine how much to scale down the image
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);


            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoPath);


                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);


                // For a photo rotated by a quarter turn, width and height are swapped before
                // comparing. The same example gives min(2448/300, 3264/200) = min(8, 16) = 8.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    scaleFactor = Math.min(photoH / targetW, photoW / targetH);
                }

            } catch (IOException e) {

                e.printStackTrace();
            }


            // Decode the image file into a Bitmap sized to fill the view
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;

            Bitmap bitmap = null;
            // The bitmap currently shown is recycled before the new one is decoded, which frees
            // its memory.
            BitmapDrawable drawable = (BitmapDrawable) ivAvatar.getDrawable();
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            bitmap = UiUtil.rotateBitmapToNormal(bitmap, mCurrentPhotoPath);

            ivAvatar.setImageBitmap(bitmap);
            ivAvatar.setBackgroundResource(0);
        } else {
            // Reached when there is no path or the target size is 0; this also replaces an avatar
            // loaded in getProfile with the placeholder.
            ivAvatar.setImageBitmap(null);
            ivAvatar.setBackgroundResource(R.drawable.bg_profile_picture_placeholder);
        }
    }

    @Override
    public void onPictureOptionSelected(int position) {
        // Position 0 starts the camera, 1 opens the gallery, and 2 only closes the dialog.
        switch (position) {
            case 0:
                startTakePicture();
                mPictureDialog.dismiss();
                break;
            case 1:
                startSelectPicture();
                mPictureDialog.dismiss();
                break;
            case 2:
                mPictureDialog.dismiss();
                break;
        }
    }

    /**
     * Interface definition for a callback to be invoked when the profile has
     * been changed.
     */
    public interface ChangeProfileListener {

        /**
         * Called when the profile has been changed.
         */
        public void onUpdateProfile();
    }

    /**
     * Sets the chosen day at 00:00:00 in UTC, to match how mDateFormatDob shows it. monthOfYear is
     * zero-based, as Calendar expects.
     */
    private DatePickerDialog.OnDateSetListener mOds = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            initCalendar();
            calDob.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            displayDayOfBirth();
        }
    };

    /**
     * Both checks are needed because this can run from restored state or from the picker.
     */
    private void displayDayOfBirth() {
        if (calDob != null && tvDateOfBirth != null) {
            tvDateOfBirth.setText(mDateFormatDob.format(calDob.getTime()));
        }
    }

    /**
     * Builds the time on today's date in the device's time zone, with the chosen hour and minute
     * and seconds set to 0. The request code picks the field. The value becomes the first trigger
     * time once saveReminders runs.
     */
    @Override
    public void onTimeSet(int requestCode, int hourOfDay, int minute) {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);

        Date time = cal.getTime();
        switch (requestCode) {
            case REQUESTCODE_REMINDER_1:
                edReminder1.setTime(time);
                break;
            case REQUESTCODE_REMINDER_2:
                edReminder2.setTime(time);
                break;
        }
    }
}
