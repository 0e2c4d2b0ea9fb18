package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.TeamResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link TeamResponse}
 */
public interface TeamListener extends AppRequestListener<TeamResponse> {

}
