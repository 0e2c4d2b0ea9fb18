/*
 * Response type over a StageData payload, the same payload CurrentStageResponse carries. It is
 * kept as a separate Parcelable type with its own creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StageData;

public class RidesOverviewMapResponse extends AbstractResponse<StageData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public RidesOverviewMapResponse() {
    }

    /**
     * Private, so restoration goes only through CREATOR, and AbstractResponse reads the Parcel.
     */
    private RidesOverviewMapResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RidesOverviewMapResponse> CREATOR = new Parcelable.Creator<RidesOverviewMapResponse>() {

        @Override
        public RidesOverviewMapResponse createFromParcel(Parcel in) {
            // Rebuilds this exact subclass, not CurrentStageResponse, even though the payload type
            // is the same.
            return new RidesOverviewMapResponse(in);
        }

        @Override
        public RidesOverviewMapResponse[] newArray(int size) {
            return new RidesOverviewMapResponse[size];
        }
    };

}
