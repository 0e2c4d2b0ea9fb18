/*
 * Creates an account by POSTing an email and password to "auth/register", without authentication
 * parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.RegisterResponse;

import org.springframework.http.HttpMethod;

/**
 * 
 * Register
 * 
 * 
 */
public class RegisterRequest extends BaseSpiceRequest<RegisterResponse> {

	private String mMail;
	private String mPassword;

	public RegisterRequest(String mail, String password) {
		super(RegisterResponse.class);
		setHttpMethod(HttpMethod.POST);
		setMail(mail);
		setPassword(password);
	}

	public void setMail(String mail) {
		mMail = mail;
	}

	public String getMail() {
		return mMail;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String query) {
		mPassword = query;
	}

	@Override
	public String getRequestPath() {
		return "auth/register";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// Both values pass through checkParameterValue and are added in email-then-password order,
		// right after the inherited parameters.
		addPostParameter("email", checkParameterValue(getMail()));
		addPostParameter("password", checkParameterValue(getPassword()));
	}

}
