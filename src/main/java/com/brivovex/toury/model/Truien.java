/*
 * Concrete Truien built on AbstractTruien. It supplies the Parcelable CREATOR, which hands the
 * Parcel to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Truien extends AbstractTruien
{
    // ----- Parcelable
    public static final Parcelable.Creator<Truien> CREATOR = new Parcelable.Creator<Truien>() {
        public Truien createFromParcel(Parcel source) {
            return new Truien(source);
        }

        public Truien[] newArray(int size) {
            return new Truien[size];
        }
    };

    public Truien () {
        super();
    }

    private Truien(Parcel in) {
        super(in);
    }

}
