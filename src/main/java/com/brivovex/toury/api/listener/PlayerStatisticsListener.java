package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PlayerStatisticsResponse;

/**
 * An {@link AppRequestListener} for {@link PlayerStatisticsResponse}
 */
public interface PlayerStatisticsListener extends AppRequestListener<PlayerStatisticsResponse> {

}
