package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.LoginResponse;

/**
 * An {@link AppRequestListener} for {@link LoginResponse}
 */
public interface FacebookLoginListener extends AppRequestListener<LoginResponse> {

}
