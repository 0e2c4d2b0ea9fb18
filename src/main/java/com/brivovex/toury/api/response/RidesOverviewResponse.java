/*
 * Ties AbstractResponse to a RidesOverviewData payload and supplies the Parcelable creator, with
 * no fields or logic of its own.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.RidesOverviewData;

public class RidesOverviewResponse extends AbstractResponse<RidesOverviewData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public RidesOverviewResponse() {
    }

    /**
     * Delegates all Parcel reading to the superclass constructor.
     */
    private RidesOverviewResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RidesOverviewResponse> CREATOR = new Parcelable.Creator<RidesOverviewResponse>() {

        @Override
        public RidesOverviewResponse createFromParcel(Parcel in) {
            // Each call returns a new instance of this exact class.
            return new RidesOverviewResponse(in);
        }

        @Override
        public RidesOverviewResponse[] newArray(int size) {
            return new RidesOverviewResponse[size];
        }
    };
}
