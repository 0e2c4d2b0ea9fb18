/*
 * Concrete Uitnodiging built on AbstractUitnodiging. The CREATOR recreates instances from a Parcel
 * by delegating to the superclass Parcel constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Uitnodiging
        extends AbstractUitnodiging
{
    public static final Parcelable.Creator<Uitnodiging> CREATOR = new Parcelable.Creator<Uitnodiging>() {
        public Uitnodiging createFromParcel(Parcel source) {
            return new Uitnodiging(source);
        }

        public Uitnodiging[] newArray(int size) {
            return new Uitnodiging[size];
        }
    };

    public Uitnodiging () {
    }

    private Uitnodiging (Parcel in) {
        super(in);
    }
}
