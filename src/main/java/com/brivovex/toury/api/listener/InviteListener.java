package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.InviteResponse;

/**
 * An {@link com.brivovex.toury.api.listener.AppRequestListener} for {@link InviteResponse}
 */
public interface InviteListener extends AppRequestListener<InviteResponse> {

}
