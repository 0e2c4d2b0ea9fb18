/*
 * Wraps a StringData payload in AbstractResponse, matching InviteResponse in shape, and adds the
 * creator used to unparcel it.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class ResetPasswordResponse extends AbstractResponse<StringData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public ResetPasswordResponse() {
    }

    /**
     * Nothing is declared here to restore, so the superclass reads the whole Parcel.
     */
    private ResetPasswordResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ResetPasswordResponse> CREATOR = new Parcelable.Creator<ResetPasswordResponse>() {

        @Override
        public ResetPasswordResponse createFromParcel(Parcel source) {
            return new ResetPasswordResponse(source);
        }

        @Override
        public ResetPasswordResponse[] newArray(int size) {
            // Every element of the returned array is null until filled.
            return new ResetPasswordResponse[size];
        }
    };
}
