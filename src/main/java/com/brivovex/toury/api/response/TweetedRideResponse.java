/*
 * Response type for a StringData payload that adds no fields, only the constructors and creator
 * needed to recreate it from a Parcel.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class TweetedRideResponse extends AbstractResponse<StringData> {

    public TweetedRideResponse() {

    }

    // Parcel.

    private TweetedRideResponse(Parcel in) {
        super(in);
    }

    /**
     * The creator relies on the private Parcel constructor, which is reachable here because it
     * sits in the same class.
     */
    public static final Parcelable.Creator<TweetedRideResponse> CREATOR = new Parcelable.Creator<TweetedRideResponse>() {
        public TweetedRideResponse createFromParcel(Parcel source) {
            return new TweetedRideResponse(source);
        }

        public TweetedRideResponse[] newArray(int size) {
            return new TweetedRideResponse[size];
        }
    };
}
