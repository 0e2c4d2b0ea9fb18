/*
 * Response wrapper for a StageRankingsData payload whose only additions are an empty constructor
 * and the Parcel creation path.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StageRankingsData;

public class StageRankingsResponse extends AbstractResponse<StageRankingsData> {

    public StageRankingsResponse() {

    }

    // Parcel.

    private StageRankingsResponse(Parcel in) {
        // The Parcel must hold data in the order the superclass reads it.
        super(in);
    }

    public static final Parcelable.Creator<StageRankingsResponse> CREATOR = new Parcelable.Creator<StageRankingsResponse>() {
        public StageRankingsResponse createFromParcel(Parcel source) {
            return new StageRankingsResponse(source);
        }

        public StageRankingsResponse[] newArray(int size) {
            return new StageRankingsResponse[size];
        }
    };
}
