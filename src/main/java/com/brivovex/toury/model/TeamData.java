/*
 * Binds one Ploeg found under the JSON key "ploeg" through Jackson, and lets the wrapper cross
 * Android component boundaries as a Parcelable. Extra JSON keys are kept in a side map for
 * serialization only. The Parcel carries just the Ploeg: writeToParcel writes it, and CREATOR's
 * private constructor reads it back.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ploeg"
})
public class TeamData implements Parcelable
{

    @JsonProperty("ploeg")
    private Ploeg ploeg;
    // setAdditionalProperty fills this map with unrecognised JSON keys, and
    // getAdditionalProperties writes them back as top-level keys; @JsonIgnore keeps the map from
    // being serialized under its own name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public TeamData() {
    }

    private TeamData (Parcel in) {
        // Mirrors writeToParcel and uses the Ploeg class loader to resolve the concrete class.
        ploeg = in.readParcelable(Ploeg.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The ploeg
     */
    @JsonProperty("ploeg")
    public Ploeg getPloeg() {
        return ploeg;
    }

    /**
     * 
     * @param ploeg
     *     The ploeg
     */
    @JsonProperty("ploeg")
    public void setPloeg(Ploeg ploeg) {
        this.ploeg = ploeg;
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
        // Passes 0 instead of the incoming flags; a null ploeg is written as a null marker and
        // read back as null.
        dest.writeParcelable(ploeg, 0);
    }

    public static final Parcelable.Creator<TeamData> CREATOR = new Parcelable.Creator<TeamData>() {

        public TeamData createFromParcel(Parcel source) {
            return new TeamData(source);
        }

        public TeamData[] newArray(int size) {
            return new TeamData[size];
        }

    };
}
