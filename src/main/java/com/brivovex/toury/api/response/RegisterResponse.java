/*
 * Binds the response envelope to player data for a registration and gives Android the CREATOR to
 * rebuild it from a Parcel.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.SpelerData;

/**
 * Response of a registration; its data holds the new player.
 */
public class RegisterResponse extends AbstractResponse<SpelerData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public RegisterResponse() {
    }

    /**
     * Private, so parcel rebuilding goes through CREATOR; AbstractResponse reads every field.
     */
    private RegisterResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RegisterResponse> CREATOR = new Parcelable.Creator<RegisterResponse>() {

        @Override
        public RegisterResponse createFromParcel(Parcel source) {
            return new RegisterResponse(source);
        }

        @Override
        public RegisterResponse[] newArray(int size) {
            // Holds nulls of the asked size.
            return new RegisterResponse[size];
        }
    };
}
