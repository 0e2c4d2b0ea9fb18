/*
 * Works like SharedRideRequest but targets "rit/tweeted_rit": the ride id goes out as the rit_id
 * query parameter with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.TweetedRideResponse;

/**
 * 
 * Id of ride that was posted to social media
 * 
 * 
 */
public class TweetedRideRequest extends BaseSpiceRequest<TweetedRideResponse> {

	private int mRitId;

	public TweetedRideRequest(int ritId) {
		super(TweetedRideResponse.class);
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
		return "rit/tweeted_rit";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// The id is read through getRitId when parameters are applied, so a later setRitId before
		// that point changes the value sent.
		addQueryParameter("rit_id", checkParameterValue(getRitId()));
	}

}
