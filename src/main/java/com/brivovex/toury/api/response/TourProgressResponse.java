/*
 * Response for a TourProgressData payload that declares Parcelable directly and rebuilds itself
 * from a Parcel through the superclass.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.TourProgressData;

public class TourProgressResponse extends AbstractResponse<TourProgressData> implements Parcelable {

    public TourProgressResponse() {

    }

    // Parcel.

    private TourProgressResponse(Parcel in) {
        super(in);
    }

    /**
     * Creator used by Android to unparcel single objects and to size arrays.
     */
    public static final Parcelable.Creator<TourProgressResponse> CREATOR = new Parcelable.Creator<TourProgressResponse>() {
        public TourProgressResponse createFromParcel(Parcel source) {
            return new TourProgressResponse(source);
        }

        public TourProgressResponse[] newArray(int size) {
            return new TourProgressResponse[size];
        }
    };
}
