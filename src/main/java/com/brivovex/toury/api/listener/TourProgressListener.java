package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.TourProgressResponse;

/**
 * An {@link AppRequestListener} for {@link TourProgressResponse}.
 */
public interface TourProgressListener extends AppRequestListener<TourProgressResponse> {

}
