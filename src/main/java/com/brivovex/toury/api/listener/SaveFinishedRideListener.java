package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.SaveFinishedRideResponse;

/**
 * An {@link AppRequestListener} for {@link SaveFinishedRideResponse}
 */
public interface SaveFinishedRideListener extends AppRequestListener<SaveFinishedRideResponse> {

}
