package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.CreateTeamResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link CreateTeamResponse}
 */
public interface CreateTeamListener extends AppRequestListener<CreateTeamResponse> {

}
