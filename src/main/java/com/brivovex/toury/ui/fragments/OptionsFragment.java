/*
 * Shows an options menu with three buttons and forwards each click to the parent fragment. The
 * parent must implement OnFragmentClickListener, and it is resolved in onViewCreated. onClick then
 * passes the pressed button's id with an empty Bundle, so the parent decides what each option
 * opens.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;

public class OptionsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the parent fragment as click receiver; it is assigned in onViewCreated, after the
     * buttons were wired in onCreateView.
     */
    private OnFragmentClickListener mListener;

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_OPTIONS_VIEW;
    }


    public static OptionsFragment newInstance() {
        OptionsFragment fragment = new OptionsFragment();
        return fragment;
    }

    public OptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options, container, false);

		// All three buttons share this fragment as handler, and onClick tells them apart by view
		// id.
		view.findViewById(R.id.btnOptionExplanation).setOnClickListener(this);
		view.findViewById(R.id.btnOptionSetting).setOnClickListener(this);
		view.findViewById(R.id.btnOptionConditions).setOnClickListener(this);



		return view;
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {

			// The cast fails with a ClassCastException if the parent does not implement
			// OnFragmentClickListener; the rethrow adds the parent's name to the message.
			mListener = (OnFragmentClickListener) getParentFragment();

		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString()
					+ " must implement OnFragmentClickListener");
		}


	}


	@Override
	public void onClick(View v) {

		// The same empty bundle is sent for every option; only the id differs.
		Bundle b= new Bundle();

		switch (v.getId()) {

			case R.id.btnOptionExplanation:
				mListener.onFragmentClick(R.id.btnOptionExplanation, b);
				break;

			case R.id.btnOptionSetting:
				mListener.onFragmentClick(R.id.btnOptionSetting, b);
				break;
			case R.id.btnOptionConditions:
				mListener.onFragmentClick(R.id.btnOptionConditions, b);
				break;

			// Ids other than the three registered buttons are ignored.
			default:
				break;
		}
	}
}
