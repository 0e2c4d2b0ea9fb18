/*
 * Shows a screen with a styled text and one button, and hands clicks on that button up to the
 * enclosing parent fragment. The click handler is registered in onCreateView, while the parent is
 * looked up and stored in onViewCreated, so clicks route through the listener set in that later
 * step.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;

public class OptionWhatCanIWinFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the parent fragment cast to OnFragmentClickListener; it is set in onViewCreated and
	 * used by onClick to forward clicks.
	 */
	private OnFragmentClickListener mListener;

	@Override
	public String getTrackingPageName() {
		return AppConstants.GA_HELP_VIEW;
	}

	public static OptionWhatCanIWinFragment newInstance() {
		OptionWhatCanIWinFragment fragment = new OptionWhatCanIWinFragment();
		return fragment;
	}

	public OptionWhatCanIWinFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_option_what_can_iwin, container, false);
		rootView.findViewById(R.id.btOptionExtraSuccess).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView tv = (TextView) view.findViewById(R.id.tvOptionExtraSuccess);
		// Html.fromHtml turns markup in the string resource into styled text, so tags in the
		// resource render as formatting rather than showing as raw characters.
		tv.setText(Html.fromHtml(getString(R.string.good_luck)));
		try {

			// A parent that does not implement the interface fails here, and the exception is
			// rethrown with the parent's name so the message says which fragment is wrong.
			mListener = (OnFragmentClickListener) getParentFragment();

		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString()
					+ " must implement OnFragmentClickListener");
		}
	}



	@Override
	public void onClick(View view) {
		// The bundle stays empty, so the parent learns only which button id was pressed.
		Bundle b = new Bundle();
		switch (view.getId()) {
			case R.id.btOptionExtraSuccess:
				mListener.onFragmentClick(R.id.btOptionExtraSuccess, b);
				break;
		}
	}
}
