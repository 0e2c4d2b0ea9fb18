package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.CreateTeamListener;
import com.brivovex.toury.api.listener.LeaveTeamListener;
import com.brivovex.toury.api.listener.TeamListener;
import com.brivovex.toury.api.response.CreateTeamResponse;
import com.brivovex.toury.api.response.LeaveTeamResponse;
import com.brivovex.toury.api.response.TeamResponse;
import com.brivovex.toury.model.Ploeg;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.brivovex.toury.ui.fragments.BaseFragment;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;
import com.brivovex.toury.ui.fragments.team.CreateTeamFragment;
import com.brivovex.toury.ui.fragments.team.OveralRankingFragment;
import com.brivovex.toury.ui.fragments.team.TeamInformationFragment;

/**
 * This fragment implements the tab containing the team section
 */
public class TeamTabController extends BaseFragment implements OnFragmentClickListener {

    /**
     * Tag of the first fragment, the bottom of the back stack
     */
    private static final String FIRST_FRAGMENT = "firstFragment";

    /**
     * Property holding a reference to the fragment click listener
     */
    private OnFragmentClickListener mListener;

    /**
     * Property holding the team created status
     */
    private boolean mTeamCreated = false;

    /**
     * Property holding the team accepted status
     */
    private boolean mTeamAccepted = false;

    /**
     * Returns a new instance of this fragment
     * @return A new instance of fragment TeamTabController.
     */
    public static TeamTabController newInstance() {
        TeamTabController fragment = new TeamTabController();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the fragment is attached to an activity.
     * @param activity Activity to attach to
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentClickListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity that lacks the interface.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentClickListener");
        }
    }

    /**
     * Called to do initial creation of the fragment.
     * @param inflater The LayoutInflater object that can be used to inflate any view
     * @param container If non-null, this is the parent view that the fragment's	UI should be attached to.
     * @param savedInstanceState Fragment state
     * @return Inflates and returns the pageview_container_layout.xml view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment and return it
        View rootView = inflater.inflate(R.layout.pageview_container_layout, container, false);

        return rootView;
    }

    /**
     * Called immediately after onCreateView
     * @param view The View returned by onCreateView
     * @param savedInstanceState Fragement state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment wrappedFragment = getChildFragmentManager().findFragmentById(R.id.container);
        // The child manager keeps its fragments across recreation, so the first child is added
        // only when the container is empty; adding it again would stack a duplicate.
        if (wrappedFragment == null) {
            showFirstFragment();
        }
    }

    /**
     * Called when the fragment should be ready to interact with
     */
    @Override
    public void onStart() {
        // Listeners are added on every start and removed on every stop.
        super.onStart();
        //Register for team listeners
        APIController.getInstance().addListener(CreateTeamListener.class, mCreateTeamListener);
        APIController.getInstance().addListener(TeamListener.class, mTeamListener);
        APIController.getInstance().addListener(LeaveTeamListener.class, mLeaveTeamListener);
    }

    /**
     * Called when the fragment is no longer visible
     */
    @Override
    public void onStop() {
        // Removal happens in onStop, as no fragment can be changed or dialog shown once the state
        // is saved.
        super.onStop();
        //Unregister API listeners
        APIController.getInstance().removeListener(CreateTeamListener.class, mCreateTeamListener);
        APIController.getInstance().removeListener(TeamListener.class, mTeamListener);
        APIController.getInstance().removeListener(LeaveTeamListener.class, mLeaveTeamListener);
    }

    /**
     * Called whenever a fragment should handle a click event
     * @param viewId The id of the clicked view
     * @param data Optional data
     */
    @Override
    public void onFragmentClick(int viewId, Bundle data) {
        // Only the ranking button yields a new fragment; accepting an invite just refreshes the
        // team, and any other id does nothing.
        Fragment newFragment = null;
        switch (viewId) {
            case R.id.btnKlassement:
                //Klassement button is clicked
                newFragment = new OveralRankingFragment();
                break;
            case R.id.btnTeamAccept:
                //When accepting a invitation the actual team must be updated
                mTeamAccepted = true;
                APIController.getInstance().requestTeamFromAPI();
                break;
        }

        // Display the new fragment
        if (newFragment != null) {
            if (data != null) {
                newFragment.setArguments(data);
            }
            // Replaced fragments go on the back stack so the back button returns to the previous
            // team screen.
            getChildFragmentManager().beginTransaction().replace(R.id.container, newFragment).addToBackStack(null).commit();
        }
    }

    /**
     * Private helper method
     * Show the first fragment displayed by this fragment
     */
    private void showFirstFragment() {
        //Depending of the gameplay the user hasn't a team or has a team
        Ploeg team = TRSession.getInstance().getUserTeam();
        //Clear the backstack when need
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Index 0 is the oldest entry, which is the first fragment added by this method.
            FragmentManager.BackStackEntry backStackEntry = getChildFragmentManager().getBackStackEntryAt(0);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(FIRST_FRAGMENT);
            if (fragment != null) {
                // Java binds && tighter than ||, so this reads as (CreateTeamFragment with no
                // team) or (TeamInformationFragment with a team): the bottom entry already matches
                // the current team state.
                if (fragment.getClass().getSimpleName().equalsIgnoreCase("CreateTeamFragment") && team == null ||
                        fragment.getClass().getSimpleName().equalsIgnoreCase("TeamInformationFragment") && team != null) {
                    // Flag 0 pops everything above the matching entry but keeps that entry, so the
                    // right first screen stays without being recreated.
                    getChildFragmentManager().popBackStack(backStackEntry.getId(), 0);
                    return;
                }
            }
            // The bottom entry does not match the team state (or its fragment is gone), so the
            // whole stack is cleared before the right first fragment is added below.
            getChildFragmentManager().popBackStack(null , FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        //Add the correct information fragment to the stack
        if (team == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, CreateTeamFragment.newInstance(), FIRST_FRAGMENT).addToBackStack(null).commit();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.container, TeamInformationFragment.newInstance(), FIRST_FRAGMENT).addToBackStack(null).commit();
        }
    }

    /**
     * Private helper method
     * Called when the team is created
     * @param teamName The name of the team
     */
    private void onTeamCreated(String teamName) {
        SuccesDialogFragment.newInstance("", getString(R.string.mesg_create_team_success, teamName)).show(getFragmentManager(), "SuccesDialog");
    }

    /**
     * Private helper method
     * Called when the team is accepted
     * @param teamName The name of the team
     */
    private void onTeamAccepted(String teamName) {
        SuccesDialogFragment.newInstance("", getString(R.string.mesg_team_invitation_accepted, teamName)).show(getFragmentManager(), "SuccesDialog");
    }

    /**
     * Private helper method
     * Called when the actual team is left.
     */
    private void onTeamLeft() {
        showToast(R.string.leave_the_team);
        // Forwards the leave as a click to the activity, which must implement
        // OnFragmentClickListener as required in onAttach.
        mListener.onFragmentClick(R.id.btnVerlaatPloeg, null);
        showFirstFragment();
    }

    /**
     * The CreateTeamListener is responsible for handling network responses of the create team request
     */
    private CreateTeamListener mCreateTeamListener = new CreateTeamListener() {

        /**
         * Called when the API returned with an error on going to the API
         * @param e The exception
         */
        @Override
        public void onRequestFailure(Exception e) {
            dismissProgress();
            showFirstFragment();
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        /**
         * Called when the API returned a successful response
         * @param response The create team response from the APi
         */
        @Override
        public void onRequestSuccess(CreateTeamResponse response) {
            dismissProgress();
            if (response != null) {
                // A positive error code is checked before the result flag, so a server error
                // message wins even if the result is also set.
                if (response.getErrorCode() > 0) {
                    //Handle the error code
                    showFirstFragment();
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else if (response.isResult()) {
                    //Success case
                    mTeamCreated = true;
                    APIController.getInstance().requestTeamFromAPI();
                } else {
                    //Fallback case
                    showFirstFragment();
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            }
        }
    };

    /**
     * The TeamListener is responsible for handling network responses made to get the actual team
     */
    private TeamListener mTeamListener = new TeamListener() {
        /**
         * Called when the API returned with an error on going to the API
         * @param e The exception
         */
        @Override
        public void onRequestFailure(Exception e) {
            //Something went wrong. Show the regular behaviour
            showFirstFragment();
        }

        /**
         * Called when the API returned a successful response
         * @param response The team response from the APi
         */
        @Override
        public void onRequestSuccess(TeamResponse response) {
            //Handle behavior accordingly
            showFirstFragment();
            // Created wins over accepted when both flags are set; only the flag that was handled
            // is cleared, so the other one fires on the next team response.
            if (mTeamCreated || mTeamAccepted) {
                // Falls back to an empty name when the response has no team data.
                String teamName = "";
                if (response.getData() != null && response.getData().getPloeg() != null) {
                    teamName = response.getData().getPloeg().getNaam();
                }
                if (mTeamCreated) {
                    onTeamCreated(teamName);
                    mTeamCreated = false;
                } else {
                    onTeamAccepted(teamName);
                    mTeamAccepted = false;
                }
            }
        }
    };

    /**
     * The LeaveTeamListener is responsible for handling network responses made to leave the actual team
     */
    private LeaveTeamListener mLeaveTeamListener = new LeaveTeamListener() {
        /**
         * Called when the API returned with an error on going to the API
         * @param e The exception
         */
        @Override
        public void onRequestFailure(Exception e) {
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
            showFirstFragment();
        }

        /**
         * Called when the API returned a successful response
         * @param response The LeaveTeam response from the APi
         */
        @Override
        public void onRequestSuccess(LeaveTeamResponse response) {
            if (response != null) {
                if (response.getErrorCode() > 0) {
                    //Handle the error code
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else if (response.isResult()) {
                    //Success case
                    showFirstFragment();
                    onTeamLeft();
                } else {
                    //Fallback case
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            }
        }
    };
}
