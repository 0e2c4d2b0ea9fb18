package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PlayerRankingResponse;

/**
 * An {@link AppRequestListener} for {@link PlayerRankingResponse}
 */
public interface PlayerRankingListener extends AppRequestListener<PlayerRankingResponse> {

}
