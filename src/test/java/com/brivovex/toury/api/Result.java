package com.brivovex.toury.api;

import com.brivovex.toury.api.listener.AppRequestListener;

/** A listener that keeps what it was given, for a test to wait on. */
public class Result<T> implements AppRequestListener<T> {
    /**
     * Volatile, so a value set on another thread is seen by the loop in waitFor.
     */
    public volatile T value;
    public volatile Exception failure;

    /**
     * True on failure too, so a failed request also ends the wait. Check failure afterwards.
     */
    public boolean arrived() {
        return value != null || failure != null;
    }

    @Override
    public void onRequestSuccess(T result) {
        value = result;
    }

    @Override
    public void onRequestFailure(Exception exception) {
        failure = exception;
    }
}
