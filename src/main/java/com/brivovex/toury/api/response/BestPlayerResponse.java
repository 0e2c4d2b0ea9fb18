/*
 * Typed response whose payload is BestPlayerData. Apart from its two constructors, it only
 * supplies the CREATOR used to rebuild it from a Parcel.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.BestPlayerData;

public class BestPlayerResponse extends AbstractResponse<BestPlayerData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public BestPlayerResponse() {
    }

    /**
     * Hands the Parcel straight to AbstractResponse, so the read order is defined there alone.
     */
    private BestPlayerResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BestPlayerResponse> CREATOR = new Parcelable.Creator<BestPlayerResponse>() {

        @Override
        public BestPlayerResponse createFromParcel(Parcel source) {
            // Builds a new instance on every call and never reuses one.
            return new BestPlayerResponse(source);
        }

        @Override
        public BestPlayerResponse[] newArray(int size) {
            return new BestPlayerResponse[size];
        }
    };
}
