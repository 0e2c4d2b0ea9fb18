/*
 * Builds a Facebook SDK session that asks for the email permission and makes it the active
 * session, using either a cached token or, when allowed, the login UI.
 */
package com.brivovex.toury.facebook;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.List;

public class FacebookUtils {
	
	/**
	 * Delegates to the Activity overload, so the fragment must be attached or getActivity()
	 * returns null.
	 */
	public static Session openActiveSession(Fragment fragment, boolean allowLoginUI) {
		return openActiveSession(fragment.getActivity(), allowLoginUI);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI) {
		List<String> permissions = new ArrayList<String>();
		permissions.add("email");
		final Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions);
		Session session = new Session.Builder(activity).build();
		// Opens only if a cached token was loaded or the caller allows login UI; otherwise it
		// returns null and leaves the active session unchanged.
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		} else {
			return null;
		}
	}
}
