/*
 * Requests the tour progress from "speler/tour_progress", sending only the inherited and
 * authentication parameters and no id.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.TourProgressResponse;

/**
 * 
 * Get the tour progress
 * 
 * 
 */
public class TourProgressRequest extends BaseSpiceRequest<TourProgressResponse> {

	public TourProgressRequest() {
		super(TourProgressResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "speler/tour_progress";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
