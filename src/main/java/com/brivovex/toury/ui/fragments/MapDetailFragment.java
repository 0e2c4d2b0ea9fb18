/*
 * Shows one stage's progress: its name, total score, a row per ride, a pager of the player's
 * jerseys, and a retry button while the stage is open. onCreate reads the stage id and the closed
 * flag from the arguments. Every onResume registers two listeners with APIController and requests
 * stage progress and player jerseys for that id; onStop removes both listeners. Stage-progress
 * replies feed initData, and jersey replies feed initShirtPager. Arrow buttons step the jersey
 * pager one page at a time. An error code above zero, null data, or a failed request shows a
 * dialog instead.
 */
package com.brivovex.toury.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrenex.library.customviews.Button;
import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.PlayerJerseysListener;
import com.brivovex.toury.api.listener.StageProgressListener;
import com.brivovex.toury.api.response.PlayerJerseysResponse;
import com.brivovex.toury.api.response.StageProgressResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.model.PlayerJerseysData;
import com.brivovex.toury.model.Ride;
import com.brivovex.toury.model.StageProgressData;
import com.brivovex.toury.model.Trui;
import com.brivovex.toury.ui.activity.RideActivity;
import com.brivovex.toury.ui.adapters.BasePagerAdapter;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.util.Iterator;
import java.util.List;

public class MapDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Taken from the parent fragment in onViewCreated; the parent has to implement
	 * OnFragmentClickListener.
	 */
	private OnFragmentClickListener mListener;
	private String mParam2;

	/** Buttons **/
	private Button mRetryBtn;
	private Button mBackBtn;
	/**
	 * Both arrows start invisible; initShirtPager and onPageSelected decide when they show.
	 */
	private Button leftArrowShirtsBtn;
	private Button rightArrowShirtsBtn;
	
	/** Title etc **/
	private TextView mTitle;
	private TextView mScore;
	
	/** Containers **/
	private LinearLayout mRidesContainer;
	private RelativeLayout mJerseysContainer;
	
	/** Stage stuff **/
	private List<Ride> mRides;
	private PlayerJerseysData mJerseys;
	/**
	 * Kept after the last successful reply; the retry click reads the stage id from it when the
	 * click happens.
	 */
	private StageProgressData mStageProgress;
	/**
	 * Looked up in the host activity's view tree, not in this fragment's view.
	 */
	private ViewPager mShirtsPager;
	
	/** Parameter 1 **/
	public static final String ARG_ETAPPE_CLOSED = "closed";
	/**
	 * 0 means the stage is open and shows the retry button; with no arguments it stays 0.
	 */
	private int isClosed;
	
	/** Parameter 2 **/
	public static final String ARG_STAGE_ID = "stageId";
	/**
	 * Sent with both requests; it is 0 when no arguments were given.
	 */
	private int mStageId;

	@Override
	public String getTrackingPageName() {
		return AppConstants.GA_WEEK_INFORMATION_VIEW;
	}

	public MapDetailFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			isClosed = getArguments().getInt(ARG_ETAPPE_CLOSED);
			mStageId = getArguments().getInt(ARG_STAGE_ID);
		}
	}

	@Override
	public void onResume() {
		// Both requests are sent on every resume, after their listeners, which onStop removes.
		super.onResume();
		APIController.getInstance().addListener(StageProgressListener.class, mStageProgressListener);
		APIController.getInstance().addListener(PlayerJerseysListener.class, mPlayerJerseysListener);
		// request stageProgress info
		APIController.getInstance().requestStageProgressFromAPI(
				mStageId);
		// request player jerseys info
		APIController.getInstance().requestPlayerJerseysFromAPI(mStageId);
	}

	@Override
	public void onStop() {
		super.onStop();
		// remove listeners
		APIController.getInstance().removeListener(
				StageProgressListener.class, mStageProgressListener);
		APIController.getInstance().removeListener(
				PlayerJerseysListener.class, mPlayerJerseysListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate the fragment view
		return inflater.inflate(R.layout.fragment_map_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		/** Buttons **/
		mRetryBtn = (Button) view.findViewById(R.id.btnRetryEtappe);
		
		/** Text **/
		mTitle = (TextView)view.findViewById(R.id.tvEtappeTitle);
		mScore = (TextView)view.findViewById(R.id.tvScorePoints);
		
		/** Containers **/
		mRidesContainer = (LinearLayout) getActivity().findViewById(R.id.ridesContainer);
		// The rides container above is searched in the host activity, but this one comes from the
		// fragment's own view.
		mJerseysContainer = (RelativeLayout) view.findViewById(R.id.rlShirtPagerContainer);
		
		leftArrowShirtsBtn = (Button) view.findViewById(R.id.arrowLeftShirts);
		// Both arrows send clicks to this fragment's onClick, which tells them apart by view id.
		leftArrowShirtsBtn.setOnClickListener(this);
		
		rightArrowShirtsBtn = (Button) view.findViewById(R.id.arrowRightShirts);
		rightArrowShirtsBtn.setOnClickListener(this);
		
		// hide the arrows
		leftArrowShirtsBtn.setVisibility(View.INVISIBLE);
		rightArrowShirtsBtn.setVisibility(View.INVISIBLE);
		
		// When there is no parent fragment, mListener is left null, because casting null does not
		// throw.
		try {
			mListener = (OnFragmentClickListener) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString()
					+ " must implement OnFragmentClickListener");
		}
	}

	/** Listener to notify when the API calls finishes **/
	private StageProgressListener mStageProgressListener = new StageProgressListener() {

		@Override
		public void onRequestSuccess(StageProgressResponse response) {
			// A null response is ignored. A positive error code shows the server's message under
			// an empty title, and missing data shows the generic error.
			if (response != null) {
				if (response.getErrorCode() > 0) {
					SuccesDialogFragment
							.newInstance("", response.getErrorMessage()).show(
									getFragmentManager(), "succesDialog");
				} else {
					if (response.getData() != null) {
						// assign
						mStageProgress = response.getData();
						// update ui
						initData();
					} else {
						// when reach this point, something much went wrong
						SuccesDialogFragment.newInstance(R.string.empty,
								R.string.general_error).show(
								getFragmentManager(), "succesDialog");
					}
				}

			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			// Unlike the success path, a failure leaves the listener registered until onStop.
			SuccesDialogFragment.newInstance(R.string.empty,
					R.string.general_error).show(getFragmentManager(),
					"succesDialog");
		}

	};

	private PlayerJerseysListener mPlayerJerseysListener = new PlayerJerseysListener() {

		@Override
		public void onRequestSuccess(PlayerJerseysResponse response) {
			// Same error handling as the stage-progress reply, but valid data goes to
			// initShirtPager.
			if (response != null) {
				if (response.getErrorCode() > 0) {
					SuccesDialogFragment
							.newInstance("", response.getErrorMessage()).show(
									getFragmentManager(), "succesDialog");
				} else {
					if (response.getData() != null) {
						// assign
						mJerseys = response.getData();
						// update ui
						initShirtPager();
					} else {
						// when reaches this point, something much went wrong
						SuccesDialogFragment.newInstance(R.string.empty,
								R.string.general_error).show(
								getFragmentManager(), "succesDialog");
					}
				}

			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			SuccesDialogFragment.newInstance(R.string.empty,
					R.string.general_error).show(getFragmentManager(),
					"succesDialog");
		}

	};

	/**
	 * Initialize data on the screen
	 */
	private void initData() {
		// Each reply rewrites the title, the score and the rows. The score is appended directly
		// after the short label text.
		if (mStageProgress != null) {
			
			// update texts
			mTitle.setText(mStageProgress.getEtappeProgress().getCurrent_stage().getNaam());
			mScore.setText(getActivity().getString(R.string.total_points_short) + mStageProgress.getEtappeProgress().getScore());

			// assign
			mRides = mStageProgress.getEtappeProgress().getRides();
			
			/**
			 * Only allow retrying a stage if it is not closed yet.
			 **/
			if (isClosed == 0) {
				// Runs only while the stage is open; otherwise the button keeps the visibility set
				// in the layout. Each reply replaces the previous click listener.
				mRetryBtn.setVisibility(View.VISIBLE);
				mRetryBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(getActivity(),
								RideActivity.class);
						mIntent.putExtra(AppConstants.EXTRA_RETRY_STAGE,
								mStageProgress.getEtappeProgress()
										.getCurrent_stage().getId());
						startActivity(mIntent);
					}
				});
			}

			// Rides are numbered from 1 in list order, not by any id on the ride. Each response
			// replaces the rows of the one before.
			mRidesContainer.removeAllViews();
			// An empty list leaves the container empty after removeAllViews.
			if (mRides.size() != 0) {
				int ritNr = 1;
				for (Iterator<Ride> i = mRides.iterator(); i.hasNext();) {

					// These defaults reset on every row, so a ride whose time does not parse shows
					// 0.
					int points = 0;
					int time = 0;
					double distance = 0;
					Ride item = i.next();
					// Inflated without a parent; addView attaches the row further down.
					View child = getActivity().getLayoutInflater().inflate(
							R.layout.item_map_detail, null);

					TextView mPoints = (TextView) child
							.findViewById(R.id.tvPoints);
					TextView mTime = (TextView) child.findViewById(R.id.tvTime);
					TextView mDistance = (TextView) child
							.findViewById(R.id.tvDistance);
					TextView mRitId = (TextView) child
							.findViewById(R.id.tvRideId);

					// Every non-null item passes this check, but a null entry fails it and gets a
					// row of zeros.
					if (item instanceof Ride) {
						// set value
						points = item.getScore();
						// parse time value; keep 0 when it is not a number
						try {
							// convert
							time = Integer.parseInt(item.getTijd());
						} catch (NumberFormatException e) {

						}
						distance = item.getAfstand();
					}

					// add values
					mRitId.setText(String.format(getActivity().getString(
							R.string.ride_number_lower), ritNr));
					// Groups thousands with the default locale's separator, so 12345 becomes
					// "12,345" in an English locale.
					mPoints.setText(String.format("%,d", points));
					mTime.setText(RideFragment.formatTime(time));
					mDistance.setText(getString(R.string.distance_format_2f,
							distance));

					// assign to the container
					mRidesContainer.addView(child);

					ritNr++;
				}
			}

		}
	}

	/**
	 * Sets up the jersey pager, but only when jersey data exists and its list has entries.
	 */
	private void initShirtPager() {
		if (mJerseys != null) {
			List<Trui> mJerseyList = mJerseys.getEtappeTruien();
			// An empty list leaves the pager and the arrows as they were, so the arrows stay
			// hidden.
			if (mJerseyList.size()>0) {
				// context
				Context mContext = TRApplication.getAppContext();
				// assign
				mShirtsPager = (ViewPager) getActivity().findViewById(R.id.horizontalScrollViewShirts);
				// set off screen page limit
				int offScreenPageLimit = 0;
				// The limit is the count minus three when that is positive: 5 jerseys give 2, and
				// 3 or fewer give 0, which ViewPager raises to its minimum of 1.
				int variable = mJerseyList.size() - 3;
				if (variable > 0)
					offScreenPageLimit = variable;
				
				// initialize adapter
				mShirtsPager.setAdapter(new BasePagerAdapter(getActivity(), R.layout.item_user_shirt, LayoutInflater.from(mContext), mJerseyList));
				
				// After this, the right arrow is shown at once only when there are more than three
				// jerseys.
				mShirtsPager.setOffscreenPageLimit(offScreenPageLimit);
				// detect scroll of the pager
				mShirtsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					
					@Override
					public void onPageSelected(int position) {

						// Compares the position against the stored limit, so with 5 jerseys (limit
						// 2) positions 0 and 1 show the right arrow and position 2 or later hides
						// it.
						if(position >= mShirtsPager.getOffscreenPageLimit()) {
							rightArrowShirtsBtn.setVisibility(View.INVISIBLE);
						} else {
							rightArrowShirtsBtn.setVisibility(View.VISIBLE);
						}
						
						// The left arrow is hidden only on the first page.
						if(position == 0) {
							leftArrowShirtsBtn.setVisibility(View.INVISIBLE);
						} else {
							leftArrowShirtsBtn.setVisibility(View.VISIBLE);
						}
						
					}
					
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				// set number of items
				int jerseys = mJerseyList.size();
				// show right arrow, when canScroll
				if (jerseys > 3) {
					// right arrow
					rightArrowShirtsBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Allows scroll the ViewPager when click in the arrows
	 *
	 */
	private void arrowShirtsPressed(int move) {

		int current = mShirtsPager.getCurrentItem();
		// Going right is allowed even from the last page, because ViewPager keeps the requested
		// index within its pages.
		int total = mShirtsPager.getAdapter().getCount();

		// The sign of move picks the direction, and zero does nothing.
		if (move > 0) {
			// right arrow pressed
			if (current < total)
				mShirtsPager.setCurrentItem(current + 1);
		} else if (move < 0) {
			// left arrow pressed
			if (current > 0)
				mShirtsPager.setCurrentItem(current - 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two arrow ids act; any other view id is ignored.
		switch (v.getId()) {
		/** Arrows **/
		case R.id.arrowLeftShirts:
			// left arrow pressed
			arrowShirtsPressed(-1);
			break;
		case R.id.arrowRightShirts:
			// right arrow pressed
			arrowShirtsPressed(1);
			break;
		default:
			break;
		}
	}

}
