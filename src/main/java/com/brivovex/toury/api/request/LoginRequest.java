/*
 * Logs in with email and password by POSTing them to "auth/login"; a flag marks Facebook logins,
 * and an optional push token adds platform and token fields to the same call.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.LoginResponse;

import org.springframework.http.HttpMethod;

/**
 * 
 * Login
 * 
 * 
 */
public class LoginRequest extends BaseSpiceRequest<LoginResponse> {

	private String mMail;
	private String mPassword;
	private String mPushToken;
	/**
	 * The false default is always overwritten, because the constructor calls setFacebook.
	 */
	private boolean mFacebook = false;

	public LoginRequest(String mail, String password, boolean facebook, String pushToken) {
		super(LoginResponse.class);
		setHttpMethod(HttpMethod.POST);
		setMail(mail);
		setPassword(password);
		setFacebook(facebook);
		setPushToken(pushToken);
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

	public boolean isFacebook() {
		return mFacebook;
	}

	public void setFacebook(boolean facebook) { mFacebook = facebook; }

	public String getPushToken() { return mPushToken; }

	public void setPushToken(String pushToken) { mPushToken = pushToken; }

	@Override
	public String getRequestPath() {
		return "auth/login";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// This request sends the credentials themselves and does not call
		// setAuthenticationParameters.
		addPostParameter("email", checkParameterValue(getMail()));
		addPostParameter("password", checkParameterValue(getPassword()));
		// The facebook flag is sent on every call, whether it is true or false.
		addPostParameter("facebook", checkParameterValue(isFacebook()));
		// With a null push token, only email, password and facebook are sent; otherwise platform
		// is fixed to "GCM" and the token follows it.
		if(getPushToken() != null) {
			addPostParameter("platform", "GCM");
			addPostParameter("token", checkParameterValue(getPushToken()));
		}
	}

}
