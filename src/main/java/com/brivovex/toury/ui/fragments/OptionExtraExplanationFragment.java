/*
 * Shows the extra-options help screen with two buttons, back and collection point. Each button
 * passes its own view id and an empty Bundle to the parent fragment, which decides what to show
 * next. The buttons are wired in onCreateView, and the parent is taken as listener in
 * onViewCreated, before any click can reach onClick.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;

public class OptionExtraExplanationFragment extends BaseFragment implements View.OnClickListener
{
	private OnFragmentClickListener mListener;

	public static OptionExtraExplanationFragment newInstance()
	{
		OptionExtraExplanationFragment fragment = new OptionExtraExplanationFragment();

		return fragment;
	}

	@Override
	public String getTrackingPageName()
	{
		return AppConstants.GA_HELP_VIEW;
	}

	public OptionExtraExplanationFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_option_extra_explanation, container, false);

		rootView.findViewById(R.id.btOptionExtraCollectionPoint).setOnClickListener(this);
		rootView.findViewById(R.id.btOptionExtraBack).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Casting here makes a parent of the wrong type fail when the view is created, with a
		// message naming it.
		try {
			mListener = (OnFragmentClickListener) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString() + " must implement OnFragmentClickListener");
		}
	}

	@Override
	public void onClick(View v)
	{
		// Both cases make the same call; the view id alone tells the parent which button was
		// pressed.
		switch (v.getId()) {
			case R.id.btOptionExtraBack:
				mListener.onFragmentClick(v.getId(), new Bundle());
				break;
			case R.id.btOptionExtraCollectionPoint:
				mListener.onFragmentClick(v.getId(), new Bundle());
				break;
		}
	}
}
