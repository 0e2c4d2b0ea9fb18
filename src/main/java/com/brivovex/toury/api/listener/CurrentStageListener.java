package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.CurrentStageResponse;

/**
 * An {@link AppRequestListener} for {@link CurrentStageResponse}
 */
public interface CurrentStageListener extends AppRequestListener<CurrentStageResponse> {

}
