/*
 * Fixes AbstractResponse's payload type to CurrentTimeData and adds the Parcelable creator, with
 * no fields or behaviour of its own.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.CurrentTimeData;

public class CurrentTimeResponse extends AbstractResponse<CurrentTimeData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public CurrentTimeResponse() {
    }

    /**
     * Private, so that Parcel restoration goes only through CREATOR; the superclass does the
     * reading.
     */
    private CurrentTimeResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CurrentTimeResponse> CREATOR = new Parcelable.Creator<CurrentTimeResponse>() {

        @Override
        public CurrentTimeResponse createFromParcel(Parcel source) {
            return new CurrentTimeResponse(source);
        }

        // Returns an array of the requested size with every element null.
        @Override
        public CurrentTimeResponse[] newArray(int size) {
            return new CurrentTimeResponse[size];
        }
    };

}
