/*
 * Subclass of LoginResponse that adds no fields, re-declaring Parcelable with its own CREATOR so
 * that unparceling produces this type.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicLoginResponse extends LoginResponse implements Parcelable {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PublicLoginResponse() {
    }

    /**
     * Hands the Parcel to the LoginResponse constructor, which does all the reading.
     */
    private PublicLoginResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PublicLoginResponse> CREATOR = new Parcelable.Creator<PublicLoginResponse>() {

        @Override
        public PublicLoginResponse createFromParcel(Parcel source) {
            return new PublicLoginResponse(source);
        }

        @Override
        public PublicLoginResponse[] newArray(int size) {
            // Returns an array of size null slots.
            return new PublicLoginResponse[size];
        }
    };
}
