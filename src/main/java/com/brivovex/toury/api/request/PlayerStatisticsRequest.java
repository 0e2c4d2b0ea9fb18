/*
 * Requests player statistics from "speler/statistieken", sending only the inherited and
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PlayerStatisticsResponse;

public class PlayerStatisticsRequest extends BaseSpiceRequest<PlayerStatisticsResponse> {

	public PlayerStatisticsRequest() {
		super(PlayerStatisticsResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "speler/statistieken";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
