package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.DenyInvitationResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link com.brivovex.toury.api.response.DenyInvitationResponse}
 */
public interface DenyInvitationListener extends AppRequestListener<DenyInvitationResponse> {

}
