package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PublicLoginResponse;

/**
 * An {@link AppRequestListener} for {@link PublicLoginResponse}
 */
public interface PublicLoginListener extends AppRequestListener<PublicLoginResponse> {

}
