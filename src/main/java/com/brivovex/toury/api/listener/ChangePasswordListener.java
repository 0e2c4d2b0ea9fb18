package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.ChangePasswordResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link com.brivovex.toury.api.response.ChangePasswordResponse}
 */
public interface ChangePasswordListener extends AppRequestListener<ChangePasswordResponse> {

}
