/*
 * Binds AbstractResponse to an InvitesData payload, the same type DenyInvitationResponse and
 * InvitesResponse use, and adds the Parcelable creator; it holds no fields of its own.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.InvitesData;

public class AcceptInvitationResponse extends AbstractResponse<InvitesData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public AcceptInvitationResponse() {
    }

    /**
     * Reading from the Parcel is left wholly to the superclass constructor, so the field order is
     * whatever AbstractResponse defines.
     */
    private AcceptInvitationResponse(Parcel in) {
        super(in);
    }

    /**
     * Android finds this static field to rebuild instances of this exact class.
     */
    public static final Parcelable.Creator<AcceptInvitationResponse> CREATOR = new Parcelable.Creator<AcceptInvitationResponse>() {

        @Override
        public AcceptInvitationResponse createFromParcel(Parcel source) {
            return new AcceptInvitationResponse(source);
        }

        @Override
        public AcceptInvitationResponse[] newArray(int size) {
            return new AcceptInvitationResponse[size];
        }
    };
}
