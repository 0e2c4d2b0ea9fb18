package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.TweetedRideResponse;

/**
 * An {@link AppRequestListener} for {@link TweetedRideResponse}
 */
public interface TweetedRideListener extends AppRequestListener<TweetedRideResponse> {

}
