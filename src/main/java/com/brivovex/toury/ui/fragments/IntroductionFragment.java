/*
 * Shows one introduction page: a text resource drawn over a background drawable, both given as
 * resource ids. newInstance puts the ids in the argument Bundle, onCreate copies them into fields,
 * and onCreateView applies both to one TextView, so the fields must be filled before the view is
 * built.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;

public class IntroductionFragment extends BaseFragment {

	/** Parameters **/
	private static final String ARG_RESOURCE_BACKGROUND = "arg_background";
	private static final String ARG_RESOURCE_INFO = "arg_info";

	/**
	 * Resource ids for the background and the text; both stay 0 when the fragment has no
	 * arguments.
	 */
	private int mDrawable;
	private int mInfo;

	/**
	 * The factory method for creating a new instance of this fragment using the
	 * provided parameters.
	 * 
	 * @return A new instance of fragment {@link IntroductionFragment}.
	 */
	public static IntroductionFragment newInstance(int mDrawable, int mInfo) {
		IntroductionFragment fragment = new IntroductionFragment();

		// add arguments
		Bundle args = new Bundle();
		args.putInt(ARG_RESOURCE_BACKGROUND, mDrawable);
		args.putInt(ARG_RESOURCE_INFO, mInfo);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getTrackingPageName() {
		return AppConstants.GA_INTRODUCTION_VIEW;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate takes its values from getArguments, which the framework keeps across
		// recreation, and never reads this bundle back.
		outState.putInt(ARG_RESOURCE_BACKGROUND, mDrawable);
		outState.putInt(ARG_RESOURCE_INFO, mInfo);
	}

	/**
	 * The framework recreates fragments through this no-argument constructor, which is why the
	 * parameters travel in the arguments.
	 */
	public IntroductionFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mDrawable = getArguments().getInt(ARG_RESOURCE_BACKGROUND);
			mInfo = getArguments().getInt(ARG_RESOURCE_INFO);
		}
	}

	/**
	 * The text and the background go on the same tvIntroductionInfo view, and both lookups need
	 * mInfo and mDrawable to hold real resource ids.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate the fragment view
		View rootView = inflater.inflate(R.layout.fragment_introduction,
				container, false);
		((TextView) rootView.findViewById(R.id.tvIntroductionInfo))
				.setText(getString(mInfo));
		((TextView) rootView.findViewById(R.id.tvIntroductionInfo))
				.setBackgroundDrawable(getResources().getDrawable(mDrawable));
		return rootView;
	}

}
