// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): the states a session
// goes through.
package com.facebook;

public enum SessionState {
    /**
     * Fewer states than the SDK, which also has OPENING, OPENED_TOKEN_UPDATED and CLOSED.
     */
    CREATED, CREATED_TOKEN_LOADED, OPENED, CLOSED_LOGIN_FAILED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
