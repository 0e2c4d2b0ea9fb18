/*
 * Shows the tour map with one marker per stage and turns taps on it into stage selections for the
 * parent fragment. Each time the fragment resumes, it registers mRidesOverviewListener and
 * requests the rides overview. The reply is stored in mOverviewData, and initView then marks
 * closed stages and catch-up weeks and sets the map image level. A tap on the map reaches onTouch,
 * which reads the overlay image's pixel colour at that point. click then maps the colour to a
 * stage index, checks the current week and passes the stage id and closed flag to the parent
 * through OnFragmentClickListener.
 */
package com.brivovex.toury.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.RidesOverviewListener;
import com.brivovex.toury.api.response.RidesOverviewResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.Etappe;
import com.brivovex.toury.model.RidesOverviewData;
import com.brivovex.toury.model.Stage;
import com.brivovex.toury.model.StageData;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.util.List;

public class MapFragment extends BaseFragment implements View.OnTouchListener


{

	/**
	 * Each constant is both the tap code chosen for an overlay colour and the index into the stage
	 * list used by click, so GREEN picks the first stage and YELLOW the fourth.
	 */
	public static final int GREEN = 0;
	public static final int RED = 1;
	public static final int BLUE = 2;
	public static final int YELLOW = 3;

	private int _width;
	private int _height;
	private ImageView mMapView;
	private ImageView mMapViewOverlay;
	private TextView mStageName;

	private ImageView mMapViewV1;
	private ImageView mMapViewV2;
	private ImageView mMapViewV3;
	private ImageView mMapViewV4;
	private ImageView ivCatchUpWeek1;
	private ImageView ivCatchUpWeek2;
	private ImageView ivCatchUpWeek3;
	private ImageView ivCatchUpWeek4;

	private StageData mStageData;
	private RidesOverviewData mOverviewData;
	private OnFragmentClickListener mListener;

	/**
	 * Each flag is set to 1 by setStageClosed for stages 1 to 4 and sent as ARG_ETAPPE_CLOSED when
	 * that stage is clicked; 0 means the stage was not marked closed.
	 */
	private int etappe1Closed = 0;
	private int etappe2Closed = 0;
	private int etappe3Closed = 0;
	private int etappe4Closed = 0;

	public static MapFragment newInstance()
	{
		MapFragment fragment = new MapFragment();

		return fragment;
	}

	@Override
	public String getTrackingPageName()
	{
		return AppConstants.GA_MAP_VIEW;
	}

	public MapFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_map, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		mMapView = (ImageView) view.findViewById(R.id.ivMap);
		mMapViewOverlay = (ImageView) view.findViewById(R.id.ivMapOverlay);
		mMapView.setOnTouchListener(this);
		mStageName = (TextView) view.findViewById(R.id.tvMapTitle);
		mMapViewV1 = (ImageView) view.findViewById(R.id.ivV1);
		mMapViewV2 = (ImageView) view.findViewById(R.id.ivV2);
		mMapViewV3 = (ImageView) view.findViewById(R.id.ivV3);
		mMapViewV4 = (ImageView) view.findViewById(R.id.ivV4);
		ivCatchUpWeek1 = (ImageView) view.findViewById(R.id.ivCatchUpWeek1);
		ivCatchUpWeek2 = (ImageView) view.findViewById(R.id.ivCatchUpWeek2);
		ivCatchUpWeek3 = (ImageView) view.findViewById(R.id.ivCatchUpWeek3);
		ivCatchUpWeek4 = (ImageView) view.findViewById(R.id.ivCatchUpWeek4);

		// The parent fragment is the click target. A parent of another type fails the cast and is
		// rethrown with a message naming it, while a missing parent leaves mListener null, which
		// click checks for.
		try {
			mListener = (OnFragmentClickListener) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString() + " must implement OnFragmentClickListener");
		}

	}

	/**
	 * Requires mOverviewData to be set, so it is called only from the overview success callback.
	 */
	private void initView() {

		List<Stage> mStages = mOverviewData.getMapData().getStages();

		int currentWeek = mOverviewData.getMapData().getWeekNumber();

		// Stage positions are 1-based for the setters. A closed stage gets its marker; an open one
		// gets the catch-up icon when the week is -1 or its index is below the week. With week 2,
		// open stages at indexes 0 and 1 show icons as stages 1 and 2, and index 2 does not.
		for(int i = 0; i < mStages.size(); i++) {
			Stage item = mStages.get(i);
			if(item.isClosed()) {
				setStageClosed(i + 1);
			} else {
				if(currentWeek == -1 || i < currentWeek) {
					setStageCatchUpEnabled(i + 1);
				}
			}

			System.out.println(item);
		}

		Etappe currentStage = mOverviewData.getMapData().getCurrentStage();

		String naam = "";

		if(currentStage != null) {
			naam = currentStage.getNaam();
		}

		mStageName.setText(naam);
		// Week -1 is treated as past the last week and selects level 4; otherwise the level equals
		// the week number.
		mMapView.setImageLevel((currentWeek == - 1) ? 4 : currentWeek);
	}


	private void setStageCatchUpEnabled(int stageId) {
		switch(stageId) {
			case 1:
				ivCatchUpWeek1.setVisibility(View.VISIBLE);
				break;
			case 2:
				ivCatchUpWeek2.setVisibility(View.VISIBLE);
				break;
			case 3:
				ivCatchUpWeek3.setVisibility(View.VISIBLE);
				break;
			case 4:
				ivCatchUpWeek4.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Shows the stage's closed marker and records the flag that click reads later; positions
	 * outside 1 to 4 match no case and change nothing, as in setStageCatchUpEnabled.
	 */
	private void setStageClosed(int stageId) {
		switch (stageId) {
			case 1:
				mMapViewV1.setVisibility(View.VISIBLE);
				etappe1Closed = 1;
				break;
			case 2:
				mMapViewV2.setVisibility(View.VISIBLE);
				etappe2Closed = 1;
				break;
			case 3:
				mMapViewV3.setVisibility(View.VISIBLE);
				etappe3Closed = 1;
				break;
			case 4:
				mMapViewV4.setVisibility(View.VISIBLE);
				etappe4Closed = 1;
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered before the request is sent so that the reply reaches it; the
		// progress dialog is dismissed by either callback or by onStop.
		APIController.getInstance().addListener(RidesOverviewListener.class, mRidesOverviewListener);
		APIController.getInstance().requestRidesOverviewFromAPI();
		showProgressDialog(getActivity().getString(R.string.retrieving_data), true);
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissProgress();
		// Removing the listener here keeps callbacks from touching views or the fragment manager
		// after the fragment stops.
		APIController.getInstance().removeListener(RidesOverviewListener.class, mRidesOverviewListener);
	}

	private RidesOverviewListener mRidesOverviewListener = new RidesOverviewListener() {
		@Override
		public void onRequestSuccess(RidesOverviewResponse response) {
			dismissProgress();

			// An error code above 0 shows the server's message, and a reply without data shows the
			// general error. A null response only dismisses the progress dialog.
			if(response != null) {
				if(response.getErrorCode() > 0) {
					SuccesDialogFragment
							.newInstance("", response.getErrorMessage())
							.show(getFragmentManager(), "succesDialog");
				} else if (response.getData() != null) {
					mOverviewData = response.getData();
					initView();
				} else {
					SuccesDialogFragment
							.newInstance(R.string.empty, R.string.general_error)
							.show(getFragmentManager(), "succesDialog");
				}
			}
		}

		@Override
		public void onRequestFailure(Exception exception) {
			dismissProgress();

			SuccesDialogFragment
					.newInstance(R.string.empty, R.string.general_error)
					.show(getFragmentManager(), "succesDialog");
		}
	};


	/**
	 * Returning true for every action, including ACTION_DOWN, lets the view keep receiving the
	 * gesture until ACTION_UP, where the tap is resolved.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		// The coordinates are relative to the map view and are used directly as pixel positions in
		// the overlay.
		final int evX = (int) event.getX();
		final int evY = (int) event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// the overlay's pixel colour under the touch point picks the stage
				int touchColor = getHotspotColor(mMapViewOverlay, evX, evY);
				int tolerance = 25;
				// RED is tested first. A colour that matches none of the four, such as the 0
				// returned off the bitmap, leaves the tap without effect.
				if (closeMatch(Color.RED, touchColor, tolerance)) {
					click(RED);
				} else if (closeMatch(Color.GREEN, touchColor, tolerance)) {
					click(GREEN);
				} else if (closeMatch(Color.BLUE, touchColor, tolerance)) {
					click(BLUE);
				} else if (closeMatch(Color.YELLOW, touchColor, tolerance)) {
					click(YELLOW);
				}
				break;
			default:
				break;
		}
		return true;
	}

	public boolean closeMatch(int color1, int color2, int tolerance) {
		//no tolerance!
		if (color1 == color2) {
			return true;
		}
		return false;
	}

	private void click(int location) {

		// Only stages whose week has begun are clickable, and none before the overview has come;
		// with week 2, GREEN (0) and RED (1) pass and BLUE (2) does not, and with -1 all pass.
		if(mOverviewData != null && (mOverviewData.getMapData().getWeekNumber() == -1
				|| mOverviewData.getMapData().getWeekNumber() > location)) {
			// location doubles as the index into the stage list, and the id string found there is
			// parsed as an int.
			int stageId = Integer.parseInt(mOverviewData.getMapData().getStages().get(location).getId());

			Bundle bundle = new Bundle();
			bundle.putInt(MapDetailFragment.ARG_STAGE_ID, stageId);

			// Adds the closed flag that initView recorded for the stage at this position, so a
			// closed stage is sent as 1 and any other as 0.
			switch (location) {
				case GREEN:
					bundle.putInt(MapDetailFragment.ARG_ETAPPE_CLOSED, etappe1Closed);
					break;
				case RED:
					bundle.putInt(MapDetailFragment.ARG_ETAPPE_CLOSED, etappe2Closed);
					break;
				case BLUE:
					bundle.putInt(MapDetailFragment.ARG_ETAPPE_CLOSED, etappe3Closed);
					break;
				case YELLOW:
					bundle.putInt(MapDetailFragment.ARG_ETAPPE_CLOSED, etappe4Closed);
					break;
			}

			if(mListener != null) {
				mListener.onFragmentClick(R.id.ivMapOverlay, bundle);
			}

		}
	}

	/**
	 * Copies the overlay's drawing cache and reads one pixel; coordinates outside the bitmap give
	 * 0, which matches no stage.
	 */
	public int getHotspotColor(ImageView mapOverlay, int x, int y)	{
		mapOverlay.setDrawingCacheEnabled(true);
		// createBitmap copies the cached bitmap, so the pixel can still be read after caching is
		// switched off on the next line.
		Bitmap hotspots = Bitmap.createBitmap(mapOverlay.getDrawingCache());
		mapOverlay.setDrawingCacheEnabled(false);
		if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) {
			return 0;
		}
		return hotspots.getPixel(x, y);
	}
}
