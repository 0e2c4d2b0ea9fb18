/*
 * Logs in with a Facebook access token by POSTing it to "auth/login_facebook"; when a push token
 * is given, platform and token fields are sent in the same call.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.LoginResponse;

import org.springframework.http.HttpMethod;

/**
 * 
 * Login using Facebook
 * 
 * 
 */
public class FacebookLoginRequest extends BaseSpiceRequest<LoginResponse> {

	private String accessToken;
	private String pushToken;

	public FacebookLoginRequest(String anAccessToken, String aPushToken) {
		super(LoginResponse.class);
		setAccessToken(anAccessToken);
		setPushToken(aPushToken);
		// The constructor fixes the method to POST so the fields below go in the request body.
		setHttpMethod(HttpMethod.POST);
	}

	public String getAccessToken() { return accessToken; }

	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

	public String getPushToken() { return pushToken; }

	public void setPushToken(String pushToken) { this.pushToken = pushToken; }

	@Override
	public String getRequestPath() {
		return "auth/login_facebook";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// Unlike most requests, setAuthenticationParameters is not called here, and the access
		// token is added without checkParameterValue.
		addPostParameter("fb_access_token", getAccessToken());
		// A null push token skips both fields, so platform is only sent together with a token.
		if(getPushToken() != null) {
			addPostParameter("platform", "GCM");
			addPostParameter("token", checkParameterValue(getPushToken()));
		}
	}

}
