/*
 * Holds one named statistic for Jackson JSON binding and Android parcelling, with both values kept
 * as strings exactly as received.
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
 * One statistic on the Me tab: its name and its shown result.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "naam",
        "result"
})
public class MeStatistics implements Parcelable {

    // Receives any JSON keys besides naam and result, through setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("naam")
    private String naam;
    // A String, not a number, so the value is kept as sent and no parsing or formatting happens
    // here.
    @JsonProperty("result")
    private String result;

    public MeStatistics() {
    }

    // Read in the order writeToParcel writes.
    private MeStatistics(Parcel in) {
        // Two strings in the same order writeToParcel writes them; a null string written there
        // reads back as null.
        naam = in.readString();
        result = in.readString();
    }

    @JsonProperty("naam")
    public String getNaam() {
        return naam;
    }

    @JsonProperty("naam")
    public void setNaam(String naam) {
        this.naam = naam;
    }

    @JsonProperty("result")
    public String getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(String result) {
        this.result = result;
    }

    // Hands out the live map, so edits change what Jackson writes next.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // One call per unknown key; a key seen twice keeps its last value.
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
        // flags is unused; the name goes first and the result second.
        dest.writeString(naam);
        dest.writeString(result);
    }

    // Rebuilds an instance through the private constructor; newArray allocates an empty typed
    // array.
    public static final Parcelable.Creator<MeStatistics> CREATOR = new Parcelable.Creator<MeStatistics>() {
        public MeStatistics createFromParcel(Parcel source) {
            return new MeStatistics(source);
        }

        public MeStatistics[] newArray(int size) {
            return new MeStatistics[size];
        }
    };
}
