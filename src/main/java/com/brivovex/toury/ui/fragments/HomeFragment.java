/*
 * Shows the home screen: the user's rank and name, score and ride count, and the current stage
 * with its week. Each onResume registers three API listeners and requests all three data sets.
 * Each listener turns a failure or a response without a result into null and passes it to an
 * update method, which stores the data and redraws its views. The stored data and the scroll
 * offset survive recreation through the saved state. The two buttons forward their ids to the
 * parent fragment as an OnFragmentClickListener.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.CurrentStageListener;
import com.brivovex.toury.api.listener.PlayerRankingListener;
import com.brivovex.toury.api.listener.TourProgressListener;
import com.brivovex.toury.api.response.CurrentStageResponse;
import com.brivovex.toury.api.response.PlayerRankingResponse;
import com.brivovex.toury.api.response.TourProgressResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.PlayerRankingData;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.model.StageData;
import com.brivovex.toury.model.TourProgressData;
import com.brivovex.toury.session.TRSession;

/**
 * Fragment where current stage of toury is presented
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Keys for the saved-state bundle. The data keys are written only when the data is non-null.
   */
  private static final String STATE_PLAYER_RANKINGS_DATA = "STATE_PLAYER_RANKINGS_DATA";
  private static final String STATE_TOUR_PROGRESS_DATA = "STATE_TOUR_PROGRESS_DATA";
  private static final String STATE_STAGE_DATA = "STATE_STAGE_DATA";
  private static final String STATE_SCROLL_Y = "STATE_SCROLL_Y";

  private PlayerRankingData mPlayerRankingData;
  private TourProgressData mTourProgressData;
  private StageData mStageData;

  /**
   * Kept current by the scroll listener set up in onViewCreated, so onSaveInstanceState saves the
   * latest offset.
   */
  private int mScrollY;

  private TextView tvMyRank;
  private TextView tvScore;
  private TextView tvNumRides;
  private TextView tvWeekCount;
  private TextView tvWeekDetail;
  private Button btnCatchUp;

  /**
   * A failed request and a response without a result both store null, which clears any earlier
   * ranking and shows a blank rank.
   */
  private PlayerRankingListener mPlayerRankingListener = new PlayerRankingListener() {
    @Override
    public void onRequestFailure(Exception exception) {
      updatePlayerRankingSuccess(null);
    }

    @Override
    public void onRequestSuccess(PlayerRankingResponse response) {
      if (response != null && response.isResult()) {
        updatePlayerRankingSuccess(response.getData());
      } else {
        updatePlayerRankingSuccess(null);
      }
    }
  };

  /**
   * Same pattern as the ranking listener: a failure or no result resets score and rides to 0.
   */
  private TourProgressListener mTourProgressListener = new TourProgressListener() {
    @Override
    public void onRequestFailure(Exception exception) {
      updateTourProgressSuccess(null);
    }

    @Override
    public void onRequestSuccess(TourProgressResponse response) {
      if (response != null && response.isResult()) {
        updateTourProgressSuccess(response.getData());
      } else {
        updateTourProgressSuccess(null);
      }
    }
  };

  /**
   * Same pattern: a failure or no result brings back the welcome texts and hides the catch-up
   * button.
   */
  private CurrentStageListener mCurrentStageListener = new CurrentStageListener() {
    @Override
    public void onRequestFailure(Exception exception) {
      updateCurrentStageSuccess(null);
    }

    @Override
    public void onRequestSuccess(CurrentStageResponse response) {
      if (response != null && response.isResult()) {
        updateCurrentStageSuccess(response.getData());
      } else {
        updateCurrentStageSuccess(null);
      }
    }
  };
  /**
   * Taken from the parent fragment in onViewCreated. It is null when there is no parent, and
   * clicks are then ignored.
   */
  private OnFragmentClickListener mListener;

  private void updatePlayerRankingSuccess(PlayerRankingData data) {
    mPlayerRankingData = data;
    displayPlayerRanking();
  }

  /**
   * The rank stays blank unless both the data and its ranking are present. The text is the
   * ranking, a space, then the current user's name: ranking 12 and name rider1 give "12 rider1",
   * and with no logged-in user it becomes "12 ".
   */
  private void displayPlayerRanking() {
    String rank = "";
    String name = "";

    if (mPlayerRankingData != null
        && mPlayerRankingData.getRanking() != null) {
      Speler currentUser = TRSession.getInstance().getCurrentUser();

      if (currentUser != null) {
        name = currentUser.getGebruikersnaam();
      }

      rank = String.format("%s %s", mPlayerRankingData.getRanking().getRanking(), name);
    }

    tvMyRank.setText(rank);
  }

  private void updateTourProgressSuccess(TourProgressData data) {
    mTourProgressData = data;
    displayTourProgress();
  }

  /**
   * Missing data shows 0 for both. getQuantityString picks the plural form for the count and also
   * formats the count into the text.
   */
  private void displayTourProgress() {
    int score = 0;
    int numRides = 0;

    if (mTourProgressData != null
        && mTourProgressData.getTourProgress() != null) {
      score = mTourProgressData.getTourProgress().getScore();
      numRides = mTourProgressData.getTourProgress().getTotalRides();
    }

    tvScore.setText(getResources().getQuantityString(R.plurals.player_score, score, score));
    tvNumRides.setText(getResources().getQuantityString(R.plurals.player_num_rides, numRides, numRides));
  }

  private void updateCurrentStageSuccess(StageData data) {
    mStageData = data;
    displayCurrentStage();
  }

  /**
   * Without stage data the screen shows the welcome texts and week 0. With stage data, the stage
   * name and title fill the two lines and the stage id gives the week number.
   */
  private void displayCurrentStage() {
    String stage = getString(R.string.welcome);
    String city = getString(R.string.at_toury_);
    int weekNumber = 0;

    if (mStageData != null && mStageData.getEtappe() != null) {
      stage = mStageData.getEtappe().getNaam();
      city = mStageData.getEtappe().getTitle();
      weekNumber = mStageData.getEtappe().getId();
    }

    // Only show the catch-up button after week 1
    int catchupVisibility = View.GONE;
    // The stage id serves as the week number: id 2 or higher shows the button, while id 1 or
    // missing data (week 0) hides it.
    if (weekNumber > 1) {
      catchupVisibility = View.VISIBLE;
    }

    tvWeekCount.setText(stage);
    tvWeekDetail.setText(city);
    btnCatchUp.setVisibility(catchupVisibility);
  }

  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    return fragment;
  }

  @Override
  public String getTrackingPageName() {
    return AppConstants.GA_HOME_VIEW;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  /**
   * Only non-null data is written. On restore, a missing key leaves the field null in the new
   * instance.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (mPlayerRankingData != null) {
      outState.putParcelable(STATE_PLAYER_RANKINGS_DATA, mPlayerRankingData);
    }

    if (mTourProgressData != null) {
      outState.putParcelable(STATE_TOUR_PROGRESS_DATA, mTourProgressData);
    }

    if (mStageData != null) {
      outState.putParcelable(STATE_STAGE_DATA, mStageData);
    }

    outState.putInt(STATE_SCROLL_Y, mScrollY);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);

    // Restoring must come before the display calls at the end, so that saved data is shown at once
    // instead of the defaults.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(STATE_PLAYER_RANKINGS_DATA)) {
        mPlayerRankingData = (PlayerRankingData) savedInstanceState.get(STATE_PLAYER_RANKINGS_DATA);
      }

      if (savedInstanceState.containsKey(STATE_TOUR_PROGRESS_DATA)) {
        mTourProgressData = (TourProgressData) savedInstanceState.get(STATE_TOUR_PROGRESS_DATA);
      }

      if (savedInstanceState.containsKey(STATE_STAGE_DATA)) {
        mStageData = (StageData) savedInstanceState.get(STATE_STAGE_DATA);
      }

      if (savedInstanceState.containsKey(STATE_SCROLL_Y)) {
        final int scrollY = savedInstanceState.getInt(STATE_SCROLL_Y);

        // scrollBy is relative to the fresh view's position of 0. Posting defers it to a later
        // main-thread message after this callback returns, giving the content a chance to be laid
        // out first.
        new Handler().post(new Runnable() {
          @Override
          public void run() {
            scrollView.scrollBy(0, scrollY);
          }
        });
      }
    }

    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        mScrollY = scrollView.getScrollY();
      }
    });

    // Views are looked up before the display calls below and before onResume registers the
    // listeners that also redraw them.
    tvMyRank = (TextView) view.findViewById(R.id.tvMyRank);
    tvScore = (TextView) view.findViewById(R.id.tvScore);
    tvNumRides = (TextView) view.findViewById(R.id.tvNumRides);
    tvWeekCount = (TextView) view.findViewById(R.id.tvWeekCount);
    tvWeekDetail = (TextView) view.findViewById(R.id.tvWeekDetail);
    btnCatchUp = (Button) view.findViewById(R.id.btnCatchUpWeek);

    view.findViewById(R.id.btnViewStandings).setOnClickListener(this);
    btnCatchUp.setOnClickListener(this);

    // Casting a null parent gives a null listener. A parent that does not implement the interface
    // fails here with a ClassCastException.
    try {
      mListener = (OnFragmentClickListener) getParentFragment();
    } catch (ClassCastException e) {
      throw new ClassCastException(getParentFragment().toString() + " must implement OnFragmentClickListener");
    }

    // Draws the restored data, or the defaults on first creation, before any API response arrives.
    displayPlayerRanking();
    displayTourProgress();
    displayCurrentStage();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Listeners are registered before the requests so that the responses can reach them, and each
    // resume fetches fresh data.
    APIController.getInstance().addListener(PlayerRankingListener.class, mPlayerRankingListener);
    APIController.getInstance().addListener(TourProgressListener.class, mTourProgressListener);
    APIController.getInstance().addListener(CurrentStageListener.class, mCurrentStageListener);

    APIController.getInstance().requestPlayerRankingFromAPI();
    APIController.getInstance().requestTourProgressFromAPI();
    APIController.getInstance().requestCurrentStageFromAPI();
  }

  @Override
  public void onStop() {
    super.onStop();

    // After onStop, responses are no longer delivered to this fragment, and onResume registers the
    // listeners again.
    APIController.getInstance().removeListener(PlayerRankingListener.class, mPlayerRankingListener);
    APIController.getInstance().removeListener(TourProgressListener.class, mTourProgressListener);
    APIController.getInstance().removeListener(CurrentStageListener.class, mCurrentStageListener);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Both buttons forward their own id with an empty bundle, so the parent decides what each one
    // opens.
    Bundle args = new Bundle();

    switch (id) {
      case R.id.btnViewStandings:
        if (mListener != null) {
          mListener.onFragmentClick(R.id.btnViewStandings, args);
        }
        break;

      case R.id.btnCatchUpWeek:
        if (mListener != null) {
          mListener.onFragmentClick(R.id.btnCatchUpWeek, args);
        }
        break;
    }
  }
}
