/*
 * Shows the user's team from the session: its name, average speed, fastest ride as an HH:mm:ss
 * clock, total score, and a list of members. Three buttons lead to the standings through the
 * parent fragment's OnFragmentClickListener, to an invite dialog, or to a leave-team question
 * whose answer comes back through onOptionSelected. The scroll position is tracked while the user
 * scrolls, saved with any team data in onSaveInstanceState, and reapplied after recreation.
 * initView reads the team fresh from TRSession each time the view is created.
 */
package com.brivovex.toury.ui.fragments.team;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.Ploeg;
import com.brivovex.toury.model.PloegLid;
import com.brivovex.toury.model.Stats;
import com.brivovex.toury.model.TeamData;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.adapters.TeamMemberAdapter;
import com.brivovex.toury.ui.dialogs.QuestionDialogFragment;
import com.brivovex.toury.ui.fragments.BaseFragment;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TeamInformationFragment extends BaseFragment implements View.OnClickListener,
        QuestionDialogFragment.QuestionDialogListener {

    private static final SimpleDateFormat format;
    private static final String STATE_SCROLL_Y = "STATE_SCROLL_Y";
    private static final String STATE_TEAM_DATA = "STATE_TEAM_DATA";

    static {
        // Formats a duration in milliseconds as HH:mm:ss; the GMT zone keeps the device's offset
        // out, so 3725000 ms shows as 01:02:05.
        format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private TextView tvTeamName;
    private TextView tvGemSnelheidResult;
    private TextView tvHighestSpeedResult;
    private TextView tvPloegTotaalResult;
    private ListView lvTeam;

    private OnFragmentClickListener mListener;
    private TeamMemberAdapter teamMemberAdapter;
    private TeamData mTeamData;
    private Stats mStats;
    private List<PloegLid> mTeamMembers;
    private ScrollView mScrollView;
    private int mScrollY;

    public static TeamInformationFragment newInstance() {
        TeamInformationFragment fragment = new TeamInformationFragment();
        return fragment;
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_TEAM_VIEW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_team_information, container, false);
        rootView.findViewById(R.id.btnKlassement).setOnClickListener(this);
        rootView.findViewById(R.id.btnUitnodigen).setOnClickListener(this);
        rootView.findViewById(R.id.btnVerlaatPloeg).setOnClickListener(this);

        tvTeamName = (TextView) rootView.findViewById(R.id.tvTeamName);
        tvGemSnelheidResult = (TextView) rootView.findViewById(R.id.tvGemSnelheidResult);
        tvHighestSpeedResult = (TextView) rootView.findViewById(R.id.tvHighestSpeedResult);
        tvPloegTotaalResult = (TextView) rootView.findViewById(R.id.tvPloegTotaalResult);
        lvTeam = (ListView) rootView.findViewById(R.id.lvTeam);
        // Asks the enclosing views not to intercept touches, so the list can scroll on its own
        // inside the outer scroll view; returning false lets the list still handle the event
        // itself.
        lvTeam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mScrollView = (ScrollView) rootView.findViewById(R.id.myScrollView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_TEAM_DATA)) {
                mTeamData = savedInstanceState.getParcelable(STATE_TEAM_DATA);
            }
            if (savedInstanceState.containsKey(STATE_SCROLL_Y)) {
                final int scrollY = savedInstanceState.getInt(STATE_SCROLL_Y);
                // A saved offset of 0 needs no scroll. Posting to a Handler defers the scroll to a
                // later message on this thread instead of applying it while the view is still
                // being set up, and scrollBy from the top then lands at the saved offset.
                if (scrollY != 0) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollBy(0, scrollY);
                        }
                    });
                }
            }
        }
        // Keeps mScrollY current on every scroll so onSaveInstanceState can store the latest
        // offset.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                mScrollY = mScrollView.getScrollY();
            }
        });

        // The parent fragment must implement OnFragmentClickListener, or creation fails with a
        // ClassCastException naming it; with no parent fragment the cast of null succeeds and
        // mListener stays null, which onClick checks for.
        try {
            mListener = (OnFragmentClickListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString()
                    + " must implement OnFragmentClickListener");
        }

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTeamData != null) {
            outState.putParcelable(STATE_TEAM_DATA, mTeamData);
        }
        outState.putInt(STATE_SCROLL_Y, mScrollY);
    }

    private void initView() {
        // These defaults cover a session without a team: an empty name, speed 0, a fastest ride of
        // 00:00:00, score 0 and an empty member list.
        String nameTeam = "";
        mTeamMembers = new ArrayList<>();
        double value = 0;
        long fastestRide = 0;
        int score = 0;

        Ploeg ploeg = TRSession.getInstance().getUserTeam();
        if (ploeg != null) {
            nameTeam = ploeg.getNaam();
            mTeamMembers = ploeg.getPloegleden();
            mStats = ploeg.getStats();
            value = mStats.getGemiddeldeSnelheidKM();
            // The stats value is multiplied by 1000 to give the milliseconds that Date takes; for
            // example, 95 becomes 95000 ms and shows as 00:01:35.
            fastestRide = mStats.getSnelsteRit() * 1000;
            score = mStats.getScore();
        }

        tvTeamName.setText(nameTeam);
        // The speed is filled into the average_speed_km_per_hour string using the default locale,
        // so number formatting follows the device settings.
        tvGemSnelheidResult.setText(String.format(Locale.getDefault(), getActivity().getString(R.string.average_speed_km_per_hour), value));
        tvHighestSpeedResult.setText(format.format((new Date(fastestRide))));
        tvPloegTotaalResult.setText(String.valueOf(score));

        // The adapter is only set when the team gave a member list; a null list leaves the list
        // view as it was.
        if (mTeamMembers != null) {
            teamMemberAdapter = new TeamMemberAdapter(getActivity(), R.layout.item_team_member, mTeamMembers);
            lvTeam.setAdapter(teamMemberAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the standings button passes this empty bundle on, to the parent's listener.
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.btnKlassement:
                if (mListener != null) mListener.onFragmentClick(R.id.btnKlassement, bundle);
                break;

            case R.id.btnUitnodigen:
                InviteTeamMemberDialogFragment inviteDialog = InviteTeamMemberDialogFragment.newInstance();
                inviteDialog.show(getFragmentManager(), "dialog");
                break;

            case R.id.btnVerlaatPloeg:
                QuestionDialogFragment dialogFragment = QuestionDialogFragment.newInstance(R.string.leave_team_title, R.string.leave_team_mesg, R.string.dialogYesBtn, R.string.dialogNoBtn);
                // The question dialog reports the chosen option back to onOptionSelected through
                // this callback.
                dialogFragment.setCallback(this);
                dialogFragment.show(getFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public void onOptionSelected(int id) {
        // Both dialogs use the tag "dialog", so this closes whichever visible one holds that tag
        // before acting on the answer.
        DialogFragment newFragment = (DialogFragment) getFragmentManager().findFragmentByTag("dialog");
        if (newFragment != null && newFragment.isVisible()) {
            newFragment.dismiss();
        }

        // Only option id 0 sends the leave-team request; any other id just closes the dialog.
        switch (id) {
            case 0:
                APIController.getInstance().requestLeaveTeamFromAPI();
                break;
        }
    }

}
