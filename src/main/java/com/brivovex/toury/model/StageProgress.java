/*
 * Adds a derived speed to the inherited stage progress, along with the CREATOR Android uses to
 * rebuild instances from a Parcel by handing the Parcel to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StageProgress
        extends AbstractStageProgress
{

    public double getGemSnelheidKM () {
        // Computed on each call and never stored; for example, 10.0 from getGemSnelheid gives
        // 36.0.
        return super.getGemSnelheid() * 3.6;
    }

    public static final Parcelable.Creator<StageProgress> CREATOR = new Parcelable.Creator<StageProgress>() {
        public StageProgress createFromParcel(Parcel source) {
            return new StageProgress(source);
        }

        public StageProgress[] newArray(int size) {
            return new StageProgress[size];
        }
    };

    public StageProgress () {
    }
    private StageProgress (Parcel in) {
        super(in);
    }
}
