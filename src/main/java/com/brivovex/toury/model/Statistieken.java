/*
 * Concrete Statistieken built on AbstractStatistieken. The public constructor makes an empty
 * instance, and CREATOR rebuilds one from a Parcel by passing it to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Statistieken
        extends AbstractStatistieken
{

    public static final Parcelable.Creator<Statistieken> CREATOR = new Parcelable.Creator<Statistieken>() {
        public Statistieken createFromParcel(Parcel source) {
            return new Statistieken(source);
        }

        public Statistieken[] newArray(int size) {
            return new Statistieken[size];
        }
    };

    public Statistieken () {
    }

    private Statistieken (Parcel in) {
        super(in);
    }
}
