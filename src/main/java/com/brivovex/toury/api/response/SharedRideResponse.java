/*
 * Specializes the response base for a StringData payload; beyond the two constructors it only
 * supplies the Parcel creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class SharedRideResponse extends AbstractResponse<StringData> {

    public SharedRideResponse() {

    }

    // Parcel.

    private SharedRideResponse(Parcel in) {
        // Delegates all unparceling to the superclass, so read order is defined there.
        super(in);
    }

    public static final Parcelable.Creator<SharedRideResponse> CREATOR = new Parcelable.Creator<SharedRideResponse>() {
        public SharedRideResponse createFromParcel(Parcel source) {
            return new SharedRideResponse(source);
        }

        public SharedRideResponse[] newArray(int size) {
            return new SharedRideResponse[size];
        }
    };
}
