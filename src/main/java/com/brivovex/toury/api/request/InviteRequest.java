/*
 * Sends an invitation for the given email address by POSTing it to "ploeg/invite" along with the
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.InviteResponse;

import org.springframework.http.HttpMethod;

public class InviteRequest extends BaseSpiceRequest<InviteResponse> {

	private String mMail;

	public InviteRequest(String mail) {
		super(InviteResponse.class);
		setHttpMethod(HttpMethod.POST);
		setMail(mail);
	}

	public void setMail(String mail) { mMail = mail; }

	public String getMail() { return mMail; }

	@Override
	public String getRequestPath() {
		return "ploeg/invite";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// The email is added after the authentication parameters and passes through
		// checkParameterValue first.
		addPostParameter("email", checkParameterValue(getMail()));
	}

}
