/*
 * Fixes the payload of AbstractResponse to PlayerRankingData and makes the class restorable from a
 * Parcel through its own creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.PlayerRankingData;

public class PlayerRankingResponse extends AbstractResponse<PlayerRankingData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PlayerRankingResponse() {
    }

    /**
     * Reading is left entirely to the superclass, because this class holds no fields of its own.
     */
    private PlayerRankingResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PlayerRankingResponse> CREATOR = new Parcelable.Creator<PlayerRankingResponse>() {

        @Override
        public PlayerRankingResponse createFromParcel(Parcel source) {
            return new PlayerRankingResponse(source);
        }

        @Override
        public PlayerRankingResponse[] newArray(int size) {
            // Every slot of the returned array starts null.
            return new PlayerRankingResponse[size];
        }
    };
}
