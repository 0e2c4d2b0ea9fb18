/*
 * Sends a player's profile as an authenticated POST to "auth/profile", with an optional photo file
 * attached. The constructor only stores the player and the photo path. applyParameters reads both
 * back and turns them into post parameters, so setter calls made before it runs decide what is
 * sent.
 */
package com.brivovex.toury.api.request;

import android.text.TextUtils;

import com.brivovex.toury.api.response.UpdateProfileResponse;
import com.brivovex.toury.model.Speler;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpMethod;

public class UpdateProfileRequest extends BaseSpiceRequest<UpdateProfileResponse> {

    private Speler mSpeler;
    /**
     * A null or empty path means no "photo" part is added to the request.
     */
    private String mProfilePhotoPath = null;

    public UpdateProfileRequest(final Speler speler, final String profilePhotoPath) {
        super(UpdateProfileResponse.class);
        this.setHttpMethod(HttpMethod.POST);
        this.setSpeler(speler);
        this.setProfilePhotoPath(profilePhotoPath);
    }

    public Speler getSpeler() {
        return mSpeler;
    }

    public void setSpeler(Speler speler) {
        this.mSpeler = speler;
    }

    public String getProfilePhotoPath() {
        return mProfilePhotoPath;
    }

    public void setProfilePhotoPath(String profilePhotoPath) {
        this.mProfilePhotoPath = profilePhotoPath;
    }

    //***************************************************************
    // BaseSpiceRequest
    //***************************************************************

    @Override
    public String getRequestPath() {
        return "auth/profile";
    }

    @Override
    protected void applyParameters() {
        // Base parameters go in first, then the authentication ones, then the profile fields
        // below.
        super.applyParameters();

        this.setAuthenticationParameters();

        // With a null player only the base and authentication parameters are sent, and the
        // timestamp and hash are skipped as well.
        if (mSpeler != null) {
            this.addPostParameter("postcodet", this.checkParameterValue(mSpeler.getPostcodet()));
            this.addPostParameter("postcodew", this.checkParameterValue(mSpeler.getPostcodew()));
            // Unlike the other fields, date_of_birth goes through the overload that takes a second
            // flag, passed false here.
            this.addPostParameter("date_of_birth", this.checkParameterValue(mSpeler.getDateOfBirth(), false));
            this.addPostParameter("height", this.checkParameterValue(mSpeler.getHeight()));
            this.addPostParameter("weight", this.checkParameterValue(mSpeler.getWeight()));
            this.addPostParameter("bedrijf", this.checkParameterValue(mSpeler.getBedrijf()));
            this.addPostParameter("geslacht", this.checkParameterValue(mSpeler.getGeslacht()));
            this.addPostParameter("fietser", this.checkParameterValue(mSpeler.getFietser()));
            this.addPostParameter("gebruikersnaam", this.checkParameterValue(mSpeler.getGebruikersnaam()));
            this.addPostParameter("public_key", this.checkParameterValue(mSpeler.getPublic()));
            this.addPostParameter("timestamp", this.checkParameterValue(String.valueOf(this.getTimeStamp())));
            // The hash is produced by getHash from the player's private value, while only the
            // public value is sent as is, under public_key.
            this.addPostParameter("hash", this.checkParameterValue(this.getHash(mSpeler.getPrivate())));

            // TextUtils.isEmpty is true for both null and "", so either one skips the photo. A
            // non-empty path is wrapped as a FileSystemResource without checking that the file
            // exists.
            if (!TextUtils.isEmpty(this.getProfilePhotoPath())) {
                this.addPostParameter("photo", new FileSystemResource(this.getProfilePhotoPath()));
            }
        }
    }

}
