/*
 * Concrete TourProgress on top of AbstractTourProgress. It adds the CREATOR that Android uses to
 * recreate instances from a Parcel, with reading left to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TourProgress
        extends AbstractTourProgress
{
    // ----- Parcelable
    public static final Parcelable.Creator<TourProgress> CREATOR = new Parcelable.Creator<TourProgress>() {
        public TourProgress createFromParcel(Parcel source) {
            return new TourProgress(source);
        }

        public TourProgress[] newArray(int size) {
            return new TourProgress[size];
        }
    };

    public TourProgress () {
        super();
    }

    private TourProgress(Parcel in) {
        super(in);
    }
}
