/*
 * Specialises AbstractResponse for a TeamData payload, adding only the constructors and the
 * Parcelable creator.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.TeamData;

public class CreateTeamResponse extends AbstractResponse<TeamData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public CreateTeamResponse() {
    }

    /**
     * Reading the Parcel is left entirely to the superclass, since this class stores nothing extra
     * to restore.
     */
    private CreateTeamResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CreateTeamResponse> CREATOR = new Parcelable.Creator<CreateTeamResponse>() {

        @Override
        public CreateTeamResponse createFromParcel(Parcel source) {
            return new CreateTeamResponse(source);
        }

        // Used to allocate typed arrays during unparceling; the elements start as null.
        @Override
        public CreateTeamResponse[] newArray(int size) {
            return new CreateTeamResponse[size];
        }
    };
}
