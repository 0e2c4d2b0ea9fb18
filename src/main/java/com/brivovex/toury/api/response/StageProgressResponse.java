/*
 * Response type carrying StageProgressData that declares Parcelable itself and restores its state
 * from a Parcel through the superclass constructor.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StageProgressData;

public class StageProgressResponse extends AbstractResponse<StageProgressData> implements Parcelable {

    public StageProgressResponse() {

    }

    // Parcel.

    private StageProgressResponse(Parcel in) {
        super(in);
    }

    /**
     * Each createFromParcel call builds a new instance, and newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<StageProgressResponse> CREATOR = new Parcelable.Creator<StageProgressResponse>() {
        public StageProgressResponse createFromParcel(Parcel source) {
            return new StageProgressResponse(source);
        }

        public StageProgressResponse[] newArray(int size) {
            return new StageProgressResponse[size];
        }
    };
}
