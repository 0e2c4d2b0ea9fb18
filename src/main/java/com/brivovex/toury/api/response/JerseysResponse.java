/*
 * Binds AbstractResponse to a JerseysData payload and supplies the creator used to restore it from
 * a Parcel.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.JerseysData;

public class JerseysResponse extends AbstractResponse<JerseysData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public JerseysResponse() {
    }

    /**
     * Reading is delegated wholly to AbstractResponse, since this class declares nothing of its
     * own.
     */
    private JerseysResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<JerseysResponse> CREATOR = new Parcelable.Creator<JerseysResponse>() {

        @Override
        public JerseysResponse createFromParcel(Parcel source) {
            return new JerseysResponse(source);
        }

        @Override
        public JerseysResponse[] newArray(int size) {
            // The returned array's elements are all null until the caller fills them.
            return new JerseysResponse[size];
        }
    };
}
