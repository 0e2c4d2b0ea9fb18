package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.SharedRideResponse;

/**
 * An {@link AppRequestListener} for {@link SharedRideResponse}
 */
public interface SharedRideListener extends AppRequestListener<SharedRideResponse> {

}
