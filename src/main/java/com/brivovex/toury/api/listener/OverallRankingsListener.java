package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.OverallRankingsResponse;

/**
 * An {@link AppRequestListener} for {@link OverallRankingsResponse}
 */
public interface OverallRankingsListener extends AppRequestListener<OverallRankingsResponse> {

}
