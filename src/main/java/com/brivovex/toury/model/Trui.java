/*
 * Concrete Trui built on AbstractTrui. The CREATOR lets Android rebuild instances from a Parcel
 * through the superclass Parcel constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Trui
        extends AbstractTrui
{
    // ----- Parcelable
    public static final Parcelable.Creator<Trui> CREATOR = new Parcelable.Creator<Trui>() {
        public Trui createFromParcel(Parcel source) {
            return new Trui(source);
        }

        public Trui[] newArray(int size) {
            return new Trui[size];
        }
    };

    public Trui () {
        super();
    }

    private Trui(Parcel in) {
        super(in);
    }

}
