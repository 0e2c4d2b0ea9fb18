/*
 * Shows a team-name form and a list of pending team invitations, with accept and deny actions for
 * each invitation. onResume registers invitesListener and asks the API for invites; every
 * response, failure or deny result goes through handleInvitesResponse, which replaces the shared
 * invites list and rebuilds the rows through updateInvitationsData. A successful accept is handed
 * to the parent fragment through onFragmentClick. The invites list and the scroll offset are saved
 * in onSaveInstanceState and restored in onViewCreated. The accept and deny listeners are added on
 * each click, and onPause removes them together with invitesListener.
 */
package com.brivovex.toury.ui.fragments.team;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valrenex.library.customviews.EditText;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.AcceptInvitationListener;
import com.brivovex.toury.api.listener.DenyInvitationListener;
import com.brivovex.toury.api.listener.InvitesListener;
import com.brivovex.toury.api.response.AcceptInvitationResponse;
import com.brivovex.toury.api.response.DenyInvitationResponse;
import com.brivovex.toury.api.response.InvitesResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.Invite;
import com.brivovex.toury.model.InvitesData;
import com.brivovex.toury.ui.adapters.InvitationsAdapter;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.brivovex.toury.ui.fragments.BaseFragment;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to create a team
 */
public class CreateTeamFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The scrollview
     */
    private ScrollView mScrollView;

    /**
     * The teamname edittext
     */
    private EditText edTeamName;
    /**
     * tvNone is shown when the invite list is empty and hidden otherwise; llPlaceHolder receives
     * one row view per invite, built by updateInvitationsData.
     */
    private TextView tvNone;
    private LinearLayout llPlaceHolder;

    /**
     * The adapter to display the invites
     */
    private InvitationsAdapter invitationsAdapter;
    /**
     * Current invite. Used to handle click of invitation button's
     */
    private Invite currentInvite;

    private View headerText;

    /**
     * Property holding a reference to the fragment click listener
     */
    private OnFragmentClickListener onFragmentClickListener;

    /**
     * SavedInstance static values to determine the current listView data
     * and current items scrolled position
     */
    private static final String STATE_LISTVIEW_DATA = "STATE_LISTVIEW_DATA";
    /**
     * Backs the invitation rows. It is null until the first response or a restore, and it is saved
     * under STATE_LISTVIEW_DATA only when non-null.
     */
    private List<Invite> invites;
    /**
     * Latest vertical scroll offset, kept current by the scroll listener so that
     * onSaveInstanceState can store it.
     */
    private int mScrollY;
    private static final String STATE_SCROLL_Y = "STATE_SCROLL_Y";

    /**
     * Returns a new instance of this fragment
     */
    public static CreateTeamFragment newInstance() {
        CreateTeamFragment fragment = new CreateTeamFragment();
        return fragment;
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_CREATE_TEAM_VIEW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The invitation rows are not placed in a list view. They go into llPlaceHolder inside
        // this scroll view, so the whole screen scrolls as one.
        View view =  inflater.inflate(R.layout.fragment_create_team, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.myScrollView);

        view.findViewById(R.id.btnCreateTeam).setOnClickListener(this);
        edTeamName = (EditText)view.findViewById(R.id.edTeamName);
        // The adapter starts empty and receives this fragment as its click listener; onClick
        // expects the accept and deny buttons to carry their Invite as the view tag.
        invitationsAdapter = new InvitationsAdapter(TRApplication.getAppContext(), R.layout.item_invitation, new ArrayList<Invite>(), this);
        tvNone = (TextView) view.findViewById(R.id.tvNone);
        llPlaceHolder = (LinearLayout) view.findViewById(R.id.itemPlaceholder);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring puts back the saved invites and rebuilds the rows before the scroll offset is
        // applied, so the offset is applied against the restored rows.
        if(savedInstanceState != null){
            if (savedInstanceState.containsKey(STATE_LISTVIEW_DATA)) {
                invites = savedInstanceState.getParcelableArrayList(STATE_LISTVIEW_DATA);
                updateInvitationsData();
                if(savedInstanceState.containsKey(STATE_SCROLL_Y)){
                    final int scrollY = savedInstanceState.getInt(STATE_SCROLL_Y);

                    // A saved offset of 0 needs no action. Other values are posted to the main
                    // thread's queue so the scroll runs after the current pass, when the newly
                    // added rows can be laid out.
                    if (scrollY != 0) { // check if scroll exists
                        // place this in a handler so we can be sure the movement occurs.
                        Handler mHandler = new Handler();
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // scrollBy is relative to the current position, so from a fresh
                                // position of 0 a saved value of 350 ends at 350.
                                mScrollView.scrollBy(0, scrollY);
                            }
                        });
                    }
                }
            }
        }

        //Scrollview callback
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mScrollY = mScrollView.getScrollY();
            }
        });
        // The parent fragment handles the clicks of this fragment
        try {
            // The parent, such as TeamTabController, reacts to btnTeamAccept by requesting the
            // user's team. A parent that does not implement the interface fails here with a
            // descriptive ClassCastException.
            onFragmentClickListener = (OnFragmentClickListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement OnFragmentClickListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (invites != null) {
            outState.putParcelableArrayList(STATE_LISTVIEW_DATA, (ArrayList<? extends Parcelable>) invites);
        }
        // The scroll offset is stored even when there are no invites, but onViewCreated reads it
        // back only when the list key is present.
        outState.putInt(STATE_SCROLL_Y, mScrollY);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCreateTeam:
                String teamName = edTeamName.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a name of two spaces
                // passes and is sent to the API.
                if (TextUtils.isEmpty(teamName)) {
                    showToast(R.string.empty_team_name);
                    return;
                }
                // No listener here handles the result; TeamTabController's CreateTeamListener
                // receives it while that controller is started.
                APIController.getInstance().requestCreateTeamFromAPI(teamName);
                break;
            case R.id.btnTeamAccept:
                // The clicked row's Invite is kept in currentInvite. The listener is registered
                // just before the request so that the response is delivered to this fragment.
                currentInvite = (Invite)view.getTag();
                APIController.getInstance().addListener(AcceptInvitationListener.class, acceptInvitationListener);
                APIController.getInstance().requestAcceptInvitationFromAPI(currentInvite.getId());
                break;
            case R.id.btnTeamDeny:
                currentInvite = (Invite)view.getTag();
                APIController.getInstance().addListener(DenyInvitationListener.class, denyInvitationListener);
                APIController.getInstance().requestDenyInvitationFromAPI(currentInvite.getId());
                break;
            default:
        }
    }

    /**
     * InvitesListener callback
     */
    private InvitesListener invitesListener = new InvitesListener() {

        @Override
        public void onRequestFailure(Exception e) {
            // After a failure the list is reset to empty, so the "none" text appears under the
            // error dialog.
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
            handleInvitesResponse(null);
        }

        @Override
        public void onRequestSuccess(InvitesResponse response) {
            if (response != null) {
                // isResult is checked before getErrorCode, so a response that has both set is
                // treated as success.
                if (response.isResult()) {
                    handleInvitesResponse(response.getData());
                } else if (response.getErrorCode() > 0) {
                    //Handle error code
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else {
                    //Fallback
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            } else {
                // A null response clears the list without showing a dialog.
                handleInvitesResponse(null);
            }
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Registration comes before the request, and the request repeats on every resume, so the
        // list is refreshed each time the fragment returns to the foreground.
        APIController.getInstance().addListener(InvitesListener.class, invitesListener);
        // Start loading data from the API (response is handled by invitesListener)
        APIController.getInstance().requestInvitesFromAPI();
    }

    @Override
    public void onPause(){
        super.onPause();
        // All three listeners are removed here, so any response that arrives while the fragment is
        // paused does not reach it.
        APIController.getInstance().removeListener(AcceptInvitationListener.class, acceptInvitationListener);
        APIController.getInstance().removeListener(DenyInvitationListener.class, denyInvitationListener);
        APIController.getInstance().removeListener(InvitesListener.class, invitesListener);
    }


    /**
     * Accept Invitation callback
     */
    private AcceptInvitationListener acceptInvitationListener = new AcceptInvitationListener() {
        @Override
        public void onRequestFailure(Exception e) {
            handleInvitesResponse(null);
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(AcceptInvitationResponse response) {
            if (response != null) {
                if (response.isResult()) {
                    //Success case
                    onFragmentClickListener.onFragmentClick(R.id.btnTeamAccept, new Bundle());
                } else if (response.getErrorCode() > 0) {
                    //Handle error code
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else {
                    //Fallback
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            } else {
                handleInvitesResponse(null);
            }
        }
    };

    /**
     * DenyInvitationListener callback
     */
    private DenyInvitationListener denyInvitationListener = new DenyInvitationListener() {
        @Override
        public void onRequestFailure(Exception e) {
            handleInvitesResponse(null);
            SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(DenyInvitationResponse response) {
            if (response != null) {
                if (response.isResult()) {
                    // A successful deny response carries the remaining invites, so that list is
                    // shown in place of the old one.
                    handleInvitesResponse(response.getData());
                } else if (response.getErrorCode() > 0) {
                    //Handle error code
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance("", response.getErrorMessage()).show(getFragmentManager(), "succesDialog");
                } else {
                    //Fallback
                    handleInvitesResponse(null);
                    SuccesDialogFragment.newInstance(R.string.empty, R.string.general_error).show(getFragmentManager(), "succesDialog");
                }
            } else {
                handleInvitesResponse(null);
            }
        }
    };

    /**
     * Private helper method
     * Handles the invitesResponse
     * @param invitesData The received invites data, or null
     */
    private void handleInvitesResponse(InvitesData invitesData) {
        // Null data or a null invite list both become an empty list. The "none" text therefore
        // shows whenever there is nothing to display: with 2 invites it is GONE and 2 rows are
        // built.
        if (invitesData != null && invitesData.getInvites() != null) {
            invites = invitesData.getInvites();
        } else {
            invites = new ArrayList<>();
        }
        updateInvitationsData();
        boolean hasInvitation = invites != null && invites.size() > 0;
        tvNone.setVisibility(hasInvitation ? View.GONE : View.VISIBLE);
    }

    private void updateInvitationsData() {
        // The list is replaced and all rows are rebuilt while the lock on this fragment is held.
        synchronized(this) {
            // The restore path can leave invites null when the saved key maps to no list, so an
            // empty list is used instead.
            if (invites == null) {
                invites = new ArrayList<>();
            }
            invitationsAdapter.updateData(invites);
            llPlaceHolder.removeAllViews();
            int count = invitationsAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is a new view, because null is passed as the convertView. With 3
                // invites, 3 fresh views replace whatever llPlaceHolder held before.
                View item = invitationsAdapter.getView(i, null, null);
                llPlaceHolder.addView(item);
            }
        }
    }
}
