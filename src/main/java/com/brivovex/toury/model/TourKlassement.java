/*
 * Concrete TourKlassement on top of AbstractTourKlassement. It supplies the public CREATOR Android
 * looks up to rebuild instances, which passes the Parcel to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TourKlassement
        extends AbstractTourKlassement
{

    // ----- Parcelable
    public static final Parcelable.Creator<TourKlassement> CREATOR = new Parcelable.Creator<TourKlassement>() {
        public TourKlassement createFromParcel(Parcel source) {
            return new TourKlassement(source);
        }

        public TourKlassement[] newArray(int size) {
            return new TourKlassement[size];
        }
    };

    public TourKlassement () {
        super();
    }

    private TourKlassement(Parcel in) {
        super(in);
    }
}
