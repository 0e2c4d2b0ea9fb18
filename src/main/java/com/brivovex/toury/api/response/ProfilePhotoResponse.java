/*
 * Response type carrying a SpelerData payload, adding only the constructors and the Parcelable
 * creator to what AbstractResponse provides.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.SpelerData;

public class ProfilePhotoResponse extends AbstractResponse<SpelerData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public ProfilePhotoResponse() {
    }

    /**
     * All restored state comes from the superclass constructor reading this Parcel.
     */
    private ProfilePhotoResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProfilePhotoResponse> CREATOR = new Parcelable.Creator<ProfilePhotoResponse>() {

        @Override
        public ProfilePhotoResponse createFromParcel(Parcel source) {
            // Android calls this to rebuild this exact subclass from a Parcel.
            return new ProfilePhotoResponse(source);
        }

        @Override
        public ProfilePhotoResponse[] newArray(int size) {
            return new ProfilePhotoResponse[size];
        }
    };
}
