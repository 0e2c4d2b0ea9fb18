/*
 * Fetches the overall player rankings from "speler/all_klassement", sending only the inherited and
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.OverallRankingsResponse;

public class OverallRankingsRequest extends BaseSpiceRequest<OverallRankingsResponse> {

	public OverallRankingsRequest() {
		super(OverallRankingsResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "speler/all_klassement";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
