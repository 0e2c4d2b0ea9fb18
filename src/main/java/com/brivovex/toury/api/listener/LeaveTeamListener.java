package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.LeaveTeamResponse;

/**
 * An {@link AppRequestListener} for {@link LeaveTeamResponse}
 */
public interface LeaveTeamListener extends AppRequestListener<LeaveTeamResponse> {

}
