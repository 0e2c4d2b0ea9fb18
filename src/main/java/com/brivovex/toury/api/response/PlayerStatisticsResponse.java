/*
 * Narrows AbstractResponse to a PlayerStatisticsData payload and adds the creator used to rebuild
 * it from a Parcel; it declares no fields or logic of its own.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.PlayerStatisticsData;

public class PlayerStatisticsResponse extends AbstractResponse<PlayerStatisticsData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PlayerStatisticsResponse() {
    }

    /**
     * The Parcel is read wholly by AbstractResponse, so any change to the read order belongs
     * there.
     */
    private PlayerStatisticsResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PlayerStatisticsResponse> CREATOR = new Parcelable.Creator<PlayerStatisticsResponse>() {

        @Override
        public PlayerStatisticsResponse createFromParcel(Parcel source) {
            return new PlayerStatisticsResponse(source);
        }

        @Override
        public PlayerStatisticsResponse[] newArray(int size) {
            // Allocates a typed array whose elements are all null.
            return new PlayerStatisticsResponse[size];
        }
    };

}
