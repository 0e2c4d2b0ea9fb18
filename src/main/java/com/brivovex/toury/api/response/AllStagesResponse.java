/*
 * Ties AbstractResponse to a StagesData payload and supplies the Parcelable creator; no fields or
 * logic are added.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StagesData;

public class AllStagesResponse extends AbstractResponse<StagesData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public AllStagesResponse() {
    }

    /**
     * Kept private so that restoring from a Parcel goes only through CREATOR, and all reading is
     * done by the superclass.
     */
    private AllStagesResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AllStagesResponse> CREATOR = new Parcelable.Creator<AllStagesResponse>() {
        @Override
        public AllStagesResponse createFromParcel(Parcel in) {
            return new AllStagesResponse(in);
        }

        @Override
        public AllStagesResponse[] newArray(int size) {
            // The returned array holds size null slots for the caller to fill.
            return new AllStagesResponse[size];
        }
    };

}
