package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.RegisterResponse;

/**
 * An {@link AppRequestListener} for {@link RegisterResponse}
 */
public interface RegisterListener extends AppRequestListener<RegisterResponse> {

}
