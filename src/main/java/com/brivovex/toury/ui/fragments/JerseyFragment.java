/*
 * Lists jerseys in a vertical RecyclerView filled by one API request. onViewCreated sets up the
 * list, registers mJerseysListener with the shared APIController, and then sends the request. The
 * listener removes itself on either outcome. On success it builds a JerseyAdapter from the
 * response; on failure it shows the general error dialog. onStop removes the listener as well,
 * which covers a request still pending when the fragment stops.
 */
package com.brivovex.toury.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.JerseysListener;
import com.brivovex.toury.api.response.JerseysResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.model.JerseysData;
import com.brivovex.toury.model.Trui;
import com.brivovex.toury.ui.adapters.JerseyAdapter;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;

import java.util.List;

public class JerseyFragment extends BaseFragment {

	/** Jerseys RecyclerView **/
	private RecyclerView mRecyclerView;

	public static JerseyFragment newInstance() {
		JerseyFragment fragment = new JerseyFragment();

		// add arguments
		Bundle args = new Bundle();
		// Takes no parameters, so the Bundle stays empty.
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onStop() {
		super.onStop();
		// remove listener
		APIController.getInstance().removeListener(JerseysListener.class,
				mJerseysListener);
	}

	@Override
	public String getTrackingPageName() {
		return AppConstants.GA_SHIRTS_VIEW;
	}

	public JerseyFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate the fragment view
		View rootView = inflater.inflate(R.layout.fragment_jersey, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/** RecyclerView Configuration **/
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rvJerseys);
		// Tells RecyclerView that adapter changes do not alter its own size, so it can skip
		// re-measuring itself.
		mRecyclerView.setHasFixedSize(true);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());
		// The listener is added before the request is sent, so the reply has a registered
		// receiver. Each new view repeats the request.
		mRecyclerView.setLayoutManager(mLayoutManager);
		// register listener
		APIController.getInstance().addListener(JerseysListener.class,
				mJerseysListener);
		// request jerseys
		APIController.getInstance().requestJerseysFromAPI();
	}

	/** Listener to notify when the API calls finishes **/
	private JerseysListener mJerseysListener = new JerseysListener() {

		// response.getData() is passed on without a null check; updateData reads getTruien from it
		// and hands that list to a new adapter, replacing any earlier one.
		@Override
		public void onRequestSuccess(JerseysResponse response) {
			// remove listener
			APIController.getInstance().removeListener(JerseysListener.class,
					this);
			// update UI
			updateData(response.getData());
		}

		@Override
		public void onRequestFailure(Exception exception) {
			// remove listener
			APIController.getInstance().removeListener(JerseysListener.class,
					this);
			// Shows an empty title with the generic error text through getFragmentManager, which
			// is only available while the fragment is attached.
			SuccesDialogFragment.newInstance(R.string.empty,
					R.string.general_error).show(getFragmentManager(), "succesDialog");
		}

	};

	/**
	 * Update the data of the RecyclerView
	 **/
	private void updateData(JerseysData data) {
		// get a list with the respective jerseys
		List<Trui> jerseys = data.getTruien();
		// initialize the adapter
		JerseyAdapter mAdapter = new JerseyAdapter(getActivity(), jerseys);
		// assign data to the recyclerView
		mRecyclerView.setAdapter(mAdapter);
	}
}
