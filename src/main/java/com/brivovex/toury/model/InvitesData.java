/*
 * Wraps the list of open invitations from the invitations answer so Jackson can bind it and
 * Android can parcel it. Each Invite is written and read through Invite.CREATOR, so the list and
 * its elements round-trip through a Parcel together.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the invitations answers: the open invitations of the player.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "invites"
})
public class InvitesData implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Starts as an empty list, so an answer without an invites key gives an empty list rather than
    // null; setInvites can still replace it with null.
    @JsonProperty("invites")
    private List<Invite> invites = new ArrayList<Invite>();

    public InvitesData() {
    }

    // Read in the order writeToParcel writes.
    private InvitesData(Parcel in) {
        // readTypedList fills the existing list, which the field initializer has already created
        // before this body runs, using Invite.CREATOR for each element.
        in.readTypedList(invites, Invite.CREATOR);
    }

    @JsonProperty("invites")
    public List<Invite> getInvites() {
        return invites;
    }

    @JsonProperty("invites")
    public void setInvites(List<Invite> invites) {
        // Keeps the caller's list instance itself, so later changes to that list show up here.
        this.invites = invites;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, then each Invite through its own writeToParcel,
        // which is the layout readTypedList expects.
        dest.writeTypedList(invites);
    }

    // createFromParcel goes through the private constructor above; newArray only allocates.
    public static final Parcelable.Creator<InvitesData> CREATOR = new Parcelable.Creator<InvitesData>() {
        public InvitesData createFromParcel(Parcel source) {
            return new InvitesData(source);
        }

        public InvitesData[] newArray(int size) {
            return new InvitesData[size];
        }
    };
}
