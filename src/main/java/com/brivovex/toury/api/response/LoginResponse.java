package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.SpelerData;

/**
 * Response of a login; its data holds the logged in player with the keys.
 */
public class LoginResponse extends AbstractResponse<SpelerData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public LoginResponse() {
    }

    /**
     * Protected, unlike its siblings, so a subclass can also read itself from a parcel.
     */
    protected LoginResponse(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this to read the response back; AbstractResponse reads every field.
     */
    public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {

        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return new LoginResponse(source);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
