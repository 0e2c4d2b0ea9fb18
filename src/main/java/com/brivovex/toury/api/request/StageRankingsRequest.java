/*
 * Fetches per-stage player progress from "speler/etappe_voortgang", sending the stage id as the
 * etappe_id query parameter with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.StageRankingsResponse;

/**
 * 
 * Get the tour progress per stage
 * 
 * 
 */
public class StageRankingsRequest extends BaseSpiceRequest<StageRankingsResponse> {

	private int etappeId;
	
	public StageRankingsRequest(int etappeId) {
		super(StageRankingsResponse.class);
		setEtappeId(etappeId);
	}
	
	public int getEtappeId() {
		return etappeId;
	}

	public void setEtappeId(int etappeId) {
		this.etappeId = etappeId;
	}

	@Override
	public String getRequestPath() {
		return "speler/etappe_voortgang";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// Unlike StageProgressRequest, the id is always sent, even when it is 0 or negative.
		addQueryParameter("etappe_id", checkParameterValue(getEtappeId()));
	}

}
