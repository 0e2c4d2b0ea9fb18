/*
 * Prepares a ride on a stage by loading the stage's progress from the API, showing its name, title
 * and ride count, and tracking live GPS accuracy. The stage id comes from the arguments, and
 * opening the view sends a first progress request handled by progressListener. Location callbacks
 * store the latest accuracy in mLatestAccuracy, and the ride button checks it before sending a
 * second progress request. That second request is handled by startRideListener, which swaps in a
 * RideFragment when the server allows a new ride. Both listeners write mStageProgress and call
 * initData; each removes itself after one response, and onStop removes both.
 */
package com.brivovex.toury.ui.fragments;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.StageProgressListener;
import com.brivovex.toury.api.response.StageProgressResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.customView.GPSAccuracyView;
import com.brivovex.toury.manager.TOLocationManager;
import com.brivovex.toury.model.StageProgressData;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PrepareRideFragment extends BaseFragment implements View.OnClickListener, LocationListener {
	private LinearLayout mStageProgressIndicator;
	private TextView tvStageName;
	private TextView tvStageTitle;
	private Button mStartRideBtn;
	/**
	 * Used both to parse the server's last-ride string and to parse the value restored from saved
	 * state, so both must follow this pattern.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Raw string kept so onSaveInstanceState can store it; lastRideDate holds its parsed form.
	 */
	private String lastRide;
	private Date lastRideDate;
	private static String LAST_DATE_STRING = "lastDate";
	private TOLocationManager mLocationManager;
	/**
	 * -1 means no fix yet; getSignalStrength maps negatives to POOR, so starting a ride is refused
	 * until a location arrives.
	 */
	private float mLatestAccuracy = -1;

	/**
	 * The stage id is stored under EXTRA_RETRY_STAGE; readers fall back to 0 when arguments are
	 * missing.
	 */
	public static PrepareRideFragment newInstance(int stageId) {
		PrepareRideFragment fragment = new PrepareRideFragment();

		Bundle args = new Bundle();
		args.putInt(AppConstants.EXTRA_RETRY_STAGE, stageId);
		fragment.setArguments(args);

		return fragment;
	}

	public PrepareRideFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a parse failure only the stack trace is printed, and lastRideDate keeps its previous
		// value (null on a fresh instance).
		if (savedInstanceState != null && savedInstanceState.getString(LAST_DATE_STRING) != null) {
			lastRide = savedInstanceState.getString(LAST_DATE_STRING);
			try {
				lastRideDate = sdf.parse(lastRide);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Created here, started in onStart and stopped in onStop, so updates arrive only while the
		// fragment is visible.
		mLocationManager = new TOLocationManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_prepare_ride, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mStageProgressIndicator = (LinearLayout) view.findViewById(R.id.llProgressEtape);
		tvStageName = (TextView)view.findViewById(R.id.tvStageName);
		tvStageTitle = (TextView)view.findViewById(R.id.tvStageTitle);

		mStartRideBtn = (Button)view.findViewById(R.id.btnRide);
		mStartRideBtn.setOnClickListener(this);

		// Stays 0 when there are no arguments; getInt also returns 0 for a missing key.
		int stageId = 0;
		if (getArguments() != null) {
			stageId = getArguments().getInt(AppConstants.EXTRA_RETRY_STAGE);
		}
		// progressListener unregisters itself on either outcome, and onStop also removes it if no
		// response came before the fragment stopped.
		APIController.getInstance().addListener(StageProgressListener.class, progressListener);
		APIController.getInstance().requestStageProgressFromAPI(stageId);

		// The blocking progress dialog appears only for stage id 0; dismissProgress is still
		// called by the listener in every outcome.
		if (stageId == 0) showProgressDialog(getString(R.string.waiting_for_stage_data), true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored only when set, matching the null check in onCreate.
		if (lastRide != null) {
			outState.putString(LAST_DATE_STRING, lastRide);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		mLocationManager.startLocationUpdates(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Both listeners are removed so API callbacks do not reach a stopped fragment.
		APIController.getInstance().removeListener(StageProgressListener.class, progressListener);
		APIController.getInstance().removeListener(StageProgressListener.class, startRideListener);
		mLocationManager.stopLocationUpdates(this);
	}

	private void initData() {
		// Without progress data these defaults apply: empty texts and zero rides, which shows the
		// first bird image.
		String stageName = "";
		String stageTitle = "";
		int aantalRitten = 0;
		if (mStageProgress != null) {
			// use data in initialisation
			lastRide = mStageProgress.getEtappeProgress().getLastRide();
			try {
				lastRideDate = sdf.parse(lastRide);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			stageName = mStageProgress.getEtappeProgress().getCurrent_stage().getNaam();
			stageTitle = mStageProgress.getEtappeProgress().getCurrent_stage().getTitle();
			// The ride count is capped at 4; for example, 7 rides becomes 4, selects the default
			// branch (ivBird4) and sets drawable level 4.
			aantalRitten = Math.min(4, mStageProgress.getEtappeProgress().getRitten());


		}

		// Counts 3 and 4 (and any negative value) fall to the default branch, so 3 rides already
		// shows ivBird4.
		switch (aantalRitten){
			case 0:
				// The bird images are looked up through the activity, not this fragment's own
				// view.
				getActivity().findViewById(R.id.ivBird1).setVisibility(View.VISIBLE);
				break;
			case 1:
				getActivity().findViewById(R.id.ivBird2).setVisibility(View.VISIBLE);
				break;
			case 2:
				getActivity().findViewById(R.id.ivBird3).setVisibility(View.VISIBLE);
				break;
			default:
				getActivity().findViewById(R.id.ivBird4).setVisibility(View.VISIBLE);
		}

		tvStageName.setText(stageName);
		tvStageTitle.setText(stageTitle);
		// The background drawable's level follows the capped ride count (0 to 4); what that
		// changes on screen depends on the drawable resource.
		mStageProgressIndicator.getBackground().setLevel(aantalRitten);
	}

	/**
	 * Returns date2 minus date1 in the given unit, truncated toward zero by TimeUnit.convert; for
	 * example, 90 minutes asked in HOURS gives 1. It is negative when date2 is earlier.
	 */
	public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
		long diffInMillies = date2.getTime() - date1.getTime();
		return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
	}

	private StageProgressData mStageProgress;

	/**
	 * Handles the initial load. An errorCode above 0 shows the server's message, null data shows a
	 * generic error, and a null response only dismisses the progress dialog.
	 */
	private StageProgressListener progressListener = new StageProgressListener() {

		@Override
		public void onRequestSuccess(StageProgressResponse response) {
			APIController.getInstance().removeListener(StageProgressListener.class, this);
			dismissProgress();

			if (response != null) {
				if (response.getErrorCode() > 0){
					SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
				} else if (response.getData() != null) {
					mStageProgress = response.getData();
					initData();
				} else {
					SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
				}

			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			APIController.getInstance().removeListener(StageProgressListener.class, this);
			dismissProgress();
			SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
		}
	};

	/**
	 * Same handling as progressListener, except that valid data also triggers startRide, so a ride
	 * starts only from freshly fetched progress.
	 */
	private StageProgressListener startRideListener = new StageProgressListener() {
		@Override
		public void onRequestSuccess(StageProgressResponse response) {
			APIController.getInstance().removeListener(StageProgressListener.class, this);
			dismissProgress();

			if (response != null) {
				if (response.getErrorCode() > 0){
					SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
				} else if (response.getData() != null) {
					mStageProgress = response.getData();
					initData();
					startRide();
				} else {
					SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
				}

			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			APIController.getInstance().removeListener(StageProgressListener.class, this);
			dismissProgress();
			SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
		}
	};

	private void startRide() {
		// canStartNewRide may show the server's refusal reason as a side effect before returning
		// false.
		if (getActivity() != null && mStageProgress != null && canStartNewRide()) {

			String name = mStageProgress.getEtappeProgress().getCurrent_stage().getNaam();
			int mEtappeId = mStageProgress.getEtappeProgress().getCurrent_stage().getId();
			// The next ride number is the completed rides plus one; for example, 2 rides gives
			// ride 3.
			int mRideNr = mStageProgress.getEtappeProgress().getRitten() + 1;

			// Replaces this fragment in the container, so its onStop runs and removes its
			// listeners and location updates.
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, RideFragment.newInstance(mEtappeId, mRideNr, name), "RideFragment").commit();
		}

	}

	@Override
	public void onClick(View view) {

		if (view != null) {
			switch (view.getId()) {
				case R.id.btnRide:

					// Only DESCENT or STRONG signal passes, which means an accuracy between 0 and
					// 100 inclusive.
					if (GpsSignalStrength.getSignalStrength(mLatestAccuracy) < 1) {
						SuccesDialogFragment.newInstance(R.string.location_unavailable, R.string.location_unavailable_reason).show(getFragmentManager(), "succesDialog");
					} else {
						// The listener is registered before the request, and it unregisters itself
						// after its single response.
						APIController.getInstance().addListener(StageProgressListener.class, startRideListener);
						int stageId = 0;
						if (getArguments() != null) {
							stageId = getArguments().getInt(AppConstants.EXTRA_RETRY_STAGE);
						}
						APIController.getInstance().requestStageProgressFromAPI(stageId);

						if (stageId == 0) showProgressDialog(getString(R.string.waiting_for_stage_data), true);
					}
					break;
			}
		}
	}

	private boolean canStartNewRide() {
		if (mStageProgress == null) return false;
		if (mStageProgress.getEtappeProgress() == null) return false;
		boolean canStartNewRide = mStageProgress.getEtappeProgress().getCanStartNewRide();
		String canStartNewRideReason = mStageProgress.getEtappeProgress().getCanStartNewRideReason();
		// A dialog appears only when the ride is refused and a non-empty reason was given; a
		// refusal without a reason is silent.
		if (!canStartNewRide && !TextUtils.isEmpty(canStartNewRideReason)){
			SuccesDialogFragment.newInstance("", canStartNewRideReason).show(getFragmentManager(), "succesDialog");
		}
		return canStartNewRide;
	}


	// Location sniffery
	private static class GpsSignalStrength {
		public static final int SIGNAL_STRENGTH_POOR = 0;
		public static final int SIGNAL_STRENGTH_DESCENT = 1;
		public static final int SIGNAL_STRENGTH_STRONG = 2;

		/**
		 * Accuracy is the Location radius in meters. Below 0 or above 100 gives POOR, above 48 up
		 * to 100 gives DESCENT, and 0 to 48 gives STRONG; for example, 30 is STRONG, 60 is DESCENT
		 * and 150 is POOR.
		 */
		public static int getSignalStrength(float accuracy) {
			if (accuracy < 0 || accuracy > 100) {
				return SIGNAL_STRENGTH_POOR;
			} else if (accuracy > 48) {
				return SIGNAL_STRENGTH_DESCENT;
			}
			return SIGNAL_STRENGTH_STRONG;
		}
	}

	private void updateAccuracyView(int signalStrength) {
		GPSAccuracyView gpsAccuracyView = (GPSAccuracyView)getView().findViewById(R.id.gpsAccuracyView);
		TextView tvStrength = (TextView)getView().findViewById(R.id.tvGPSAccuracy);

		int color;
		int resource;

		// Any value other than DESCENT or STRONG shows the poor color and text.
		switch (signalStrength) {
			case GpsSignalStrength.SIGNAL_STRENGTH_DESCENT:
				color = getResources().getColor(R.color.gpsDecent);
				resource = R.string.gpsStrengthDecent;
				break;
			case GpsSignalStrength.SIGNAL_STRENGTH_STRONG:
				color = getResources().getColor(R.color.gpsStrong);
				resource = R.string.gpsStrengthStrong;
				break;
			default:
				color = getResources().getColor(R.color.gpsPoor);
				resource = R.string.gpsStrengthPoor;
				break;
		}

		gpsAccuracyView.setFillColor(color);
		tvStrength.setText(resource);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null && getView() != null) {
			// Stored so onClick can refuse a ride while the signal is poor.
			mLatestAccuracy = location.getAccuracy();
			updateAccuracyView(GpsSignalStrength.getSignalStrength(mLatestAccuracy));
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {
		// Reset to -1 so the ride button is refused until a new fix arrives.
		mLatestAccuracy = -1;
		updateAccuracyView(GpsSignalStrength.SIGNAL_STRENGTH_POOR);
	}

}
