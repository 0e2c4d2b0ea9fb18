/*
 * Narrows AbstractResponse to an EarnedJerseysData payload and adds the creator needed to unparcel
 * it; there is no other logic.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.EarnedJerseysData;

public class EarnedJerseysResponse extends AbstractResponse<EarnedJerseysData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public EarnedJerseysResponse() {
    }

    /**
     * Delegates all Parcel reading to the superclass, so the read order is defined there alone.
     */
    private EarnedJerseysResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EarnedJerseysResponse> CREATOR = new Parcelable.Creator<EarnedJerseysResponse>() {

        @Override
        public EarnedJerseysResponse createFromParcel(Parcel source) {
            return new EarnedJerseysResponse(source);
        }

        @Override
        public EarnedJerseysResponse[] newArray(int size) {
            // Array slots start out null and are filled by the caller.
            return new EarnedJerseysResponse[size];
        }
    };
}
