/*
 * Shows the results of a finished ride and lets the user share them on Twitter or Facebook.
 * newInstance packs the RideData and ride number into the arguments, onCreate unpacks them, and
 * onViewCreated fills the result views, using zeros when no ride is present. Both share methods
 * get the ShareController from the hosting RideActivity and set a listener before each share; the
 * listener shows a success or failure dialog and, on success, reports the ride id to
 * APIController. When Twitter reports its app missing, the service is kept in a field and a
 * question dialog offers to open the store page for its package.
 */
package com.brivovex.toury.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.sromku.simple.fb.entities.Feed;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.Ride;
import com.brivovex.toury.model.RideData;
import com.brivovex.toury.share.ShareController;
import com.brivovex.toury.share.services.FacebookShareService;
import com.brivovex.toury.share.services.ShareService;
import com.brivovex.toury.share.services.TwitterShareService;
import com.brivovex.toury.ui.activity.RideActivity;
import com.brivovex.toury.ui.dialogs.QuestionDialogFragment;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

public class RideCompleteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both must use the same
     * constants.
     */
    public static final String ARG_RIDE_DATA = "RIDE_DATA";
    public static final String ARG_RIDE_NUMBER = "RIDE_NUMBER";

    private TextView mResultTime;
    private TextView mResultDistance;
    private TextView mResultSpeed;
    private TextView mResultPoints;
    private TextView mResultCalories;
    private TextView mResultRide;

    /**
     * Unpacked in onCreate; stays null when the fragment has no arguments, and the views then show
     * zeros.
     */
    private RideData mResults;
    /**
     * Holds -1 when the argument is absent; the result view shows it capped at 4.
     */
    private int mRideNr;

    /**
     * Set only by the Twitter listener's onShareAppNotInstalled and read by
     * installAppDialogListener when install is chosen, so it holds the service that last reported
     * a missing app.
     */
    private ShareService appNotInstalledShareService;
    /**
     * The install question currently on screen; set to null after any option is handled, so each
     * missing-app event builds a new dialog.
     */
    private QuestionDialogFragment mInstallAppQuestionDialogFragment;

    /**
     * Use this instead of the constructor, since onCreate reads the ride only from the arguments
     * bundle, which Android keeps when it recreates the fragment.
     */
    public static RideCompleteFragment newInstance(RideData rideData, int rideNr) {
        RideCompleteFragment fragment = new RideCompleteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RIDE_DATA, rideData);
        args.putInt(ARG_RIDE_NUMBER, rideNr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so state must come from
     * the arguments, not from constructor parameters.
     */
    public RideCompleteFragment() {
        // Required empty public constructor
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_RECORD_CYCLING_VIEW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResults = getArguments().getParcelable(ARG_RIDE_DATA);
            // The -1 default stands for a missing ride number and passes unchanged through the
            // Math.min cap below.
            mRideNr = getArguments().getInt(ARG_RIDE_NUMBER, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ride_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind views
        mResultTime = (TextView) view.findViewById(R.id.tvTimeResult);
        mResultPoints = (TextView) view.findViewById(R.id.tvPointsResult);
        mResultDistance = (TextView) view.findViewById(R.id.tvDistanceResult);
        mResultSpeed = (TextView) view.findViewById(R.id.tvSpeedResult);
        mResultRide = (TextView) view.findViewById(R.id.tvRideResult);
        mResultCalories = (TextView) view.findViewById(R.id.tvCaloriesResult);

        // bind click handlers
        view.findViewById(R.id.btnDone).setOnClickListener(this);
        view.findViewById(R.id.ibShareTwitter).setOnClickListener(this);
        view.findViewById(R.id.ibShareFacebook).setOnClickListener(this);

        // show data
        int time = 0;
        int score = 0;
        double distance = 0;
        double speed = 0;
        int cal = 0;
        // Every value stays zero unless both the data and its ride exist, so a missing ride shows
        // a row of zeros instead of failing.
        if (mResults != null && mResults.getRide() != null) {
            Ride ride = mResults.getRide();
            // getTijd returns a string; any text Integer.parseInt rejects, such as "12.5" or an
            // empty string, leaves time at 0 while the other fields still fill.
            try {
                time = Integer.parseInt(ride.getTijd());
            } catch (NumberFormatException e) {
                // keep the default time
            }
            score = ride.getScore();
            distance = ride.getAfstand();
            speed = ride.getSnelheidKM();
            cal = ride.getCalorie();
        }

        mResultTime.setText(RideFragment.formatTime(time, false));
        mResultPoints.setText(String.valueOf(score));
        mResultDistance.setText(String.format(getString(R.string.distance_format_2f), distance));
        mResultSpeed.setText(String.format(getString(R.string.speed_format_1f), speed));
        mResultCalories.setText(String.valueOf(cal));
        // Math.min caps the shown number: a ride number of 6 shows as 4, 3 stays 3, and a missing
        // value of -1 shows as -1.
        mResultRide.setText(String.format(getString(R.string.ride_count_format),
                Math.min(4, mRideNr)));
    }

    /*
     * Callback for the dialog to install a share app.
     * Will launch Play Store when the proper button was pressed
     *
     */
    QuestionDialogFragment.QuestionDialogListener installAppDialogListener = new
            QuestionDialogFragment.QuestionDialogListener() {

        @Override
        public void onOptionSelected(int position) {

            // Dismissing first closes the dialog whatever option was picked; the switch below only
            // adds work for install.
            if (mInstallAppQuestionDialogFragment != null) {
                mInstallAppQuestionDialogFragment.dismiss();
            }

            // Position 1 is the second option passed to the dialog, "install". Other positions
            // only dismiss it.
            switch (position) {
                case 1:
                    // Reads the service stored by onShareAppNotInstalled; a null package id skips
                    // opening any store page.
                    String packageId = appNotInstalledShareService.getShareAppPackageId();
                    if (packageId != null) {
                        // Tries the Play Store app's market URI first; if no activity handles it,
                        // the ActivityNotFoundException falls back to the store's web page for the
                        // same package id.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageId)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + packageId)));
                        }
                    }
                    break;
            }

            mInstallAppQuestionDialogFragment = null;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the three ids bound in onViewCreated reach this switch; any other id does nothing.
        switch (v.getId()) {
            case R.id.ibShareTwitter:
                shareRideOnTwitter();
                break;
            case R.id.ibShareFacebook:
                shareRideOnFacebook();
                break;
            case R.id.btnDone:
                // Done finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /*
     * On tapping the Twitter button, initiate the share functionality
     *
     */
    private void shareRideOnTwitter() {
        final ShareController shareController = getShareController();
        // getShareController returns null when the host is not a RideActivity, and tapping the
        // button then does nothing.
        if (shareController != null) {
            TwitterShareService twitter = shareController.getTwitterShareService();
            // The listener is replaced on every tap, so its callbacks always point to this
            // fragment's dialogs and ride.
            twitter.setShareServiceListener(new ShareService.ShareServiceListener() {
                @Override
                public void onShareSucces(ShareService service) {
                    SuccesDialogFragment
                            .newInstance(getString(R.string.share_success_title),
                                    getString(R.string.twitter_share_success))
                            .show(getActivity().getSupportFragmentManager(), "SuccessDialog");

                    // notify the API that the ride was shared on Twitter
                    rideSharedOnTwitter();
                }

                @Override
                public void onShareFail(ShareService service, String reason) {
                    SuccesDialogFragment
                            .newInstance(getString(R.string.share_failed_title), reason)
                            .show(getActivity().getSupportFragmentManager(), "FailedDialog");
                }

                @Override
                public void onShareAppNotInstalled(ShareService service) {
                    // Stored so installAppDialogListener can read the package id once the user
                    // answers the dialog.
                    appNotInstalledShareService = service;

                    String installTitle = String.format(getString(R.string.install_share_app_title),
                            service.getDisplayName());
                    String messageCancel = String.format(getString(R.string.install_share_app),
                            service.getDisplayName());

                    // Option order matters: cancel becomes position 0 and install position 1,
                    // which is the case installAppDialogListener's switch handles.
                    mInstallAppQuestionDialogFragment = QuestionDialogFragment.newInstance(
                            installTitle,
                            messageCancel,
                            getString(R.string.install_share_app_button_cancel),
                            getString(R.string.install_share_app_button_install));
                    mInstallAppQuestionDialogFragment.setCallback(installAppDialogListener);
                    mInstallAppQuestionDialogFragment.show(getActivity().getSupportFragmentManager(),
                            "installShareApp");
                }
            });

            // The tweet starts only after the listener is set, so its result reaches the callbacks
            // above.
            twitter.tweet(getShareText());
        }
    }

    /*
     * On tapping the Facebook button, initiate the share functionality
     *
     */
    private void shareRideOnFacebook() {
        final ShareController shareController = getShareController();
        if (shareController != null) {
            FacebookShareService facebook = shareController.getFacebookShareService();
            facebook.setShareServiceListener(new ShareService.ShareServiceListener() {
                @Override
                public void onShareSucces(ShareService service) {
                    SuccesDialogFragment
                            .newInstance(getString(R.string.share_success_title),
                                    getString(R.string.facebook_share_success))
                            .show(getActivity().getSupportFragmentManager(), "SuccessDialog");

                    // notify the API that the ride was shared on Facebook
                    rideSharedOnFacebook();
                }

                @Override
                public void onShareFail(ShareService service, String reason) {
                    SuccesDialogFragment
                            .newInstance(getString(R.string.share_failed_title), reason)
                            .show(getActivity().getSupportFragmentManager(), "FailedDialog");
                }

                @Override
                public void onShareAppNotInstalled(ShareService service) {
                }
            });

            // The feed description uses the same share text as the tweet, so both services post
            // the same distance.
            Feed feed = new Feed.Builder()
                    .setName(getActivity().getString(R.string.facebook_share_name))
                    .setCaption(getActivity().getString(R.string.facebook_caption))
                    .setDescription(getShareText())
                    .setLink("http://www.cycling-app.example")
                    .build();

            // The result comes back through the listener set above, which shows a dialog and, on
            // success, reports the ride id to the API.
            facebook.publishFeed(feed);
        }
    }

    /*
    * The ride has been successfully shared on Twitter
    * notify the API
    *
    */
    private void rideSharedOnTwitter() {
        // notify the API that the ride was shared on Twitter
        APIController.getInstance().requestTweetedRideFromAPI(mResults.getRide().getId());
    }

    /*
    * The ride has been successfully shared on Facebook
    * notify the API
    *
    */
    private void rideSharedOnFacebook() {
        // notify the API that the ride was shared on Facebook
        APIController.getInstance().requestSharedRideFromAPI(mResults.getRide().getId());
    }

    /**
     * Returns the RideActivity's controller, or null for any other host; both share methods check
     * for null before use.
     */
    private ShareController getShareController() {
        ShareController shareController = null;
        if (getActivity() instanceof RideActivity) {
            shareController = ((RideActivity) getActivity()).getShareController();
        }

        return shareController;
    }

    private String getShareText() {
        // Fills the share text resource's placeholder with the ride distance, or with 0 when the
        // data holds no ride.
        return getString(R.string.social_share_text,
                mResults.getRide() != null ? mResults.getRide().getAfstand() : 0);
    }
}
