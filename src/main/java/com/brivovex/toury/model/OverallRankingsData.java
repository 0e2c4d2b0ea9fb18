/*
 * Wraps the single Klassement found under the "klassement" JSON key so Jackson can parse it and
 * Android components can pass it as a Parcelable. Jackson sets the field through the annotated
 * setter and puts any other keys into a side map, which getAdditionalProperties hands back when
 * serialising. Only the Klassement goes into the parcel, as a nested Parcelable that the private
 * constructor reads back.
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
    "klassement"
})
public class OverallRankingsData implements Parcelable{

    @JsonProperty("klassement")
    private Klassement klassement;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The klassement
     */
    @JsonProperty("klassement")
    public Klassement getKlassement() {
        return klassement;
    }

    /**
     * 
     * @param klassement
     *     The klassement
     */
    @JsonProperty("klassement")
    public void setKlassement(Klassement klassement) {
        this.klassement = klassement;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public static final Parcelable.Creator<OverallRankingsData> CREATOR = new Parcelable.Creator<OverallRankingsData>() {
        @Override
        public OverallRankingsData createFromParcel(Parcel source) {
            return new OverallRankingsData(source);
        }

        @Override
        public OverallRankingsData[] newArray(int size) {
            return new OverallRankingsData[size];
        }
    };

    public OverallRankingsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(klassement, flags);
    }

    private OverallRankingsData(Parcel in) {
        // Passing Klassement's class loader lets the parcel find the right class and its CREATOR;
        // a null written by writeParcelable comes back as null.
        klassement = in.readParcelable(Klassement.class.getClassLoader());
    }
}
