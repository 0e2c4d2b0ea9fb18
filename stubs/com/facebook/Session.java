// Stand-in for the Facebook SDK 3 (a sign-in service, not served here). Opening a session signs
// in the device's Facebook account, whose email address is the system property
// "facebook.user.email" (default rider@example.org), without a login screen; the session gets a
// new access token, and Session.ownerOfToken tells a server stand-in whose token it is, as
// Facebook's Graph API would. The state change reaches the callbacks on the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        public OpenRequest(Activity activity) {
        }

        /**
         * Permissions are ignored here; the SDK asks the user to grant them.
         */
        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Session build() {
            return new Session();
        }
    }

    private static final Map<String, String> TOKEN_OWNERS = new ConcurrentHashMap<String, String>();
    private static final List<StatusCallback> CALLBACKS = new ArrayList<StatusCallback>();
    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** The email address of the account that the token was given to, or null. */
    public static String ownerOfToken(String token) {
        return token == null ? null : TOKEN_OWNERS.get(token);
    }

    static synchronized void addCallback(StatusCallback callback) {
        if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    static synchronized void removeCallback(StatusCallback callback) {
        CALLBACKS.remove(callback);
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public String getAccessToken() {
        return accessToken;
    }

    String getUserEmail() {
        return ownerOfToken(accessToken);
    }

    /**
     * Opens at once with no login screen here, unlike the SDK, which passes through OPENING first.
     */
    public void openForRead(OpenRequest request) {
        accessToken = UUID.randomUUID().toString();
        TOKEN_OWNERS.put(accessToken, System.getProperty("facebook.user.email", "rider@example.org"));
        state = SessionState.OPENED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<StatusCallback> callbacks;
                synchronized (Session.class) {
                    callbacks = new ArrayList<StatusCallback>(CALLBACKS);
                }
                for (StatusCallback callback : callbacks) {
                    callback.call(Session.this, state, null);
                }
            }
        });
    }
}
