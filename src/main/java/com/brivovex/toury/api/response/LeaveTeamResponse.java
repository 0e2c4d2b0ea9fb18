/*
 * Gives a StringData payload its own Parcelable response type; the payload handling is inherited.
 */
package com.brivovex.toury.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivovex.toury.model.StringData;

public class LeaveTeamResponse extends AbstractResponse<StringData> {

    //***************************************************************
    // Constructor and Parcelable creator
    //***************************************************************

    public LeaveTeamResponse() {
    }

    /**
     * The superclass reads the entire Parcel, and nothing else is restored here.
     */
    private LeaveTeamResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LeaveTeamResponse> CREATOR = new Parcelable.Creator<LeaveTeamResponse>() {

        @Override
        public LeaveTeamResponse createFromParcel(Parcel source) {
            // Android calls this for each instance it unparcels of this exact class.
            return new LeaveTeamResponse(source);
        }

        @Override
        public LeaveTeamResponse[] newArray(int size) {
            return new LeaveTeamResponse[size];
        }
    };
}
