// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): the "me" request answers
// with the signed-in account's email address, on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Nothing goes over the network here, unlike the SDK, and the user carries only an email.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String email = session != null && session.isOpened() ? session.getUserEmail() : null;
                callback.onCompleted(email == null ? null : new GraphUser(email), new Response());
            }
        });
    }
}
