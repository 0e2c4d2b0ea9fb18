package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.UpdateProfileResponse;

/**
 * An {@link AppRequestListener} for {@link UpdateProfileResponse}
 */
public interface UpdateProfileListener extends AppRequestListener<UpdateProfileResponse> {

}
