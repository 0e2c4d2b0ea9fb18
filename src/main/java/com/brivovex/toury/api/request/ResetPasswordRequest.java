/*
 * Requests a password reset by POSTing an email address to "auth/reset_password", without
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.ResetPasswordResponse;

import org.springframework.http.HttpMethod;

public class ResetPasswordRequest extends BaseSpiceRequest<ResetPasswordResponse> {

	private String mEmail;

	public ResetPasswordRequest(String email) {
		super(ResetPasswordResponse.class);
		setHttpMethod(HttpMethod.POST);
		setEmail(email);
	}

	public String getEmail() 			{ return mEmail; }
	public void setEmail(String email) 	{ mEmail = email; }

	@Override
	protected String getRequestPath() {
		return "auth/reset_password";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// The email is added as stored, without going through checkParameterValue.
		addPostParameter("email", mEmail);
	}

}
