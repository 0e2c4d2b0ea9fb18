package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.RidesOverviewResponse;

/**
 * An {@link AppRequestListener} for {@link RidesOverviewResponse}
 */
public interface RidesOverviewListener extends AppRequestListener<RidesOverviewResponse> {

}
