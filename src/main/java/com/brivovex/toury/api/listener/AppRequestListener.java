package com.brivovex.toury.api.listener;

/**
 * Parent listener for all requests.
 */
public interface AppRequestListener<T> {

    /**
     * T is the parsed response type of the matching request.
     */
    void onRequestSuccess(T result);

    void onRequestFailure(Exception spiceException);
}
