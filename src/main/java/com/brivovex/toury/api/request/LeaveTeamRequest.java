/*
 * Asks the server to leave the team through "ploeg/leave"; no team id is sent, only the inherited
 * and authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.LeaveTeamResponse;

public class LeaveTeamRequest extends BaseSpiceRequest<LeaveTeamResponse> {

	public LeaveTeamRequest() {
		super(LeaveTeamResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "ploeg/leave";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}
	
}
