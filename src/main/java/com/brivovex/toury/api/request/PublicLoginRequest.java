/*
 * Logs in with a key by POSTing it to "auth/public_login"; an optional push token adds platform
 * and token fields to the same call.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PublicLoginResponse;

import org.springframework.http.HttpMethod;

public class PublicLoginRequest extends BaseSpiceRequest<PublicLoginResponse> {
	
	private String mKey;
	private String pushToken;

	public PublicLoginRequest(String key, String aPushToken) {
		super(PublicLoginResponse.class);
		setHttpMethod(HttpMethod.POST);
		setKey(key);
		setPushToken(aPushToken);
	}

	public void setKey(String key) { mKey = key; }

	public String getKey() { return mKey; }

	public String getPushToken() { return pushToken; }

	public void setPushToken(String pushToken) { this.pushToken = pushToken; }

	@Override
	public String getRequestPath() {
		return "auth/public_login";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// Only the key identifies the caller here; setAuthenticationParameters is not called.
		addPostParameter("key", checkParameterValue(getKey()));
		// With a null push token only the key is sent; otherwise platform is fixed to "GCM" before
		// the token.
		if(getPushToken() != null) {
			addPostParameter("platform", "GCM");
			addPostParameter("token", checkParameterValue(getPushToken()));
		}
	}

}
