/*
 * Holds tour-level totals (score, distance, ride count, calories) and the rides themselves, bound
 * from JSON and serialised to an Android Parcel. The four ints are written and read first in a
 * fixed order, followed by the typed list of rides, and the constructor must match writeToParcel
 * exactly. Unmatched JSON keys are kept in the additional-properties map so they survive a JSON
 * round trip, but they are not parcelled.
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
 * NON_NULL can drop only the rides list, when it is null. The int totals are primitives and always
 * appear, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "score",
        "total_distance",
        "total_rides",
        "total_calories",
        "rides"
})
public class AbstractTourProgress implements Parcelable {
    @JsonProperty("rides")
    private List<Ride> rides = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("score")
    private int score;
    @JsonProperty("total_distance")
    private int totalDistance;
    @JsonProperty("total_rides")
    private int totalRides;
    @JsonProperty("total_calories")
    private int totalCalories;

    public AbstractTourProgress() {
    }

    // Four ints in a row give no type check. Reading totalRides before totalDistance would give
    // each field the other's value.
    protected AbstractTourProgress(Parcel in) {
        score = in.readInt();
        totalDistance = in.readInt();
        totalRides = in.readInt();
        totalCalories = in.readInt();
        in.readTypedList(rides, Ride.CREATOR);
    }

    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    @JsonProperty("total_distance")
    public int getTotalDistance() {
        return totalDistance;
    }

    @JsonProperty("total_distance")
    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    @JsonProperty("total_rides")
    public int getTotalRides() {
        return totalRides;
    }

    @JsonProperty("total_rides")
    public void setTotalRides(int totalRides) {
        this.totalRides = totalRides;
    }

    @JsonProperty("total_calories")
    public int getTotalCalories() {
        return totalCalories;
    }

    @JsonProperty("total_calories")
    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    @JsonProperty("rides")
    public List<Ride> getRides() {
        return rides;
    }

    @JsonProperty("rides")
    public void setRides(List<Ride> rides) {
        this.rides = rides;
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
        dest.writeInt(score);
        dest.writeInt(totalDistance);
        dest.writeInt(totalRides);
        dest.writeInt(totalCalories);
        dest.writeTypedList(rides);
    }
}
