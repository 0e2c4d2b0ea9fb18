/*
 * Requests all jerseys from "jersey/all", sending no parameters beyond the inherited and
 * authentication ones.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.JerseysResponse;

public class JerseysRequest extends BaseSpiceRequest<JerseysResponse> {

	public JerseysRequest() {
		super(JerseysResponse.class);
	}
	
	@Override
	public String getRequestPath() {
		return "jersey/all";
	}
	
	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
	}

}
