package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.ResetPasswordResponse;

/**
 * An {@link AppRequestListener} for {@link ResetPasswordResponse}
 */
public interface ResetPasswordListener extends AppRequestListener<ResetPasswordResponse> {

}
