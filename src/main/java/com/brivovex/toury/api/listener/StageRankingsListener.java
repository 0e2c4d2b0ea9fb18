package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.StageRankingsResponse;

/**
 * An {@link AppRequestListener} for {@link StageRankingsResponse}
 */
public interface StageRankingsListener extends AppRequestListener<StageRankingsResponse> {

}
