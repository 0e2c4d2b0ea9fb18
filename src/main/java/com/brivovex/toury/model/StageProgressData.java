/*
 * Binds one StageProgress found under the JSON key "etappe_progress" through Jackson, and lets the
 * wrapper move between Android components as a Parcelable. Jackson uses the annotated accessors
 * and keeps any other keys in a side map. The Parcel carries only the StageProgress: writeToParcel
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
 * Because of NON_NULL, a null etappeProgress drops the "etappe_progress" key from serialized JSON
 * instead of writing null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "etappe_progress"
})
public class StageProgressData implements Parcelable
{

    @JsonProperty("etappe_progress")
    private StageProgress etappeProgress;
    // setAdditionalProperty stores JSON keys with no matching property here, and
    // getAdditionalProperties emits them again as top-level keys; @JsonIgnore keeps the map from
    // appearing as a property of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public StageProgressData() {
    }

    private StageProgressData (Parcel in) {
        // Reads the one value writeToParcel wrote. The StageProgress class loader lets
        // readParcelable find StageProgress and its CREATOR.
        etappeProgress = in.readParcelable(StageProgress.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The etappeProgress
     */
    @JsonProperty("etappe_progress")
    public StageProgress getEtappeProgress() {
        return etappeProgress;
    }

    /**
     * 
     * @param etappeProgress
     *     The etappe_progress
     */
    @JsonProperty("etappe_progress")
    public void setEtappeProgress(StageProgress etappeProgress) {
        this.etappeProgress = etappeProgress;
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
        // The caller's flags are passed through to StageProgress.
        dest.writeParcelable(etappeProgress, flags);
    }

    public static final Parcelable.Creator<StageProgressData> CREATOR = new Parcelable.Creator<StageProgressData>() {

        public StageProgressData createFromParcel(Parcel source) {
            return new StageProgressData(source);
        }

        public StageProgressData[] newArray(int size) {
            return new StageProgressData[size];
        }

    };
}
