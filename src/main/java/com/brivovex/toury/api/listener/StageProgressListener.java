package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.StageProgressResponse;

/**
 * An {@link AppRequestListener} for {@link StageProgressResponse}
 */
public interface StageProgressListener extends AppRequestListener<StageProgressResponse> {

}
