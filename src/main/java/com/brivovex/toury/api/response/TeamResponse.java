/*
 * Binds the response envelope to team data and gives Android the CREATOR that rebuilds it from a
 * Parcel; a response with no team carries null data.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.TeamData;

/**
 * Response whose data is the player's team, or no team.
 */
public class TeamResponse extends AbstractResponse<TeamData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public TeamResponse() {
    }

    /**
     * Private; CREATOR is the only way in, and AbstractResponse reads the fields.
     */
    private TeamResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TeamResponse> CREATOR = new Parcelable.Creator<TeamResponse>() {

        @Override
        public TeamResponse createFromParcel(Parcel source) {
            return new TeamResponse(source);
        }

        @Override
        public TeamResponse[] newArray(int size) {
            return new TeamResponse[size];
        }
    };
}
