/*
 * Holds a player's progress within one stage, read from JSON by Jackson and passed between Android
 * components as a Parcel. Jackson binds each snake_case key to a field through the annotations.
 * Any key without a matching field goes into the additional-properties map instead of failing. The
 * Parcel constructor and writeToParcel must stay in lockstep: they handle the same ten fields in
 * the same order, and CREATOR is how Android reaches that constructor. The additional-properties
 * map is not written to the Parcel, so it starts empty on a restored copy.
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
 * NON_NULL leaves out null references such as an unset reason or stage. Primitive fields are
 * always written, so a score that was never set still appears as 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "gem_snelheid",
        "date_last_ride",
        "afstand",
        "snelste_tijd",
        "ritten",
        "score",
        "current_stage",
        "rides",
        "can_start_new_ride",
        "can_start_new_ride_reason"
})
public class AbstractStageProgress implements Parcelable {
    // Starts empty rather than null, so the Parcel constructor has a list to fill and callers can
    // iterate without a null check until setRides replaces it.
    @JsonProperty("rides")
    private List<Ride> rides = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("gem_snelheid")
    private double gemSnelheid;
    @JsonProperty("date_last_ride")
    private String lastRide;
    @JsonProperty("afstand")
    private int afstand;
    @JsonProperty("snelste_tijd")
    private String snelsteTijd;
    @JsonProperty("ritten")
    private int ritten;
    @JsonProperty("score")
    private int score;
    @JsonProperty("current_stage")
    private Etappe current_stage;
    @JsonProperty("can_start_new_ride")
    private boolean canStartNewRide;
    @JsonProperty("can_start_new_ride_reason")
    private String canStartNewRideReason;

    public AbstractStageProgress() {
    }

    // Reads in exactly the order writeToParcel writes. Moving or adding a field on only one side
    // shifts every later read and garbles the object.
    protected AbstractStageProgress(Parcel in) {
        gemSnelheid = in.readDouble();
        lastRide = in.readString();
        afstand = in.readInt();
        snelsteTijd = in.readString();
        ritten = in.readInt();
        score = in.readInt();
        // The Etappe class loader lets the Parcel resolve the stage class. A stage written as null
        // by writeParcelable reads back as null.
        current_stage = in.readParcelable(Etappe.class.getClassLoader());
        in.readTypedList(rides, Ride.CREATOR);
        // The flag travels as an int, and only the value 1 reads back as true; for example, a
        // written 0 gives false.
        canStartNewRide = in.readInt() == 1;
        canStartNewRideReason = in.readString();
    }

    @JsonProperty("gem_snelheid")
    public double getGemSnelheid() {
        return gemSnelheid;
    }

    @JsonProperty("gem_snelheid")
    public void setGemSnelheid(double gemSnelheid) {
        this.gemSnelheid = gemSnelheid;
    }

    @JsonProperty("date_last_ride")
    public String getLastRide() {
        return lastRide;
    }

    @JsonProperty("date_last_ride")
    public void setLastRide(String lastRide) {
        this.lastRide = lastRide;
    }

    @JsonProperty("afstand")
    public int getAfstand() {
        return afstand;
    }

    @JsonProperty("afstand")
    public void setAfstand(int afstand) {
        this.afstand = afstand;
    }

    @JsonProperty("snelste_tijd")
    public String getSnelsteTijd() {
        return snelsteTijd;
    }

    @JsonProperty("snelste_tijd")
    public void setSnelsteTijd(String snelsteTijd) {
        this.snelsteTijd = snelsteTijd;
    }

    @JsonProperty("ritten")
    public int getRitten() {
        return ritten;
    }

    @JsonProperty("ritten")
    public void setRitten(int ritten) {
        this.ritten = ritten;
    }

    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    public Etappe getCurrent_stage() {
        return current_stage;
    }

    public void setCurrent_stage(Etappe current_stage) {
        this.current_stage = current_stage;
    }

    @JsonProperty("rides")
    public List<Ride> getRides() {
        return rides;
    }

    @JsonProperty("rides")
    public void setRides(List<Ride> rides) {
        // Stores the caller's list reference itself, so later changes to that list show up here.
        this.rides = rides;
    }

    @JsonProperty("can_start_new_ride")
    public boolean getCanStartNewRide() {
        return canStartNewRide;
    }

    @JsonProperty("can_start_new_ride")
    public void setCanStartNewRide(boolean canStartNewRide) {
        this.canStartNewRide = canStartNewRide;
    }

    @JsonProperty("can_start_new_ride_reason")
    public String getCanStartNewRideReason() {
        return canStartNewRideReason;
    }

    @JsonProperty("can_start_new_ride_reason")
    public void setCanStartNewRideReason(String canStartNewRideReason) {
        this.canStartNewRideReason = canStartNewRideReason;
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
        // 0 tells Android the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(gemSnelheid);
        dest.writeString(lastRide);
        dest.writeInt(afstand);
        dest.writeString(snelsteTijd);
        dest.writeInt(ritten);
        dest.writeInt(score);
        // The incoming flags are passed on, so the nested stage is written under the same write
        // context.
        dest.writeParcelable(current_stage, flags);
        dest.writeTypedList(rides);
        // Encodes the flag as 1 or 0 to match the == 1 check in the constructor.
        dest.writeInt(canStartNewRide ? 1 : 0);
        dest.writeString(canStartNewRideReason);
    }

    // Android calls createFromParcel to rebuild an instance from the stream writeToParcel
    // produced, and newArray to allocate typed arrays.
    public static final Creator<AbstractStageProgress> CREATOR = new Creator<AbstractStageProgress>() {
        @Override
        public AbstractStageProgress createFromParcel(Parcel in) {
            return new AbstractStageProgress(in);
        }

        @Override
        public AbstractStageProgress[] newArray(int size) {
            return new AbstractStageProgress[size];
        }
    };
}
