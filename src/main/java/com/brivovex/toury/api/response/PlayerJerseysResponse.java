/*
 * Typed response over a PlayerJerseysData payload, adding no fields and only the creator Android
 * needs to unparcel it.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.PlayerJerseysData;

public class PlayerJerseysResponse extends AbstractResponse<PlayerJerseysData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PlayerJerseysResponse() {
    }

    /**
     * Passes the Parcel unchanged to AbstractResponse, which defines the read order.
     */
    private PlayerJerseysResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PlayerJerseysResponse> CREATOR = new Parcelable.Creator<PlayerJerseysResponse>() {

        @Override
        public PlayerJerseysResponse createFromParcel(Parcel source) {
            // Builds a fresh instance from the Parcel on each call.
            return new PlayerJerseysResponse(source);
        }

        @Override
        public PlayerJerseysResponse[] newArray(int size) {
            return new PlayerJerseysResponse[size];
        }
    };
}
