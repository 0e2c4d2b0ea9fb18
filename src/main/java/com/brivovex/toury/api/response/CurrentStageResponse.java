/*
 * Response type carrying StageData, the payload RidesOverviewMapResponse also uses. It differs
 * from that class only in having its own type and its own CREATOR.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StageData;

public class CurrentStageResponse extends AbstractResponse<StageData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public CurrentStageResponse() {
    }

    /**
     * All state comes back through the superclass constructor reading the given Parcel.
     */
    private CurrentStageResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CurrentStageResponse> CREATOR = new Parcelable.Creator<CurrentStageResponse>() {

        @Override
        public CurrentStageResponse createFromParcel(Parcel source) {
            // Each call yields a fresh instance built from the Parcel's current read position.
            return new CurrentStageResponse(source);
        }

        @Override
        public CurrentStageResponse[] newArray(int size) {
            return new CurrentStageResponse[size];
        }
    };

}
