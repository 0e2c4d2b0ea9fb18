/*
 * Shows the overall standings as a two-page ViewPager, with two buttons acting as tabs: page 0 is
 * tied to btnGeneral and page 1 to btnTeams. Button taps move the pager and page swipes move the
 * button highlight, and both go through updateButton. While the fragment is resumed, a listener
 * registered with the APIController singleton receives the rankings response. That response is
 * reduced to two SubKlassement values and pushed into the StandingPageAdapter. The selected page
 * index is saved under "STATE_PAGE_ID" so the highlight survives recreation.
 */
package com.brivovex.toury.ui.fragments.team;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.Button;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.OverallRankingsListener;
import com.brivovex.toury.api.response.OverallRankingsResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.Klassement;
import com.brivovex.toury.model.SubKlassement;
import com.brivovex.toury.ui.adapters.StandingPageAdapter;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.brivovex.toury.ui.fragments.BaseFragment;

import java.util.ArrayList;

public class OveralRankingFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager pagerStanding;
    private Button btnGeneral;
    private Button btnTeams;
    private StandingPageAdapter standingPageAdapter;


    public static OveralRankingFragment newInstance() {
        OveralRankingFragment fragment = new OveralRankingFragment();
        return fragment;
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_STANDING_VIEW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_overal_ranking, container, false);
        pagerStanding = (ViewPager) rootView.findViewById(R.id.pageStanding);
        btnGeneral = (Button) rootView.findViewById(R.id.btnAlgemeen);
        btnTeams = (Button) rootView.findViewById(R.id.btnPloeg);
        btnTeams.setOnClickListener(this);
        btnGeneral.setOnClickListener(this);

        // The adapter starts with two empty SubKlassement values so the pager has its pages before
        // any response arrives; the listener later replaces their content through update().
        standingPageAdapter = new StandingPageAdapter(getChildFragmentManager(), new SubKlassement(), new SubKlassement());
        pagerStanding.setAdapter(standingPageAdapter);
        // A swipe to the other page moves the highlight with it.
        pagerStanding.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });

        // On a fresh start page 0 is highlighted; after recreation the index saved in
        // onSaveInstanceState is used, falling back to 0 if the key is missing.
        if (savedInstanceState == null) {
            updateButton(0);
        } else {
            updateButton(savedInstanceState.getInt("STATE_PAGE_ID", 0));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add the listener for getting the rankings from the API
        APIController.getInstance().addListener(OverallRankingsListener.class, overallRankingsListener);
        // Every resume asks for fresh rankings, and the listener is added just before so the
        // response finds a registered receiver.
        APIController.getInstance().requestOverallRankingsFromAPI();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Remove the listener for getting the rankings from the API
        APIController.getInstance().removeListener(OverallRankingsListener.class, overallRankingsListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the pager's current page so onCreateView can restore the matching button
        // highlight from it.
        outState.putInt("STATE_PAGE_ID", pagerStanding.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the two buttons keeps the default page 0.
        int currentPage = 0;
        switch (v.getId()) {
            case R.id.btnAlgemeen:
                currentPage = 0;
                break;
            case R.id.btnPloeg:
                currentPage = 1;
                break;
        }

        // The switch only happens when the pager has an adapter with at least one page; otherwise
        // the tap is ignored and the highlight stays as it was.
        if (pagerStanding.getAdapter() != null && pagerStanding.getAdapter().getCount() > 0) {
            updateButton(currentPage);
            pagerStanding.setCurrentItem(currentPage);
        }
    }

    /**
     * Selects exactly one button for index 0 or 1; any other index leaves both buttons unchanged.
     */
    private void updateButton(int buttonSelect) {
        switch (buttonSelect) {
            case 0:
                btnGeneral.setSelected(true);
                btnTeams.setSelected(false);
                break;

            case 1:
                btnGeneral.setSelected(false);
                btnTeams.setSelected(true);
                break;
        }
    }

    /**
     * Receives the rankings response while it is registered, between onResume and onStop.
     */
    private OverallRankingsListener overallRankingsListener = new OverallRankingsListener() {
        @Override
        public void onRequestFailure(Exception ex) {
            // A failed request shows the general error text in a dialog tagged "succesDialog".
            SuccesDialogFragment.newInstance(R.string.empty,
                    R.string.general_error).show(getFragmentManager(), "succesDialog");
        }

        @Override
        public void onRequestSuccess(OverallRankingsResponse response) {

            // A null response is ignored. An errorCode above 0 shows the server's errorMessage,
            // and otherwise a response without data shows the general error.
            if (response != null) {
                if (response.getErrorCode() > 0) {
                    SuccesDialogFragment.newInstance("", response.getErrorMessage())
                            .show(getFragmentManager(), "succesDialog");
                } else {
                    if (response.getData() != null) {

                        // Both lists start empty, so a missing klassement or a missing getFietsers
                        // or getPloegen part still hands the adapter non-null values; for example,
                        // a response with only getPloegen filled gives an empty first page and a
                        // filled second page.
                        SubKlassement listBikers = new SubKlassement();
                        SubKlassement listTeam = new SubKlassement();

                        if (response.getData().getKlassement() != null) {
                            Klassement rankingOverAll = response.getData().getKlassement();
                            if (rankingOverAll.getFietsers() != null) {
                                listBikers = rankingOverAll.getFietsers();
                            }
                            if (rankingOverAll.getPloegen() != null) {
                                listTeam = rankingOverAll.getPloegen();
                            }
                        }


                        // When the pager already holds an adapter, that instance is taken back
                        // from the pager, updated, and told to redraw with notifyDataSetChanged.
                        if (pagerStanding.getAdapter() == null) {
                            standingPageAdapter.update(listBikers, listTeam);
                        } else {
                            standingPageAdapter = (StandingPageAdapter) pagerStanding.getAdapter();
                            standingPageAdapter.update(listBikers, listTeam);
                            standingPageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SuccesDialogFragment.newInstance(R.string.empty,
                                R.string.general_error).show(getFragmentManager(), "succesDialog");
                    }
                }
            }
        }
    };

    /**
     * Implemented by OveralRankingSubKlassementFragment, which receives the whole list of
     * SubKlassement values and picks its own entry from it by index.
     */
    public interface RefreshData {
        public void onRefreshData(ArrayList<SubKlassement> subKlassements);
    }
}
