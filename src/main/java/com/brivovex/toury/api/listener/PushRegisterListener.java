package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PushRegisterResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link PushRegisterResponse}
 */
public interface PushRegisterListener extends AppRequestListener<PushRegisterResponse> {

}
