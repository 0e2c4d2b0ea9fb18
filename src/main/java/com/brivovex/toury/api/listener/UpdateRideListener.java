package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.UpdateRideResponse;

/**
 * An {@link AppRequestListener} for {@link UpdateRideResponse}
 */
public interface UpdateRideListener extends AppRequestListener<UpdateRideResponse> {

}
