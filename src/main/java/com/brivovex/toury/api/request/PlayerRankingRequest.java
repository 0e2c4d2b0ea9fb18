/*
 * Requests the player ranking from "speler/ranking", sending only the inherited and authentication
 * parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PlayerRankingResponse;

public class PlayerRankingRequest extends BaseSpiceRequest<PlayerRankingResponse> {

	public PlayerRankingRequest() {
		super(PlayerRankingResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "speler/ranking";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
