/*
 * Shows the collection-points explanation as formatted text with a back button whose click goes to
 * the parent fragment through OnFragmentClickListener. onCreateView wires the button.
 * onViewCreated fills the text and takes the parent as listener, so the listener is set once the
 * view exists.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;

public class OptionCollectionPointFragment extends BaseFragment implements View.OnClickListener
{
	private OnFragmentClickListener mListener;

	public static OptionCollectionPointFragment newInstance()
	{
		OptionCollectionPointFragment fragment = new OptionCollectionPointFragment();

		return fragment;
	}

	@Override
	public String getTrackingPageName()
	{
		return AppConstants.GA_OPTIONS_VIEW;
	}

	public OptionCollectionPointFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_option_collection_point, container, false);

		rootView.findViewById(R.id.btOptionExtraBack).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		TextView tv = (TextView)view.findViewById(R.id.tvOptionCollectPoints);
		// Html.fromHtml turns the markup in the string resource into styled text.
		tv.setText(Html.fromHtml(getString(R.string.collect_points_explanation)));

		// A parent that is not an OnFragmentClickListener fails here with a message naming it,
		// rather than on the first click.
		try {
			mListener = (OnFragmentClickListener) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString() + " must implement OnFragmentClickListener");
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.btOptionExtraBack:
				mListener.onFragmentClick(v.getId(), new Bundle());
				break;
		}
	}
}
