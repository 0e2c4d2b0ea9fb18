package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.BestPlayerResponse;

/**
 * An {@link AppRequestListener} for {@link BestPlayerResponse}
 */
public interface BestPlayerListener extends AppRequestListener<BestPlayerResponse> {

}
