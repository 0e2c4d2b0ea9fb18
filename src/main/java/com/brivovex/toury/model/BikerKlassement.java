/*
 * A concrete BikerKlassement whose fields and Parcel layout come from AbstractBikerKlassement
 * through super(in). This class only adds the CREATOR that Android uses to rebuild instances from
 * a Parcel.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BikerKlassement extends AbstractBikerKlassement {
    public BikerKlassement() {
    }

    private BikerKlassement(Parcel in) {
        super(in);
    }
    public static final Parcelable.Creator<BikerKlassement> CREATOR = new Parcelable.Creator<BikerKlassement>() {
        @Override
        public BikerKlassement createFromParcel(Parcel source) {
            return new BikerKlassement(source);
        }

        @Override
        public BikerKlassement[] newArray(int size) {
            return new BikerKlassement[size];
        }
    };
}
