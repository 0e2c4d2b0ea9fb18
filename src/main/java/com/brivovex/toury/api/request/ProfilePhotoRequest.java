/*
 * Uploads a profile photo by POSTing the file at a local path to "auth/photo", together with the
 * authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.ProfilePhotoResponse;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpMethod;

public class ProfilePhotoRequest extends BaseSpiceRequest<ProfilePhotoResponse> {
	
	/**
	 * Local file-system path of the image, stored exactly as the constructor receives it.
	 */
	private String mPhoto;

	private static final int UPLOAD_IMAGE_WIDTH = 1280;
	private static final int UPLOAD_IMAGE_HEIGHT = 960;
	private static final int UPLOAD_IMAGE_QUALITY = 75;
	
	public ProfilePhotoRequest(String photo) {
		super(ProfilePhotoResponse.class);
		setHttpMethod(HttpMethod.POST);
		setPhoto(photo);
	}

	public void setPhoto(String photo) { mPhoto = photo; }

	public String getPhoto() { return mPhoto; }

	@Override
	public String getRequestPath() {
		return "auth/photo";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();

		setAuthenticationParameters();
		
		// Wrapping the path in a FileSystemResource makes the file, not the path text, the
		// parameter value; the file is not read here, so a missing path only shows up later, when
		// the resource is read.
		addPostParameter("photo", new FileSystemResource(getPhoto()));
	}

}
