/*
 * Binds the response envelope to player data for a password change and supplies the CREATOR that
 * Android uses to rebuild one from a Parcel.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.SpelerData;

/**
 * Response of a password change; its data holds the player.
 */
public class ChangePasswordResponse extends AbstractResponse<SpelerData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public ChangePasswordResponse() {
    }

    /**
     * Private, so rebuilding from a Parcel goes only through CREATOR; all fields are read by
     * AbstractResponse.
     */
    private ChangePasswordResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChangePasswordResponse> CREATOR = new Parcelable.Creator<ChangePasswordResponse>() {

        @Override
        public ChangePasswordResponse createFromParcel(Parcel source) {
            return new ChangePasswordResponse(source);
        }

        @Override
        public ChangePasswordResponse[] newArray(int size) {
            // The array holds nulls of the asked size.
            return new ChangePasswordResponse[size];
        }
    };
}
