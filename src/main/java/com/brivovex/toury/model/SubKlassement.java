/*
 * Concrete SubKlassement on top of AbstractSubKlassement. It adds only the CREATOR Android needs
 * and a private Parcel constructor that hands the Parcel to the superclass.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubKlassement
        extends AbstractSubKlassement
{

    public static final Parcelable.Creator<SubKlassement> CREATOR = new Parcelable.Creator<SubKlassement>() {
        public SubKlassement createFromParcel(Parcel source) {
            return new SubKlassement(source);
        }

        public SubKlassement[] newArray(int size) {
            return new SubKlassement[size];
        }
    };

    public SubKlassement () {
    }

    private SubKlassement (Parcel in) {
        super(in);
    }
}
