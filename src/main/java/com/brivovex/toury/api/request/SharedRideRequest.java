/*
 * Reports a ride shared to social media by sending its id to "rit/posted_rit" as the rit_id query
 * parameter, with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.SharedRideResponse;

/**
 * 
 * Id of ride that was posted to social media
 * 
 * 
 */
public class SharedRideRequest extends BaseSpiceRequest<SharedRideResponse> {

	private int mRitId;

	public SharedRideRequest(int ritId) {
		super(SharedRideResponse.class);
		setRitId(ritId);
	}

	public int getRitId() {
		return mRitId;
	}

	public void setRitId(int ritId) {
		mRitId = ritId;
	}

	@Override
	public String getRequestPath() {
		return "rit/posted_rit";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// No HTTP method is set in this class, so the inherited default applies and rit_id travels
		// on the query string.
		addQueryParameter("rit_id", checkParameterValue(getRitId()));
	}

}
