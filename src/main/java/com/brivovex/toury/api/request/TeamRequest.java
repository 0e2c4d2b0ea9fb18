/*
 * Requests "ploeg/ploeg", sending only the inherited and authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.TeamResponse;

public class TeamRequest extends BaseSpiceRequest<TeamResponse> {

	public TeamRequest() {
		super(TeamResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "ploeg/ploeg";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
