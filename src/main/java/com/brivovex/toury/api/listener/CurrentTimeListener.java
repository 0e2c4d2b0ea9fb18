package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.CurrentTimeResponse;

/**
 * An {@link AppRequestListener} for {@link CurrentTimeResponse}
 */
public interface CurrentTimeListener extends AppRequestListener<CurrentTimeResponse> {

}
