/*
 * Gives a StringData payload a distinct Parcelable response type; apart from its constructors and
 * creator, everything is inherited.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class PushRegisterResponse extends AbstractResponse<StringData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public PushRegisterResponse() {
    }

    /**
     * Private, so only CREATOR restores instances; the reading is done by AbstractResponse.
     */
    private PushRegisterResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PushRegisterResponse> CREATOR = new Parcelable.Creator<PushRegisterResponse>() {

        @Override
        public PushRegisterResponse createFromParcel(Parcel source) {
            // Creates a fresh instance per call from the Parcel's current read position.
            return new PushRegisterResponse(source);
        }

        @Override
        public PushRegisterResponse[] newArray(int size) {
            return new PushRegisterResponse[size];
        }
    };
}
