/*
 * Requests "speler/map_data" and parses the reply as a CurrentStageResponse; it keeps the
 * inherited applyParameters, so setAuthenticationParameters is not called.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.CurrentStageResponse;

/**
 * Get data for the rides overview map
 *
 * 
 */
public class RidesOverviewMapRequest extends BaseSpiceRequest<CurrentStageResponse> {
	public RidesOverviewMapRequest() {
		super(CurrentStageResponse.class);
	}

	@Override
	public String getRequestPath() {
		return "speler/map_data";
	}
}
