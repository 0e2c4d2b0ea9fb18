/*
 * Parcelable response with an InvitesData payload, shaped the same as AcceptInvitationResponse and
 * InvitesResponse; only the concrete type differs.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.InvitesData;

public class DenyInvitationResponse extends AbstractResponse<InvitesData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public DenyInvitationResponse() {
    }

    /**
     * The Parcel is read entirely by AbstractResponse, because nothing is declared here to
     * restore.
     */
    private DenyInvitationResponse(Parcel in) {
        super(in);
    }

    /**
     * Static creator that rebuilds this exact subclass from a Parcel.
     */
    public static final Parcelable.Creator<DenyInvitationResponse> CREATOR = new Parcelable.Creator<DenyInvitationResponse>() {

        @Override
        public DenyInvitationResponse createFromParcel(Parcel source) {
            return new DenyInvitationResponse(source);
        }

        @Override
        public DenyInvitationResponse[] newArray(int size) {
            return new DenyInvitationResponse[size];
        }
    };
}
