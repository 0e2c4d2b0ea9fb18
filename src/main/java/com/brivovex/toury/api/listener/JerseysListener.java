package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.JerseysResponse;

/**
 * An {@link AppRequestListener} for {@link JerseysResponse}
 */
public interface JerseysListener extends AppRequestListener<JerseysResponse> {

}
