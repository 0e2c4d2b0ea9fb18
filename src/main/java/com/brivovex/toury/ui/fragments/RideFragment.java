/*
 * Runs one live ride screen: it sends LocationService intents carrying a ride action code (start,
 * pause, stop or report points) and shows the speed, distance and running time from local
 * broadcasts the service sends back. A location update cancels the 30-second no-GPS timeout and
 * restarts a half-second timer loop that adds the time since the last reported total. A
 * ride-completed broadcast stores the results and saves them through APIController; the save
 * listener then either opens RideCompleteFragment or offers a retry. The location and completion
 * receivers are registered from onStart to onStop, the inactivity receiver from onCreate to
 * onDestroy, and the route-points receiver from a label tap until its first broadcast.
 */
package com.brivovex.toury.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.SaveFinishedRideListener;
import com.brivovex.toury.api.response.SaveFinishedRideResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.customView.SpeedometerView;
import com.brivovex.toury.model.RideData;
import com.brivovex.toury.service.LocationService;
import com.brivovex.toury.ui.dialogs.QuestionDialogFragment;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class RideFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * These argument keys are also used as the extra names on every intent sent to
     * LocationService.
     */
    private static final String ARG_PARAM_RIDE_NR = "EXTRA_RIDE_NR";
    private static final String ARG_PARAM_ETAPPE_NAME = "EXTRA_ETAPPE_NAME";
    private static final String TAG = RideFragment.class.getSimpleName();
    /**
     * 30,000 ms without a location update before searchForGps stops the service and asks whether
     * to keep waiting.
     */
    private static final long WAIT_FOR_GPS_FIX = 1000 * 30;
    /**
     * Delay in milliseconds between reruns of updateTimerMethod, so the time label refreshes twice
     * a second.
     */
    private static final int UPDATE_INTERVAL = 500;
    private static final String ARG_PARAM_ETAPPE_ID = "EXTRA_ETAPPE_ID";
    /**
     * Read in onCreate only; newInstance never writes it, so it is false unless the arguments were
     * built elsewhere.
     */
    private static final String ARG_PARAM_RESUME_RIDE = "EXTRA_RESUME_RIDE";
    private SpeedometerView speedometer;
    /**
     * Both come from the arguments and are forwarded on each start intent; mRideNr is also passed
     * on to RideCompleteFragment.
     */
    private int mEtappeId, mRideNr;
    /**
     * Results captured when the ride completes, time in whole seconds; saveRide sends these same
     * values again on a retry.
     */
    private double mResultDistance;
    private int mResultTime;
    private TextView tvCurrentSpeed;
    private TextView tvTotalDistance;
    private TextView tvTotalTime;
    private Button btnStartRide, btnStopRide, btnPauzeRide;
    private String mEtappeName;
    private float total_distance_raw = 0;
    /**
     * Total ride time in milliseconds as of the last location broadcast; the timer adds the time
     * elapsed since then.
     */
    private long mTotalTime = 0;
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so the timer runnable
     * runs on that thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Timestamp of the last broadcast on the SystemClock.elapsedRealtime() clock; 0 means no
     * update yet, and the timer then shows 0:00:00.
     */
    private long mCurrentTime = 0;
    /**
     * Only searchForGps is ever posted here, so removing it clears every pending GPS timeout.
     */
    private Handler myGpsHandler = new Handler();
    /**
     * Set while the no-GPS timeout is pending; a stop removes the timeout and a start posts it
     * again.
     */
    private boolean mWaitingForGps = false;
    /**
     * When set, the ride view opens already riding and skips the GPS wait when Start is pressed.
     */
    private boolean isResuming = false;
    /**
     * Set by the inactivity broadcast or the completion extra; it triggers a deferred stop in
     * onResume and an extra dialog after the save result, and is cleared after that dialog.
     */
    private boolean stoppedDueToInactivity;
    /**
     * GPS points from the completion broadcast; after a successful save they are uploaded for the
     * new ride id.
     */
    private List<Location> mLocations;
    /**
     * When the ride completed; saveRide reports the whole seconds since then, so a retry made 90 s
     * later sends 90.
     */
    private long mElapsedRealtimeOnRideFinish;

    private BroadcastReceiver mOnLocationReceivedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any update ends the GPS wait: the timeout is removed and the flag cleared so onStart
            // will not post it again.
            myGpsHandler.removeCallbacks(searchForGps);
            mWaitingForGps = false;
            dismissProgress();
            // Missing extras read as 0, which leaves the time loop showing 0:00:00 until a real
            // timestamp arrives.
            Double currentSpeed = intent.getDoubleExtra(AppConstants.EXTRA_CURRENT_SPEED, 0);
            Double mDistance = intent.getDoubleExtra(AppConstants.EXTRA_DISTANCE_IN_KM, 0);
            mTotalTime = intent.getLongExtra(AppConstants.EXTRA_TOTAL_TIME_IN_MILLIS, 0);
            mCurrentTime = intent.getLongExtra(AppConstants.EXTRA_CURRENT_TIME_IN_MILLIS, 0);
            // Each update restarts the one timer loop. Pausing or completing removes it.
            mTimerHandler.removeCallbacks(updateTimerMethod);
            mTimerHandler.post(updateTimerMethod);
            tvTotalDistance.setText(TRApplication.getAppContext().getString(R.string.distance_format_2f, mDistance));
            tvCurrentSpeed.setText(TRApplication.getAppContext().getString(R.string.format_0f, currentSpeed));
            // The clamp affects only the needle; the text above has already been set from the raw
            // value.
            if (currentSpeed < 0.0)
            {
                currentSpeed = 0.0;
            }
            speedometer.setSpeed(currentSpeed, true);
        }
    };
    /**
     * Fires once per finished ride; it stops the timer, resets the buttons and hands the results
     * to saveRide.
     */
    private BroadcastReceiver mRideCompletedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            mTimerHandler.removeCallbacks(updateTimerMethod);
            btnPauzeRide.setVisibility(View.GONE);
            btnStartRide.setVisibility(View.VISIBLE);
            mResultDistance = intent.getDoubleExtra(AppConstants.EXTRA_DISTANCE_IN_KM, 0);
            // Milliseconds are truncated to whole seconds, so 95,999 ms becomes 95.
            mResultTime = (int) (intent.getLongExtra(AppConstants.EXTRA_TOTAL_TIME_IN_MILLIS, 0) / 1000);
            stoppedDueToInactivity = intent.getBooleanExtra(AppConstants.EXTRA_STOPPED_DUE_TO_INACTIVITY, false);
            // Null when the broadcast carries no points extra.
            mLocations = intent.getParcelableArrayListExtra(AppConstants.EXTRA_GPS_POINTS);
            // Recorded before the first save, so the first request reports 0 seconds since
            // finishing.
            mElapsedRealtimeOnRideFinish = SystemClock.elapsedRealtime();
            saveRide();
        }
    };
    private QuestionDialogFragment mQuestionDialogFragment;
    /**
     * Registered in onCreate, so it is heard even while the fragment is stopped; in that case the
     * stop is deferred to onResume through stoppedDueToInactivity.
     */
    private BroadcastReceiver mInactivityDetectedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            mTimerHandler.removeCallbacks(updateTimerMethod);
            stoppedDueToInactivity = true;
            if (isResumed())
            {
                stopLocationService();
            }
        }
    };
    /**
     * Registered by a label tap and unregistered here on its first broadcast, so each tap opens at
     * most one map.
     */
    private BroadcastReceiver mOnGpsPointsReceivedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);

            if (intent != null)
            {
                ArrayList<Location> locations = intent.getParcelableArrayListExtra(AppConstants.EXTRA_GPS_POINTS);
                if (getActivity() != null)
                {
                    // An existing map fragment found by the "rideMap" tag is reused, with its
                    // "points" argument replaced by the new list.
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("rideMap");
                    if (fragment == null)
                    {
                        fragment = RideMapFragment.newInstance(locations);
                    }
                    else
                    {
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("points", locations);
                        fragment.setArguments(args);
                    }
                    // Added on the back stack rather than replacing, so Back returns to the
                    // running ride screen.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "rideMap").addToBackStack("rideMap").commit();
                }
            }
        }
    };
    /**
     * Attached in saveRide and detached in onStop; it handles both the network result and the
     * server-side error code.
     */
    private SaveFinishedRideListener saveFinishedRideListener = new SaveFinishedRideListener()
    {
        @Override
        public void onRequestFailure(Exception exception)
        {
            dismissProgress();

            // Option 0 ("don't save") finishes the activity; option 1 calls saveRide again with
            // the same stored results.
            final QuestionDialogFragment retryDialogFragment = QuestionDialogFragment.newInstance(R.string.error_saving_ride_title, R.string.error_saving_ride, R.string.btn_dont_save, R.string.btn_retry);
            retryDialogFragment.setCancelable(false);
            retryDialogFragment.setCallback(new QuestionDialogFragment.QuestionDialogListener()
            {
                @Override
                public void onOptionSelected(int position)
                {
                    retryDialogFragment.dismiss();
                    if (position == 0)
                    {
                        getActivity().finish();
                    }
                    else if (position == 1)
                    {
                        saveRide();
                    }
                }
            });
            retryDialogFragment.show(getFragmentManager(), "succesDialog");

            // The inactivity notice is shown on top of the retry dialog and only once, since the
            // flag is cleared afterwards.
            if (stoppedDueToInactivity)
            {
                showRideClosedDueToInactivityDialog();
                stoppedDueToInactivity = false;
            }
        }

        @Override
        public void onRequestSuccess(SaveFinishedRideResponse response)
        {
            dismissProgress();

            if (response != null)
            {
                // A positive error code shows the server message and leaves the user on the ride
                // screen.
                if (response.getErrorCode() > 0)
                {
                    if (getFragmentManager() != null)
                    {
                        SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                    }
                }
                else
                {
                    // A response without data is treated like a network failure, so the user gets
                    // the retry dialog.
                    if (response.getData() == null)
                    {
                        onRequestFailure(null);
                        return;
                    }

                    RideData mResult = response.getData();
                    // The GPS points are sent in a second request keyed by the id of the ride just
                    // saved.
                    APIController.getInstance().requestUpdateRideFromAPI(response.getData().getRide().getId(), mLocations);
                    RideCompleteFragment mFragment = RideCompleteFragment.newInstance(mResult, mRideNr);
                    // Replace, not add, so the finished ride screen leaves the container.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment, "rideComplete").commit();
                }
            }

            if (stoppedDueToInactivity)
            {
                showRideClosedDueToInactivityDialog();
                stoppedDueToInactivity = false;
            }
        }
    };

    /**
     * Shows a progress dialog, attaches the listener and requests the save; it is called on
     * completion and again from each retry.
     */
    private void saveRide()
    {
        // Example: a retry 42.7 s after completion casts 42,700 ms / 1000 to 42.
        int elapsedRealtimeSinceRideFinish = (int) ((SystemClock.elapsedRealtime() - mElapsedRealtimeOnRideFinish) / 1000);

        showProgressDialog(getActivity().getString(R.string.saving_ride), true);
        APIController.getInstance().addListener(SaveFinishedRideListener.class, saveFinishedRideListener);
        APIController.getInstance().requestSaveFinishedRideFromAPI(mEtappeId, mResultDistance, mResultTime, elapsedRealtimeSinceRideFinish);
    }

    @Override
    public String getTrackingPageName()
    {
        return AppConstants.GA_START_CYCLING_VIEW;
    }

    private void showRideClosedDueToInactivityDialog()
    {
        SuccesDialogFragment.newInstance(getString(R.string.ride_closed), getString(R.string.ride_closed_reason)).show(getFragmentManager(), "succesDialog");
    }

    /**
     * Leaves the resume flag unset, so onViewCreated starts the ride at once by simulating a Start
     * tap.
     */
    public static RideFragment newInstance(int etappeId, int rideNr, String etappeName)
    {
        RideFragment fragment = new RideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_ETAPPE_ID, etappeId);
        args.putInt(ARG_PARAM_RIDE_NR, rideNr);
        args.putString(ARG_PARAM_ETAPPE_NAME, etappeName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Answers the no-GPS dialog: 0 or -1 leaves the ride idle with Start shown, 1 keeps waiting by
     * restarting the service and the timeout.
     */
    QuestionDialogFragment.QuestionDialogListener mDialogListener = new QuestionDialogFragment.QuestionDialogListener()
    {
        @Override
        public void onOptionSelected(int position)
        {
            if (mQuestionDialogFragment != null)
            {
                mQuestionDialogFragment.dismiss();
            }

            switch (position)
            {
                case 0:
                case -1:
                {
                    // User pressed "No"
                    btnPauzeRide.setVisibility(View.GONE);
                    btnStartRide.setVisibility(View.VISIBLE);
                    break;
                }

                case 1:
                {
                    // User pressed "Yes"
                    myGpsHandler.postDelayed(searchForGps, WAIT_FOR_GPS_FIX);
                    mWaitingForGps = true;
                    showProgressDialog(TRApplication.getAppContext().getString(R.string.wait_for_gps), true);
                    Intent intent = new Intent(getActivity(), LocationService.class);
                    intent.putExtra(ARG_PARAM_ETAPPE_ID, mEtappeId);
                    intent.putExtra(ARG_PARAM_RIDE_NR, mRideNr);
                    intent.putExtra(ARG_PARAM_ETAPPE_NAME, mEtappeName);
                    intent.putExtra(AppConstants.EXTRA_RIDE_ACTION, 1);
                    getActivity().startService(intent);
                    break;
                }

                default:
                    break;
            }

            // Cleared so a later answer does not try to dismiss a dialog that is already closed.
            mQuestionDialogFragment = null;
        }
    };
    /**
     * Runs after WAIT_FOR_GPS_FIX with no location update: it ends the wait, stops the service and
     * asks whether to try again.
     */
    private Runnable searchForGps = new Runnable()
    {
        @Override
        public void run()
        {
            mWaitingForGps = false;
            try
            {
                Intent intent = new Intent(getActivity(), LocationService.class);
                intent.putExtra(AppConstants.EXTRA_RIDE_ACTION, 2);
                getActivity().stopService(intent);
                dismissProgress();
            }
            catch (Error e)
            {
                Log.e(TAG, String.valueOf(e));
            }

            mQuestionDialogFragment = QuestionDialogFragment.newInstance(R.string.dialogTitleNoGps, R.string.dialogNoGpsMessage, R.string.dialogNo, R.string.dialogYes);
            mQuestionDialogFragment.setCallback(mDialogListener);
            mQuestionDialogFragment.show(getActivity().getSupportFragmentManager(), "noGpsSignal");
        }
    };
    /**
     * Shows the running time as the last reported total plus the time since that report, then
     * posts itself again every UPDATE_INTERVAL until removed.
     */
    private Runnable updateTimerMethod = new Runnable()
    {
        @Override
        public void run()
        {
            int currentTime = 0;
            if (mCurrentTime != 0)
            {
                // Example: mTotalTime 60,000 ms with the last report 2,500 ms ago gives 62,500 /
                // 1000 = 62, shown as 0:01:02.
                currentTime = (int) ((mTotalTime + (SystemClock.elapsedRealtime() - mCurrentTime)) / 1000);
            }
            tvTotalTime.setText(formatTime(currentTime));
            mTimerHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public RideFragment()
    {
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The location and completion receivers are only active between onStart and onStop, so
        // updates while stopped aren't applied to the views.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOnLocationReceivedReceiver, new IntentFilter(AppConstants.LOCATION_RECEIVED));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRideCompletedReceiver, new IntentFilter(AppConstants.LOCATION_SERVICE_ACTION));
        // onStop removed the pending timeout, so a wait still open gets a fresh 30 s window;
        // removing first keeps only one copy posted.
        if (mWaitingForGps)
        {
            myGpsHandler.removeCallbacks(searchForGps);
            myGpsHandler.postDelayed(searchForGps, WAIT_FOR_GPS_FIX);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Finishes a stop requested by the inactivity receiver while the fragment was not resumed.
        if (stoppedDueToInactivity)
        {
            stopLocationService();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // The save listener is detached with the receivers; saveRide attaches it again on each
        // attempt.
        APIController.getInstance().removeListener(SaveFinishedRideListener.class, saveFinishedRideListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mOnLocationReceivedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRideCompletedReceiver);
        // mWaitingForGps is left set, so onStart knows to post the timeout again.
        myGpsHandler.removeCallbacks(searchForGps);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Undoes what onCreate set up: the inactivity receiver, and the keep-screen-on flag on the
        // activity window.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInactivityDetectedReceiver);
        mTimerHandler.removeCallbacks(updateTimerMethod);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The screen stays on for as long as this fragment exists, until onDestroy clears the
        // flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null)
        {
            Bundle args = getArguments();
            mEtappeId = args.getInt(ARG_PARAM_ETAPPE_ID);
            mRideNr = args.getInt(ARG_PARAM_RIDE_NR);
            mEtappeName = args.getString(ARG_PARAM_ETAPPE_NAME);
            isResuming = args.getBoolean(ARG_PARAM_RESUME_RIDE, false);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mInactivityDetectedReceiver, new IntentFilter(AppConstants.LOCATION_RIDE_INACTIVE_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ride, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        speedometer = (SpeedometerView) view.findViewById(R.id.speedometer);
        tvCurrentSpeed = (TextView) view.findViewById(R.id.tvCurrentSpeed);
        btnStartRide = (Button) view.findViewById(R.id.btnStart);
        tvTotalDistance = (TextView) view.findViewById(R.id.tvTotalDistance);
        btnStopRide = (Button) view.findViewById(R.id.btnStop);
        btnPauzeRide = (Button) view.findViewById(R.id.btnPauze);
        tvTotalTime = (TextView) view.findViewById(R.id.tvTotalTime);
        TextView tvRideLabel = (TextView) view.findViewById(R.id.tvRideLabel);
        // The header combines the stage name and ride number; it also acts as the tap target that
        // opens the route map.
        tvRideLabel.setText(getString(R.string.ride_summary_format, mEtappeName, mRideNr));

        btnPauzeRide.setOnClickListener(this);
        btnStartRide.setOnClickListener(this);
        btnStopRide.setOnClickListener(this);

        // Add label converter
        speedometer.setLabelConverter(new SpeedometerView.LabelConverter()
        {
            @Override
            public String getLabelFor(double progress, double maxProgress)
            {
                return String.valueOf((int) Math.round(progress));
            }
        });

        // configure value range and ticks
        speedometer.setMaxSpeed(55);
        speedometer.setMajorTickStep(55);
        speedometer.setMinorTicks(0);

        // A resumed ride only shows the Pause state and sends nothing; otherwise a simulated Start
        // tap shows the GPS wait and starts the service.
        if (isResuming)
        {
            btnStartRide.setVisibility(View.GONE);
            btnPauzeRide.setVisibility(View.VISIBLE);
        }
        else
        {
            onClick(btnStartRide);
        }

        view.findViewById(R.id.tvRideLabel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnStart:
            {
                // A resumed ride starts the service without the progress dialog or the GPS
                // timeout.
                if (!isResuming)
                {
                    showProgressDialog(TRApplication.getAppContext().getString(R.string.wait_for_gps), true);
                    myGpsHandler.postDelayed(searchForGps, WAIT_FOR_GPS_FIX);
                    mWaitingForGps = true;
                }
                startLocationService(1);
                btnStartRide.setVisibility(View.GONE);
                btnPauzeRide.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btnPauze:
            {
                // Pausing stops the timer loop, sends action 3 and drops the needle to 0; the next
                // location update restarts the loop.
                mTimerHandler.removeCallbacks(updateTimerMethod);
                startLocationService(3);
                btnPauzeRide.setVisibility(View.GONE);
                btnStartRide.setVisibility(View.VISIBLE);
                speedometer.setSpeed(0);
                break;
            }
            case R.id.btnStop:
            {
                stopLocationService();
                break;
            }
            case R.id.tvRideLabel:
            {
                // The route so far: the service hands back its points (action 4) to show them.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOnGpsPointsReceivedReceiver, new IntentFilter("GPS_POINTS"));
                startLocationService(4);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Action codes used in this class: 1 from Start and the no-GPS retry, 3 from Pause, 4 to
     * request the route points; 2 is sent only with stopService.
     */
    private void startLocationService(int Action)
    {
        Intent intent = new Intent(getActivity(), LocationService.class);
        intent.putExtra(ARG_PARAM_ETAPPE_ID, mEtappeId);
        intent.putExtra(ARG_PARAM_RIDE_NR, mRideNr);
        intent.putExtra(ARG_PARAM_ETAPPE_NAME, mEtappeName);
        intent.putExtra(AppConstants.EXTRA_RIDE_ACTION, Action);
        getActivity().startService(intent);
    }

    /**
     * Used by the Stop button, the inactivity path and onResume; the extra travels with the
     * stopService intent.
     */
    private void stopLocationService()
    {
        Intent intent = new Intent(getActivity(), LocationService.class);
        intent.putExtra(AppConstants.EXTRA_RIDE_ACTION, 2);
        getActivity().stopService(intent);
    }

    /**
     * Always uses the long form, so even short rides show the hour, e.g. 65 s gives 0:01:05.
     */
    public static final String formatTime(final int seconds)
    {
        return formatTime(seconds, true);
    }

    public static final String formatTime(final int seconds, boolean longFormat)
    {
        // Example: 3725 s gives hours 1, mins (3725 - 3600) / 60 = 2, secs 5, so "1:02:05"; with
        // the short form, 125 s gives "2:05".
        final int hours = seconds / 3600;
        final int mins = (seconds - (hours * 3600)) / 60;
        int secs = seconds % 60;
        String time;
        if (hours > 0 || longFormat)
            time = String.format("%1$d:%2$02d:%3$02d", hours, mins, secs);
        else
            time = String.format("%1$d:%2$02d", mins, secs);
        return time;
    }

}
