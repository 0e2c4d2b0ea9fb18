/*
 * Specialises AbstractResponse for an OverallRankingsData payload and adds only the constructors
 * and the Parcelable creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.OverallRankingsData;

public class OverallRankingsResponse extends AbstractResponse<OverallRankingsData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public OverallRankingsResponse() {
    }

    /**
     * Private, so only CREATOR restores from a Parcel; the reading itself happens in the
     * superclass constructor.
     */
    private OverallRankingsResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OverallRankingsResponse> CREATOR = new Parcelable.Creator<OverallRankingsResponse>() {

        @Override
        public OverallRankingsResponse createFromParcel(Parcel source) {
            return new OverallRankingsResponse(source);
        }

        @Override
        public OverallRankingsResponse[] newArray(int size) {
            // Allocates a typed array of the requested size with null elements.
            return new OverallRankingsResponse[size];
        }
    };
}
