package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.EarnedJerseysResponse;

/**
 * An {@link AppRequestListener} for {@link EarnedJerseysResponse}
 */
public interface EarnedJerseysListener extends AppRequestListener<EarnedJerseysResponse> {

}
