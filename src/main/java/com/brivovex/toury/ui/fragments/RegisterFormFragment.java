/*
 * Collects a user's profile details (email, gender, bike type, company, home and work postcodes,
 * date of birth, height, weight and an optional picture) and sends them to the profile API. On
 * first creation the fields are filled from the session's current user; after recreation, the date
 * of birth and picture path come back from the saved instance state. The picture comes either from
 * a camera capture written to a timestamped file or from a gallery pick resolved to a file path,
 * and is then decoded at reduced size into the preview. The API listener is registered in onResume
 * and removed in onStop, and a successful update is passed to the hosting activity.
 */
package com.brivovex.toury.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrenex.library.customviews.EditText;
import com.valrenex.library.fragments.dialog.DatePickerDialogFragment;
import com.valrenex.library.util.Helper;
import com.valrenex.library.util.ui.UiUtil;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.UpdateProfileListener;
import com.brivovex.toury.api.response.UpdateProfileResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.dialogs.PictureDialogFragment;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.brivovex.toury.ui.dialogs.ThermsConditionsDialogFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class RegisterFormFragment extends BaseFragment implements View.OnClickListener, PictureDialogFragment.TakePictureDialogListener {

	/**
	 * Bundle keys used by onSaveInstanceState and read back by init; each is written only when its
	 * value exists.
	 */
	private static final String STATE_PROFILE_PICTURE = "STATE_PROFILE_PICTURE";
	private static final String STATE_PROFILE_DOB = "STATE_PROFILE_DOB";
	private static final String JPEG_FILE_PREFIX = "TOURY";
	private static final String JPEG_FILE_SUFFIX = "jpg";

	/**
	 * Timestamp pattern for capture file names, giving names like TOURY_<yyyyMMdd_HHmmss>.jpg.
	 * Locale.US keeps the digits ASCII whatever the device locale.
	 */
	private final java.text.DateFormat dfDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
	private Speler mSpeler = null;
	private Spinner mSpinnerGender;
	private Spinner mSpinnerBike;
	private DialogFragment mThermsConditionsDialog;
	private DialogFragment mPictureDialog;
	private String mCurrentPhotoPath;
	private ImageView mImageView;
	/**
	 * Built from the application context when the field is initialised; onCreate then switches it
	 * to UTC so it matches calDob.
	 */
	private java.text.DateFormat mDateFormatDob = android.text.format.DateFormat.getDateFormat(TRApplication.getAppContext());
	private final TimeZone mUtcTime = TimeZone.getTimeZone("UTC");
	/**
	 * Stays null until a date is known, and null is passed on as "no date of birth" when the
	 * profile is sent. Once created it is kept in UTC.
	 */
	private Calendar calDob = null;
	private TextView tvDateOfBirth;

	/**
	 * Implemented by the hosting activity to be informed when the registration has completed.
	 */
	public interface RegisterFormListener {
		public void onRegisterSuccess();
	}
	/**
	 * Set in onAttach; onAttach throws when the activity does not implement the listener.
	 */
	protected RegisterFormListener mCallback;

	/**
	 * Maps spinner text to a gender, with the single-letter code stored on the profile.
	 */
	public enum GenderEnum {
		Man("Man", "m"),
		Vrouw("Vrouw", "f");

		/**
		 * Both the display string and the code are keys, so fromName accepts either: "Man" and "m"
		 * both give Man. Any other string gives null.
		 */
		private static Map<String, GenderEnum> nameToEnumMapping = new HashMap<String, GenderEnum>();
		static {
			for (GenderEnum genderEnum : GenderEnum.values()) {
				nameToEnumMapping.put(genderEnum.genderString, genderEnum);
				nameToEnumMapping.put(genderEnum.codeString, genderEnum);
			}
		}

		private String genderString;
		private String codeString;

		GenderEnum(String genderString, String codeString) {
			this.genderString = genderString;
			this.codeString = codeString;
		}

		public static GenderEnum fromName(final String genderString) {
			return nameToEnumMapping.get(genderString);
		}
	};

	/**
	 * Same lookup scheme as GenderEnum, for the bike type and its code, "f" or "e".
	 */
	public enum BikeEnum {
		Fiets("Fiets", "f"),
		Ebike("e-Bike", "e");

		private static Map<String, BikeEnum> nameToEnumMapping = new HashMap<String, BikeEnum>();
		static {
			for (BikeEnum bikeEnum : BikeEnum.values()) {
				nameToEnumMapping.put(bikeEnum.bikeString, bikeEnum);
				nameToEnumMapping.put(bikeEnum.codeString, bikeEnum);
			}
		}

		private String bikeString;
		private String codeString;

		BikeEnum(String bikeString, String codeString) {
			this.bikeString = bikeString;
			this.codeString = codeString;
		}

		public static BikeEnum fromName(final String bikeString) {
			return nameToEnumMapping.get(bikeString);
		}
	}

	/**
	 * Creates the calendar lazily, in UTC, so every path that sets a date works on the same time
	 * zone.
	 */
	private void initCalendar() {
		if (calDob == null) {
			calDob = Calendar.getInstance();
			calDob.setTimeZone(mUtcTime);
		}
	}

	/**
	 * Does nothing until both the calendar and the view exist.
	 */
	private void displayDayOfBirth() {
		if (calDob != null && tvDateOfBirth != null) {
			tvDateOfBirth.setText(mDateFormatDob.format(calDob.getTime()));
		}
	}

	/**
	 * Stored in a field so init can reattach it to a picker dialog that survived recreation.
	 */
	private DatePickerDialog.OnDateSetListener mOds = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			initCalendar();
			// Sets the picked day at midnight UTC. Because the display format is also in UTC, the
			// label shows the picked day; in local time that midnight could fall on the previous
			// evening at UTC-5.
			calDob.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			displayDayOfBirth();
		}
	};

	@Override
	public void onPictureOptionSelected(int choice) {
		// Choice 0 starts the camera, 1 the gallery picker, 2 only closes the dialog; any other
		// value leaves the dialog open.
		switch (choice) {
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
			// do nothing;
			break;
		}
	}

	@Override
	public String getTrackingPageName() {
		return AppConstants.GA_REGISTRATION_VIEW;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback = (RegisterFormListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement RegisterFormDialogListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The listener is registered only between onResume and onStop, so an update response
		// arriving outside that window reaches no handler here.
		APIController.getInstance().addListener(UpdateProfileListener.class, mUpdateProfileListener);
	}

	@Override
	public void onStop() {
		super.onStop();

		APIController.getInstance().removeListener(UpdateProfileListener.class, mUpdateProfileListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the display format use UTC, as calDob does. Without this, a date stored as
		// midnight UTC would display as the day before on devices west of UTC.
		mDateFormatDob.setTimeZone(mUtcTime);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_form, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The photo path and date of birth are kept across recreation; the picture is redrawn from
		// the path in init.
		if(mCurrentPhotoPath != null) {
			outState.putString(STATE_PROFILE_PICTURE, mCurrentPhotoPath);
		}
		if (calDob != null) {
			outState.putLong(STATE_PROFILE_DOB, calDob.getTimeInMillis());
		}
	}

	private void init(Bundle savedInstanceState) {
		View view = getView();

		// Initialise spinners
		mSpinnerGender = (Spinner) view.findViewById(R.id.spGender);
		mSpinnerBike = (Spinner) view.findViewById(R.id.spBike);
		tvDateOfBirth = (TextView) view.findViewById(R.id.tvDateOfBirth);
		tvDateOfBirth.setOnClickListener(this);

		// Initialise spinner adapters
		ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gender_array,
				android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> bikeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.bike_array,
				android.R.layout.simple_spinner_item);

		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bikeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mSpinnerGender.setAdapter(genderAdapter);
		mSpinnerBike.setAdapter(bikeAdapter);

		view.findViewById(R.id.btnUploadPicture).setOnClickListener(this);
		view.findViewById(R.id.txtbtnThermsAndConditions).setOnClickListener(this);
		view.findViewById(R.id.btnCompleteRegistration).setOnClickListener(this);
		mImageView = (ImageView) view.findViewById(R.id.ivPicturePreview);
		mPictureDialog = PictureDialogFragment.newInstance(R.layout.take_picture_dialog);
		((PictureDialogFragment) mPictureDialog).setCallback(this);
		mThermsConditionsDialog = ThermsConditionsDialogFragment.newInstance();

		// A null bundle means first creation, so the email and date of birth are taken from the
		// session user. Otherwise the saved state is used.
		if (savedInstanceState == null) {
			mSpeler = TRSession.getInstance().getCurrentUser();
			
			if(mSpeler != null && getView() != null) {
				EditText etEmail = (EditText) getView().findViewById(R.id.etEmail);

				etEmail.setText(mSpeler.getEmail());
				Date dob = mSpeler.getDateOfBirth();
				if (dob != null) {
					initCalendar();
					calDob.setTime(dob);
				}
				// An empty label stands for a missing date of birth.
				tvDateOfBirth.setText(dob == null?"":mDateFormatDob.format(dob));
			}
		} else {
			long time = savedInstanceState.getLong(STATE_PROFILE_DOB);
			// getLong returns 0 for a missing key, so 0 is read as "no date saved"; a stored time
			// of exactly 0 is treated the same way.
			if (time != 0) {
				initCalendar();
				calDob.setTimeInMillis(time);
			}
			// A date picker left open across recreation keeps a listener from the old instance;
			// attaching mOds again makes its result update this fragment.
			DatePickerDialogFragment dpf = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag("datePicker");
			if (dpf != null) {
				dpf.setOnDateSetListener(mOds);
			}
			mCurrentPhotoPath = savedInstanceState.getString(STATE_PROFILE_PICTURE, null);
			setPicturePreview();
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.btnUploadPicture:
			mPictureDialog.show(getFragmentManager(), "dialog");
			break;
		case R.id.txtbtnThermsAndConditions:
			mThermsConditionsDialog.show(getFragmentManager(), "dialog");
			break;
		case R.id.tvDateOfBirth:
			{
				// Passes calDob as the starting date; it may still be null when no date is known
				// yet.
				DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(calDob);
				newFragment.setOnDateSetListener(mOds);
				newFragment.show(getFragmentManager(), "datePicker");
			}
			break;
		case R.id.btnCompleteRegistration:
			profileUpdate();
			break;
		}
	}

	private void profileUpdate() {
		// The required fields are checked in this order: company, home postcode, work postcode.
		// Only the first empty one is reported, in a dialog, and nothing is sent.
		if (getTextValue(R.id.etCompany).isEmpty()) {
			SuccesDialogFragment.newInstance(R.string.error, R.string.company_required).show(
					getFragmentManager(), "succesDialog");
		} else if (getTextValue(R.id.etZipCodeHome).isEmpty()) {
			SuccesDialogFragment.newInstance(R.string.error, R.string.zipcode_home_required).show(
					getFragmentManager(), "succesDialog");
		} else if (getTextValue(R.id.etZipCodeCompany).isEmpty()) {
			SuccesDialogFragment.newInstance(R.string.error, R.string.zipcode_work_required).show(
					getFragmentManager(), "succesDialog");
		} else {
			// The session user is fetched again and edited in place, and that same object is sent
			// to the API.
			mSpeler = TRSession.getInstance().getCurrentUser();
			if(mSpeler != null) {
				mSpeler.setEmail(getTextValue(R.id.etEmail));
				// Looks up the spinner's text. If it matches neither enum entry, gender is left
				// unchanged on the profile, and the same holds for the bike type below.
				GenderEnum gender = GenderEnum.fromName((String)mSpinnerGender.getSelectedItem());
				if (gender != null) {
					switch (gender) {
					case Man:
						mSpeler.setGeslacht("m");
						break;
					case Vrouw:
						mSpeler.setGeslacht("f");
						break;
						// No default
					}
				}
				BikeEnum bike = BikeEnum.fromName((String)mSpinnerBike.getSelectedItem());
				if (bike != null) {
					switch (bike) {
					case Fiets:
						mSpeler.setFietser("f");
						break;
					case Ebike:
						mSpeler.setFietser("e");
						break;
						// No default
					}
				}
				mSpeler.setBedrijf(getTextValue(R.id.etCompany));
				mSpeler.setPostcodet(getTextValue(R.id.etZipCodeHome));
				mSpeler.setPostcodew(getTextValue(R.id.etZipCodeCompany));
				// A null calendar clears any date of birth already on the profile.
				if (calDob != null) {
					mSpeler.setDateOfBirth(calDob.getTime());
				} else {
					mSpeler.setDateOfBirth(null);
				}

				// Empty or non-integer input leaves the stored height unchanged. For example,
				// "72.5" throws NumberFormatException, which is swallowed; weight below behaves
				// the same way.
				if (!TextUtils.isEmpty(getTextValue(R.id.etheight))) {
					try {
						int height = Integer.parseInt(getTextValue(R.id.etheight));
						mSpeler.setHeight(height);
					} catch (NumberFormatException _nfe) {}
				}
				if (!TextUtils.isEmpty(getTextValue(R.id.etWeight))) {
					try {
						int weight = Integer.parseInt(getTextValue(R.id.etWeight));
						mSpeler.setWeight(weight);
					} catch (NumberFormatException _nfe) {}
				}
				// The photo path may be null when no picture was chosen or the last pick was
				// cancelled.
				APIController.getInstance().requestUpdateProfileFromAPI(mSpeler, mCurrentPhotoPath );
			}
		}

	}

	/**
	 * A safe way to get an text value from an textfield
	 *
	 * @param resourceId an textview with an id ( etc EditText or TextView ).
	 * @return the text of the view, or an empty string when it cannot be read
	 */
	private String getTextValue(int resourceId) {
		// A detached fragment, a missing view id or a view that is not a TextView all give "".
		// Callers therefore treat such a field as empty, which fails validation in profileUpdate.
		View view = getView();
		if(view != null) {
			try {
				TextView textView = (TextView) view.findViewById(resourceId);
				return textView.getText().toString();
			} catch (Exception e) {

			}
		}
		return "";
	}

	private void updateProfileSuccess() {
		mCallback.onRegisterSuccess();
	}


	/**
	 * The outcome of requestUpdateProfileFromAPI arrives here while the listener is registered.
	 */
	private UpdateProfileListener mUpdateProfileListener = new UpdateProfileListener() {

		@Override
		public void onRequestFailure(Exception exception) {
			SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(
					getFragmentManager(), "succesDialog");
		}

		@Override
		public void onRequestSuccess(UpdateProfileResponse response) {
			// With a null response nothing is shown. A true result reports success to the
			// activity; otherwise a positive error code shows the server's message, and any other
			// code shows the general error.
			if ( response != null ) {
				if ( response.isResult()) {
					updateProfileSuccess();
				} else if ( response.getErrorCode() > 0 ) {
					SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(
							getFragmentManager(), "succesDialog");
				} else {
					SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(
							getFragmentManager(), "succesDialog");
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// This request is the camera capture started in takePicture; a cancelled capture deletes
		// the empty file created for it.
		case AppConstants.REQUESTCODE_TAKE_PICTURE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Broadcasts a media-scan request for the captured file so the system media index
				// picks it up. Other result codes keep the path as it is.
				galleryAddPic();
				break;
			case Activity.RESULT_CANCELED:
				deletePic();
				break;
			}
			break;
		// This request is the gallery pick started in startSelectPicture.
		case AppConstants.REQUESTCODE_SELECT_PICTURE:
			// The path is cleared before the result is checked, so a cancelled or empty pick drops
			// any earlier picture path.
			mCurrentPhotoPath = null;
			// Make sure the request was successful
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
		// Runs for every request code; setPicturePreview does nothing while the path is null.
		setPicturePreview();
	}

	private void startTakePicture() {

		// Requires both the camera feature and an app that handles the capture intent, then
		// mounted external storage, because the photo is written to a file there.
		if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && Helper.isIntentAvailable(getActivity(), MediaStore.ACTION_IMAGE_CAPTURE)) {

			if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Helper.showToast(getActivity(), getString(R.string.no_storage_mounted));
			} else {
				takePicture();
			}

		} else {
			Helper.showToast(getActivity(), getString(R.string.no_feature_camera));
		}

	}

	private void takePicture() {
		try {
			// The empty file is created first and its path stored, so onActivityResult knows which
			// file to scan or delete.
			File file = createImageFile();
			Uri imageUri = Uri.fromFile(file);
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file URI instead of returning it in the
			// result intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, AppConstants.REQUESTCODE_TAKE_PICTURE);
		} catch (IOException _io) {
			Helper.showToast(getActivity(), getString(R.string.general_error));
		}
	}

	/**
	 * Creates an empty, timestamped image file in the album directory and remembers its path.
	 *
	 * @return the created file
	 * @throws IOException when the file cannot be created
	 */

	private File createImageFile() throws IOException {
		// A second capture within the same second gives the same name; createNewFile leaves an
		// existing file as it is, and that path is reused.
		String timeStamp = dfDate.format(new Date());
		String imageFileName = String.format("%s_%s.%s", JPEG_FILE_PREFIX, timeStamp, JPEG_FILE_SUFFIX);
		File image = new File(getAlbumDir(), imageFileName);
		image.createNewFile();
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private File getAlbumDir() throws IOException {
		// The result of mkdirs is not checked; if the directory cannot be made, createNewFile in
		// createImageFile throws the IOException handled in takePicture.
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(	Environment.DIRECTORY_PICTURES), AppConstants.DIRECTORY_WORKING_LOCATIONS);
		storageDir.mkdirs();
		return storageDir;
	}

	private void galleryAddPic() {

		// Uses the path stored by createImageFile before the camera was launched.
		File f = new File(mCurrentPhotoPath);
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		getActivity().sendBroadcast(mediaScanIntent);
	}

	private void deletePic() {
		File f = new File(mCurrentPhotoPath);
		if (f != null) {
			f.delete();
		}
		mCurrentPhotoPath = null;
	}

	private void startSelectPicture() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, AppConstants.REQUESTCODE_SELECT_PICTURE);

	}

	/**
	 * Turns a picked content URI into a file path so it can be decoded and sent with the profile.
	 */
	public String getPath(Uri uri) {
		// try to retrieve the image from the media store first
		// this will only work for images selected from gallery

		String[] projection = { MediaStore.Images.Media.DATA };
		Uri contentUri = uri;
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		CursorLoader loader = new CursorLoader(getActivity(), contentUri, projection, selection, selectionArgs, sortOrder);

		// loadInBackground runs the query on the calling thread here, blocking until the cursor is
		// returned.
		Cursor cursor = loader.loadInBackground();
		String selectedImagePath = null;
		if(cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			selectedImagePath = cursor.getString(column_index);
			cursor.close();
		}

		// if selectedImagePath is null the image is selected from an other provider.
		// try to return the image by returning the path.
		if( selectedImagePath == null) {
			// Falls back to the URI's own path component when the media store gives no file path.
			selectedImagePath = uri.getPath();
		}
		return selectedImagePath;
	}

	private void setPicturePreview() {
		// Handle image preview
		int targetW = getResources().getDimensionPixelSize(R.dimen.profile_picture_width);
		int targetH = getResources().getDimensionPixelSize(R.dimen.profile_picture_height);

		// Zero dimension resources would cause division by zero in the scale calculation below, so
		// the preview is skipped in that case.
		if(	mCurrentPhotoPath != null &&
				targetW != 0 &&
				targetH != 0) {

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;

			// Determine how much to scale down the image
			int scaleFactor = Math.min(photoW/targetW, photoH/targetH);
			try {
				ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
				case ExifInterface.ORIENTATION_ROTATE_270:
					// For images rotated a quarter turn, width and height swap before comparing.
					// For example, 4000x3000 into 400x600 gives min(7,6)=6 instead of min(10,5)=5.
					scaleFactor = Math.min(photoH/targetW, photoW/targetH);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			// First pass read only the bounds; this second pass decodes pixels at the chosen
			// sample size.
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;

			Bitmap bitmap = null;
			BitmapDrawable drawable = (BitmapDrawable)mImageView.getDrawable();
			if (drawable != null) {
				bitmap = drawable.getBitmap();
			}
			// The bitmap currently shown is recycled before the new decode, to free its memory.
			if (bitmap != null) {
				bitmap.recycle();
			}
			bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

			// Rotation may be needed due to exif information

			bitmap = UiUtil.rotateBitmapToNormal(bitmap, mCurrentPhotoPath);

			// The result of UiUtil.rotateBitmapToNormal for the decoded bitmap and its path is
			// what gets shown.
			mImageView.setImageBitmap(bitmap);
		}
	}

}
