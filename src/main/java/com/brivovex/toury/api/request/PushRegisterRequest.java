/*
 * Registers for push messages by POSTing to "push/register"; if no token was passed in, the stored
 * GCM registration id is looked up, and a token derived from the device's ANDROID_ID is also
 * added.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.PushRegisterResponse;
import com.brivovex.toury.app.TRApplication;
import com.brivovex.toury.service.GCMManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.springframework.http.HttpMethod;

/**
 * 
 * Register for Google Cloud Messaging
 * 
 * 
 */
public class PushRegisterRequest extends BaseSpiceRequest<PushRegisterResponse> {

	private String mToken;

	public PushRegisterRequest(String token) {
		super(PushRegisterResponse.class);
		setHttpMethod(HttpMethod.POST);
		setToken(token);
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		this.mToken = token;
	}

	@Override
	public String getRequestPath() {
		return "push/register";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		// A null token is replaced with GCMManager.getRegistrationId and kept in mToken, so
		// getToken below and any later call see the looked-up id.
		if (mToken == null) mToken = GCMManager.getRegistrationId(TRApplication.getAppContext());

		addPostParameter("platform", "GCM");
		try {
			// Builds a name-based (MD5, version 3) UUID from the UTF-8 bytes of the ANDROID_ID
			// setting, so the same ANDROID_ID always yields the same string.
			addPostParameter("token", UUID.nameUUIDFromBytes(android.provider.Settings.Secure.getString(TRApplication.getAppContext().getContentResolver(),
						            android.provider.Settings.Secure.ANDROID_ID).
						            getBytes("utf8")).toString());
		} catch (UnsupportedEncodingException e) {
			// The platform always supports UTF-8, so this branch is not expected to run; if it
			// did, this token would be left out and the method would carry on.
			e.printStackTrace();
		}
		addPostParameter("token", checkParameterValue(getToken()));
		
		// Here the authentication parameters are added last, after the push fields.
		setAuthenticationParameters();
	}

}
