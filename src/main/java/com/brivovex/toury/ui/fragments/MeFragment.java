/*
 * Shows the player's rides in a list whose header holds current and overall statistics, a progress
 * marker along a road and a pager of jerseys with arrow buttons. init builds the header and
 * registers statisticsListener, after which onViewCreated requests statistics. onResume registers
 * ridesListener and requests rides, and onStop removes both listeners. A successful statistics
 * reply fills the header through initStatistics, and a successful rides reply fills the list and
 * the total points through initRides.
 */
package com.brivovex.toury.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.PlayerRidesListener;
import com.brivovex.toury.api.listener.PlayerStatisticsListener;
import com.brivovex.toury.api.response.PlayerRidesResponse;
import com.brivovex.toury.api.response.PlayerStatisticsResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.customView.MyStatisticsView;
import com.brivovex.toury.customView.TouryMeListViewHeaderView;
import com.brivovex.toury.model.PlayerRidesData;
import com.brivovex.toury.model.PlayerStatisticsData;
import com.brivovex.toury.model.Ride;
import com.brivovex.toury.model.Trui;
import com.brivovex.toury.ui.adapters.BasePagerAdapter;
import com.brivovex.toury.ui.adapters.MeListViewAdapter;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener
{

	private ListView mLv;
	private PlayerRidesData mPlayerRides;
	private PlayerStatisticsData mStatisticsData;

	private MyStatisticsView overallStatisticsView;
	private MyStatisticsView currentStageStatisticsView;

	private ImageView mProgressIndicator;
	private View mHeader;
	private View mRoad;
	/**
	 * Holds the road view's measured width, set once layout has run; setProgress divides it into
	 * 16 steps.
	 */
	private int maxWidth;
	private ViewPager mShirtsPager;

	private Button leftArrowShirtsBtn;
	private Button rightArrowShirtsBtn;

	public MeFragment() {

	}

	public static MeFragment newInstance() {
		MeFragment fragment = new MeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getTrackingPageName()
	{
		return AppConstants.GA_MY_STATIC_VIEW;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{

		return inflater.inflate(R.layout.me_fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view, savedInstanceState);
		APIController.getInstance().requestPlayerStatisticsFromAPI();
	}

	@Override
	public void onResume() {
		super.onResume();
		APIController.getInstance().addListener(PlayerRidesListener.class, ridesListener);
		// Rides are requested on every resume, so the list and the total are rebuilt each time a
		// reply arrives.
		APIController.getInstance().requestPlayerRidesFromAPI();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The statistics listener is added in init() and the rides listener in onResume, each
		// before its request; both are removed here.
		APIController.getInstance().removeListener(PlayerStatisticsListener.class, statisticsListener);
		APIController.getInstance().removeListener(PlayerRidesListener.class, ridesListener);
	}

	/**
	 * Does nothing until mPlayerRides is set. The header background is sized by ride count, and
	 * the points total is the sum of all ride scores: scores 10, 15 and 5 give 30.
	 */
	private void initRides() {
		if(mPlayerRides != null) {
			List<Ride> mRides = mPlayerRides.getRitten();

			final MeListViewAdapter adapter = new MeListViewAdapter(TRApplication.getAppContext(),
					R.layout.listitem_me, mRides);

			TouryMeListViewHeaderView mlistviewHeaderBg=(TouryMeListViewHeaderView) mHeader.findViewById(R.id.vHeaderBg);

			mlistviewHeaderBg.setListViewHeaderBg(mRides.size());

			mLv.setAdapter(adapter);

			TextView tvPoints = (TextView) mHeader.findViewById(R.id.total_points);
			int totalScore = 0;
			for(Ride ride : mRides) {
				totalScore += ride.getScore();
			}

			tvPoints.setText(getString(R.string.total_points, totalScore));
		}

	}

	/**
	 * Expects mStatisticsData to be set, so it runs only from the statistics success callback.
	 */
	private void initStatistics() {

		currentStageStatisticsView.setStatistics(mStatisticsData.getStatistieken().getCurrentTourStatistics());
		overallStatisticsView.setStatistics(mStatisticsData.getStatistieken().getOverallStatistics());

		ViewTreeObserver vto = mRoad.getViewTreeObserver();

		// The road's width is known only after layout, so placing the marker waits for the next
		// global layout pass. The listener removes itself first, so it runs once per call.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mRoad.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				maxWidth = mRoad.getMeasuredWidth();
				setProgress(mStatisticsData.getStatistieken().getNumberOfRides());
			}
		});

		List<Trui> mJersys = mStatisticsData.getStatistieken().getJerseys();

		if(mJersys != null) {
			// With more than three jerseys the limit is the count minus three, so 5 jerseys give
			// 2; three or fewer give 0.
			int offscreenPageLimit = 0;
			if(mJersys.size() - 3 > 0) {
				offscreenPageLimit = mJersys.size() - 3;
			}
			mShirtsPager = (ViewPager) mHeader.findViewById(R.id.horizontalScrollViewShirts);
			final Context mContext = TRApplication.getAppContext();
			mShirtsPager.setAdapter(new BasePagerAdapter(mContext, R.layout.item_user_shirt, LayoutInflater.from(mContext), mJersys));
			mShirtsPager.setOffscreenPageLimit(offscreenPageLimit);
			mShirtsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i2) {}

				@Override
				public void onPageSelected(int i) {
					 // check if right or left should be visible
					if(i >= mShirtsPager.getOffscreenPageLimit()) {
						rightArrowShirtsBtn.setVisibility(View.INVISIBLE);
					} else {
						rightArrowShirtsBtn.setVisibility(View.VISIBLE);
					}

					if(i == 0) {
						leftArrowShirtsBtn.setVisibility(View.INVISIBLE);
					} else {
						leftArrowShirtsBtn.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onPageScrollStateChanged(int i) {}
			});

			// The right arrow starts hidden from init and is shown here only when there are more
			// than three jerseys.
			if(mJersys.size() > 3) {
				rightArrowShirtsBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reply handling matches ridesListener. An error code above 0 shows the server's message,
	 * missing data shows the general error, and a null response is ignored. A failed request shows
	 * the general error.
	 */
	private PlayerStatisticsListener statisticsListener = new PlayerStatisticsListener() {
		@Override
		public void onRequestSuccess(PlayerStatisticsResponse response) {
			if(response != null) {
				if(response.getErrorCode() > 0) {
					SuccesDialogFragment
							.newInstance("", response.getErrorMessage())
							.show(getFragmentManager(), "succesDialog");
				} else if (response.getData() != null) {
					mStatisticsData = response.getData();
					initStatistics();
				} else {
					SuccesDialogFragment
							.newInstance(R.string.empty, R.string.general_error)
							.show(getFragmentManager(), "succesDialog");
				}
			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			SuccesDialogFragment
					.newInstance(R.string.empty, R.string.general_error)
					.show(getFragmentManager(), "succesDialog");
		}
	};

	private PlayerRidesListener ridesListener = new PlayerRidesListener() {
		@Override
		public void onRequestSuccess(PlayerRidesResponse response) {
			if(response != null) {
				if(response.getErrorCode() > 0) {
					SuccesDialogFragment
							.newInstance("", response.getErrorMessage())
							.show(getFragmentManager(), "succesDialog");
				} else if (response.getData() != null) {
					// Stores the rides and rebuilds the list through initRides on each successful
					// reply.
					mPlayerRides = response.getData();
					initRides();
				} else {
					SuccesDialogFragment
							.newInstance(R.string.empty, R.string.general_error)
							.show(getFragmentManager(), "succesDialog");
				}
			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			SuccesDialogFragment
					.newInstance(R.string.empty, R.string.general_error)
					.show(getFragmentManager(), "succesDialog");
		}
	};

	private void init(View view, Bundle savedInstanceState) {

		mLv = (ListView) view.findViewById(R.id.lvMe);

		// The header is inflated with no parent and added before initRides sets the adapter, the
		// order that older Android versions require for list headers.
		mHeader = LayoutInflater.from(TRApplication.getAppContext()).inflate(R.layout.me_listview_header, null);

		mLv.addHeaderView(mHeader);

		currentStageStatisticsView = (MyStatisticsView) mHeader.findViewById(R.id.currentStageStatisticsView);
		overallStatisticsView = (MyStatisticsView) mHeader.findViewById(R.id.overallStatisticsView);

		leftArrowShirtsBtn = (Button) mHeader.findViewById(R.id.arrowLeftShirts);
		leftArrowShirtsBtn.setOnClickListener(this);
		rightArrowShirtsBtn = (Button) mHeader.findViewById(R.id.arrowRightShirts);
		rightArrowShirtsBtn.setOnClickListener(this);

		// Both arrows stay hidden until initStatistics or a page change decides which to show.
		leftArrowShirtsBtn.setVisibility(View.INVISIBLE);
		rightArrowShirtsBtn.setVisibility(View.INVISIBLE);

		mRoad = mHeader.findViewById(R.id.vRoad);
		mProgressIndicator = (ImageView) mHeader.findViewById(R.id.ivProgressIndicator);

		// It is registered here because onViewCreated sends the statistics request right after
		// init returns.
		APIController.getInstance().addListener(PlayerStatisticsListener.class, statisticsListener);
	}

	/**
	 * Moves the marker by its left margin in steps of one sixteenth of the road width, using
	 * integer division. A 330 px road gives steps of 20, and 5 rides put the marker 100 px in; the
	 * label shows the rides out of 16.
	 */
	private void setProgress(int progress) {
		int totalProgress = 16;
		int steps = maxWidth / totalProgress;
		// New params carrying only a left margin replace the marker's earlier ones.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
		);

		lp.setMargins(steps * progress, 0, 0, 0);
		mProgressIndicator.setLayoutParams(lp);

		((TextView)mHeader.findViewById(R.id.tvRouter))
				.setText(String.format(getActivity().getString(R.string.rides_of_total), progress, totalProgress));
	}

	/**
	 * A positive move goes one page right and a negative one goes one page left; 0 does nothing,
	 * and the left move stops at page 0.
	 */
	private void arrowShirtsPressed(int move) {
		int current = mShirtsPager.getCurrentItem();
		int total = mShirtsPager.getAdapter().getCount();

		if(move > 0) {
			if (current < total) {
				mShirtsPager.setCurrentItem(current + 1);
			}
		} else if(move < 0) {
			if(current > 0) {
				mShirtsPager.setCurrentItem(current - 1);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.arrowLeftShirts:
				arrowShirtsPressed(-1);
				break;
			case R.id.arrowRightShirts:
				arrowShirtsPressed(1);
				break;
		}
	}
}
