/*
 * Wraps a SpelerData payload in the common response base and adds Parcel support, with its
 * unparceling constructor open to subclasses.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.SpelerData;

public class UpdateProfileResponse extends AbstractResponse<SpelerData> {

    public UpdateProfileResponse() { }

    // Parcel.

    protected UpdateProfileResponse(Parcel in) {
        // Protected rather than private, so a subclass can reuse this parcel-reading path through
        // super(in).
        super(in);
    }

    public static final Parcelable.Creator<UpdateProfileResponse> CREATOR = new Parcelable.Creator<UpdateProfileResponse>() {
        @Override
        public UpdateProfileResponse createFromParcel(Parcel in) {
            return new UpdateProfileResponse(in);
        }

        @Override
        public UpdateProfileResponse[] newArray(int size) {
            return new UpdateProfileResponse[size];
        }
    };
}
