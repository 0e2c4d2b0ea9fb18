/*
 * Parcelable response whose payload type is PlayerRidesData; it has no members beyond its
 * constructors and creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.PlayerRidesData;

public class PlayerRidesResponse extends AbstractResponse<PlayerRidesData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PlayerRidesResponse() {
    }

    /**
     * Private, so that restoration runs only through CREATOR, with the superclass reading the
     * Parcel.
     */
    private PlayerRidesResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PlayerRidesResponse> CREATOR = new Parcelable.Creator<PlayerRidesResponse>() {

        @Override
        public PlayerRidesResponse createFromParcel(Parcel source) {
            // Returns a new instance of this exact subclass per call.
            return new PlayerRidesResponse(source);
        }

        @Override
        public PlayerRidesResponse[] newArray(int size) {
            return new PlayerRidesResponse[size];
        }
    };
}
