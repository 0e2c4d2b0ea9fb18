package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.PlayerJerseysResponse;

/**
 * An {@link AppRequestListener} for {@link PlayerJerseysResponse}
 */
public interface PlayerJerseysListener extends AppRequestListener<PlayerJerseysResponse> {

}
