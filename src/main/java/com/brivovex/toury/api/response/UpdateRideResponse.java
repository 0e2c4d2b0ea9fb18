/*
 * Response for a RideData payload whose only additions are the Parcel constructor and creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.RideData;

public class UpdateRideResponse extends AbstractResponse<RideData> {

    public UpdateRideResponse() {

    }

    // Parcel.

    private UpdateRideResponse(Parcel in) {
        super(in);
    }

    /**
     * Rebuilt objects receive their state only through the superclass.
     */
    public static final Parcelable.Creator<UpdateRideResponse> CREATOR = new Parcelable.Creator<UpdateRideResponse>() {
        public UpdateRideResponse createFromParcel(Parcel source) {
            return new UpdateRideResponse(source);
        }

        public UpdateRideResponse[] newArray(int size) {
            return new UpdateRideResponse[size];
        }
    };
}
