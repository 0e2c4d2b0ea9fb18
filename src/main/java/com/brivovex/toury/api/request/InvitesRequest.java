/*
 * Requests the ploeg invitations list from "ploeg/invites", sending only the inherited and
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.InvitesResponse;

public class InvitesRequest extends BaseSpiceRequest<InvitesResponse> {

	public InvitesRequest() {
		super(InvitesResponse.class);
	}

	@Override
	public String getRequestPath() {
		return "ploeg/invites";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
