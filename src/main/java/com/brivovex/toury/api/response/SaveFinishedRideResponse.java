/*
 * Binds the generic response base to a RideData payload and adds only Parcel support, so every
 * field read from a Parcel is handled by the superclass constructor.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.RideData;

public class SaveFinishedRideResponse extends AbstractResponse<RideData> {

    public SaveFinishedRideResponse() {

    }

    // Parcel.

    private SaveFinishedRideResponse(Parcel in) {
        super(in);
    }

    /**
     * Android finds this static field by name to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<SaveFinishedRideResponse> CREATOR = new Parcelable.Creator<SaveFinishedRideResponse>() {
        public SaveFinishedRideResponse createFromParcel(Parcel source) {
            return new SaveFinishedRideResponse(source);
        }

        public SaveFinishedRideResponse[] newArray(int size) {
            return new SaveFinishedRideResponse[size];
        }
    };
}
