/*
 * Response type over an InvitesData payload with no members beyond its constructors and the
 * Parcelable creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.InvitesData;

public class InvitesResponse extends AbstractResponse<InvitesData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public InvitesResponse() {
    }

    /**
     * All state is read from the Parcel by the superclass constructor.
     */
    private InvitesResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<InvitesResponse> CREATOR = new Parcelable.Creator<InvitesResponse>() {

        // Used by Android to rebuild this exact subclass, not its parent.
        @Override
        public InvitesResponse createFromParcel(Parcel source) {
            return new InvitesResponse(source);
        }

        @Override
        public InvitesResponse[] newArray(int size) {
            return new InvitesResponse[size];
        }
    };
}
