/*
 * Requests the player's rides from "speler/ritten", sending only the inherited and authentication
 * parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PlayerRidesResponse;

public class PlayerRidesRequest extends BaseSpiceRequest<PlayerRidesResponse> {

	public PlayerRidesRequest() {
		super(PlayerRidesResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "speler/ritten";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
