/*
 * Binds one Etappe found under the JSON key "etappe" through Jackson, and lets the wrapper cross
 * Android component boundaries as a Parcelable. Unknown JSON keys collect in a side map that only
 * Jackson uses. The Parcel holds just the Etappe: writeToParcel writes it, and CREATOR's private
 * constructor reads it back from the same place.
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
    "etappe"
})
public class StageData implements Parcelable
{

    @JsonProperty("etappe")
    private Etappe etappe;
    // Holds the JSON keys that match no property: setAdditionalProperty adds them and
    // getAdditionalProperties serializes them back at the top level, so unrecognised fields
    // survive a JSON round trip.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public StageData() {
    }

    private StageData (Parcel in) {
        // Reads the single value that writeToParcel wrote, using the Etappe class loader so the
        // concrete class can be found.
        etappe = in.readParcelable(Etappe.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The etappe
     */
    @JsonProperty("etappe")
    public Etappe getEtappe() {
        return etappe;
    }

    /**
     * 
     * @param etappe
     *     The etappe
     */
    @JsonProperty("etappe")
    public void setEtappe(Etappe etappe) {
        this.etappe = etappe;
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
        // The flags argument is not forwarded; 0 is passed instead. A null etappe is written as a
        // null marker, which the constructor reads back as null.
        dest.writeParcelable(etappe, 0);
    }

    public static final Parcelable.Creator<StageData> CREATOR = new Parcelable.Creator<StageData>() {

        public StageData createFromParcel(Parcel source) {
            return new StageData(source);
        }

        public StageData[] newArray(int size) {
            return new StageData[size];
        }

    };
}
