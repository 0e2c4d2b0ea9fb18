/*
 * Fetches the jerseys earned for one ride from "rit/truien", sending the ride id as the rit_id
 * query parameter along with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.EarnedJerseysResponse;

/**
 * 
 * Get the earned jerseys for a ride
 * 
 * 
 */
public class EarnedJerseysRequest extends BaseSpiceRequest<EarnedJerseysResponse> {

	private int mRitId;

	public EarnedJerseysRequest(int ritId) {
		super(EarnedJerseysResponse.class);
		setRitId(ritId);
	}

	public void setRitId(int ritId) {
		mRitId = ritId;
	}
	
	public int getRitId() { return mRitId; }
	
	@Override
	protected String getRequestPath() {
		return "rit/truien";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// The id is read through getRitId at apply time, so a setRitId call made before
		// applyParameters runs changes what is sent.
		addQueryParameter("rit_id", checkParameterValue(getRitId()));
	}

}
