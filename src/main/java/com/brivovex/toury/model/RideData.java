/*
 * Wraps the single Ride from a ride answer so Jackson can bind it and Android can parcel it,
 * handing the nested Ride to its own writeToParcel and to Ride.CREATOR.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Data of a ride answer: the ride as the backend stored it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ride"
})
public class RideData implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Null if the answer has no ride key, and then left out of JSON output by NON_NULL.
    @JsonProperty("ride")
    private Ride ride;

    public RideData() {
    }

    // Read in the order writeToParcel writes.
    private RideData(Parcel in) {
        // Uses Ride's class loader so readParcelable can resolve Ride.CREATOR from the class name
        // stored by writeParcelable.
        ride = in.readParcelable(Ride.class.getClassLoader());
    }

    @JsonProperty("ride")
    public Ride getRide() {
        return ride;
    }

    @JsonProperty("ride")
    public void setRide(Ride ride) {
        this.ride = ride;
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
        // Passes flags on to Ride; a null ride is written as a null marker that reads back as
        // null.
        dest.writeParcelable(ride, flags);
    }

    // Rebuilds through the private constructor; newArray only allocates.
    public static final Parcelable.Creator<RideData> CREATOR = new Parcelable.Creator<RideData>() {
        public RideData createFromParcel(Parcel source) {
            return new RideData(source);
        }

        public RideData[] newArray(int size) {
            return new RideData[size];
        }
    };
}
