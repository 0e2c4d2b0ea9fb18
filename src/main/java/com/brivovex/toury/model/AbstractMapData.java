/*
 * Holds two tour flags, a list of Stage objects and a current Etappe, bound to JSON by Jackson and
 * written to a Parcel in a fixed order. The accessors here have no annotations of their own, so
 * the JSON names come from the field annotations. Unknown keys go into additionalProperties and
 * are not parcelled.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "is_tour_started",
        "is_tour_finished",
        "stages",
        "current_stage"
})
public class AbstractMapData implements Parcelable
{
    @JsonProperty("is_tour_started")
    private boolean tourStarted;
    @JsonProperty("is_tour_finished")
    private boolean tourFinished;
    // Starts as an empty list so readTypedList in the Parcel constructor has a list to fill.
    // setStages replaces the list instance.
    @JsonProperty("stages")
    private List<Stage> stages = new ArrayList<Stage>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("current_stage")
    private Etappe currentStage;

    public AbstractMapData() { }

    protected AbstractMapData(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        tourStarted = in.readByte() != 0;
        tourFinished = in.readByte() != 0;
        // Stage.CREATOR rebuilds each element, which matches the writeTypedList call in
        // writeToParcel.
        in.readTypedList(stages, Stage.CREATOR);
        currentStage = in.readParcelable(Etappe.class.getClassLoader());
    }

    /**
     * 
     * @return
     * The tourStarted
     */
    public boolean isTourStarted() {
        return tourStarted;
    }

    /**
     * 
     * @param tourStarted
     * The is_tour_started
     */
    public void setTourStarted(boolean tourStarted) {
        this.tourStarted = tourStarted;
    }

    public boolean isTourFinished() {
        return tourFinished;
    }

    /**
     *
     * @param tourFinished
     * The is_tour_finished
     */
    public void setTourFinished(boolean tourFinished) {
        this.tourFinished = tourFinished;
    }


    // Returns the stored list itself, so changes made by the caller change this object.
    public List<Stage> getStages() {
        return stages;
    }


    public void setStages(List<Stage> stages) {
        this.stages = stages;
    }

    /**
     * 
     * @return
     * The currentStage
     */
    public Etappe getCurrentStage() {
        return currentStage;
    }

    /**
     * 
     * @param currentStage
     * The current_stage
     */
    public void setCurrentStage(Etappe currentStage) {
        this.currentStage = currentStage;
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
        dest.writeByte((byte) (tourStarted ? 1 : 0));
        dest.writeByte((byte) (tourFinished ? 1 : 0));
        dest.writeTypedList(stages);
        // currentStage may be null. writeParcelable records that, and the constructor's
        // readParcelable returns null.
        dest.writeParcelable(currentStage, flags);
    }
}
