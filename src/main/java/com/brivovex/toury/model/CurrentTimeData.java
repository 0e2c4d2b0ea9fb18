/*
 * Wraps the single time value from the backend's time answer for Jackson binding and Android
 * parcelling, with its own CREATOR so it can be read back from a Parcel directly.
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
 * Data of the time answer: the backend's clock, in seconds since the epoch.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "time"
})
public class CurrentTimeData implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // A long, so a missing key reads as 0 and is still written out under NON_NULL.
    @JsonProperty("time")
    private long time;

    public CurrentTimeData() {
    }

    // Read in the order writeToParcel writes.
    private CurrentTimeData(Parcel in) {
        // One long, matching the single writeLong in writeToParcel.
        time = in.readLong();
    }

    @JsonProperty("time")
    public long getTime() {
        return time;
    }

    @JsonProperty("time")
    public void setTime(long time) {
        this.time = time;
    }

    // Returns the live map of unknown keys collected by setAdditionalProperty; those keys are not
    // parcelled.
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
        dest.writeLong(time);
    }

    // Android uses this to rebuild instances: createFromParcel calls the private constructor, and
    // newArray supplies typed arrays of the requested size.
    public static final Parcelable.Creator<CurrentTimeData> CREATOR = new Parcelable.Creator<CurrentTimeData>() {
        public CurrentTimeData createFromParcel(Parcel source) {
            return new CurrentTimeData(source);
        }

        public CurrentTimeData[] newArray(int size) {
            return new CurrentTimeData[size];
        }
    };
}
