/*
 * Sends a POST to the "ploeg/deny" path with the authentication parameters and a ploeg_id, and
 * returns the parsed DenyInvitationResponse body.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.DenyInvitationResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class DenyInvitationRequest extends BaseSpiceRequest<DenyInvitationResponse> {

	private int mPloegId;

	public DenyInvitationRequest(int ploegId) {
		super(DenyInvitationResponse.class);
		setPloegId(ploegId);
	}

	public void setPloegId(int ploegId) { mPloegId = ploegId; }

	public int getPloegId() { return mPloegId; }

	@Override
	public DenyInvitationResponse loadDataFromNetwork() throws Exception {
		RestTemplate rest = getRestTemplate();
		// This override always POSTs, whatever HTTP method is inherited, using the URL from
		// getExecuteGetUrl() and the entity from getHttpEntity(); a status RestTemplate treats as
		// an error is thrown instead of returned.
		ResponseEntity<DenyInvitationResponse> response = rest.postForEntity(getExecuteGetUrl(), getHttpEntity(), DenyInvitationResponse.class);
		return response.getBody();
	}
	
	@Override
	protected String getRequestPath() {
		return "ploeg/deny";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// The ploeg id is read through getPloegId when parameters are applied, so a setPloegId
		// call made earlier changes the value sent.
		addPostParameter("ploeg_id", checkParameterValue(getPloegId()));
	}
	
}
