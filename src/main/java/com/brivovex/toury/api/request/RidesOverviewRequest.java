/*
 * Requests the same "speler/map_data" path as RidesOverviewMapRequest, but adds the authentication
 * parameters and parses the reply as a RidesOverviewResponse.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.RidesOverviewResponse;

/**
 * 
 * Get rides to display on screen
 * 
 * 
 */
public class RidesOverviewRequest extends BaseSpiceRequest<RidesOverviewResponse> {

	public RidesOverviewRequest() {
		super(RidesOverviewResponse.class);
	}

	@Override
	public String getRequestPath() {
		return "speler/map_data";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
