package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.AcceptInvitationResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link com.brivovex.toury.api.response.AcceptInvitationResponse}
 */
public interface AcceptInvitationListener extends AppRequestListener<AcceptInvitationResponse> {

}
