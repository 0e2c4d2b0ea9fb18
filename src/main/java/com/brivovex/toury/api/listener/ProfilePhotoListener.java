package com.brivovex.toury.api.listener;

import com.brivovex.toury.api.response.ProfilePhotoResponse;

/**
 * An {@link AppRequestListener} for {@link ProfilePhotoResponse}
 */
public interface ProfilePhotoListener extends AppRequestListener<ProfilePhotoResponse> {

}
