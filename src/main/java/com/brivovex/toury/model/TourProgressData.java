/*
 * Binds one TourProgress found under the JSON key "tour_progress" through Jackson, and lets the
 * wrapper move between Android components as a Parcelable. Jackson uses the annotated accessors
 * and keeps unknown keys in a side map. The Parcel holds only the TourProgress: writeToParcel
 * writes it, and CREATOR's private constructor reads it back.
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
 * With NON_NULL, a null tourProgress leaves "tour_progress" out of serialized JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "tour_progress"
})
public class TourProgressData implements Parcelable
{

    @JsonProperty("tour_progress")
    private TourProgress tourProgress;
    // Collects JSON keys without a matching property through setAdditionalProperty;
    // getAdditionalProperties writes them out again at the top level, and @JsonIgnore keeps the
    // map from appearing as its own key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public TourProgressData() {
    }

    private TourProgressData (Parcel in) {
        // Must read exactly what writeToParcel wrote. The TourProgress class loader lets
        // readParcelable find that class's CREATOR.
        tourProgress = in.readParcelable(TourProgress.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The tourProgress
     */
    @JsonProperty("tour_progress")
    public TourProgress getTourProgress() {
        return tourProgress;
    }

    /**
     * 
     * @param tourProgress
     *     The tour_progress
     */
    @JsonProperty("tour_progress")
    public void setTourProgress(TourProgress tourProgress) {
        this.tourProgress = tourProgress;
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
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The caller's flags are forwarded to TourProgress.
        dest.writeParcelable(tourProgress, flags);
    }

    public static final Parcelable.Creator<TourProgressData> CREATOR = new Parcelable.Creator<TourProgressData>() {

        public TourProgressData createFromParcel(Parcel source) {
            return new TourProgressData(source);
        }

        public TourProgressData[] newArray(int size) {
            return new TourProgressData[size];
        }

    };
}
