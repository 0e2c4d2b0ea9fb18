package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PlayerRidesResponse;

/**
 * An {@link AppRequestListener} for {@link PlayerRidesResponse}
 */
public interface PlayerRidesListener extends AppRequestListener<PlayerRidesResponse> {

}
