/*
 * Wraps a StringData payload in AbstractResponse, as LeaveTeamResponse, PushRegisterResponse and
 * ResetPasswordResponse also do, and adds the Parcelable creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class InviteResponse extends AbstractResponse<StringData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public InviteResponse() {
    }

    /**
     * Private; restoring from a Parcel goes only through CREATOR, with the superclass doing the
     * reading.
     */
    private InviteResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<InviteResponse> CREATOR = new Parcelable.Creator<InviteResponse>() {

        @Override
        public InviteResponse createFromParcel(Parcel source) {
            // Returns a new instance per call.
            return new InviteResponse(source);
        }

        @Override
        public InviteResponse[] newArray(int size) {
            return new InviteResponse[size];
        }
    };
}
