// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): a refused login.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
