package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.InvitesResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link InvitesResponse}
 */
public interface InvitesListener extends AppRequestListener<InvitesResponse> {

}
