/*
 * Fetches player jerseys for one stage from "speler/etappe_truien", passing the stage id as the
 * etappe_id query parameter along with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PlayerJerseysResponse;

public class PlayerJerseysRequest extends BaseSpiceRequest<PlayerJerseysResponse> {

	private int mEtappeId;
	
	public PlayerJerseysRequest(int etappeId) {
		super(PlayerJerseysResponse.class);
		setEtappeId(etappeId);
	}

	public int getEtappeId() { return mEtappeId; }

	public void setEtappeId(int etappeId) { mEtappeId = etappeId; }
	
	@Override
	public String getRequestPath() {
		return "speler/etappe_truien";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// Unlike StageProgressRequest, the id is sent here even when it is zero or negative.
		addQueryParameter("etappe_id", checkParameterValue(getEtappeId()));
	}

}
