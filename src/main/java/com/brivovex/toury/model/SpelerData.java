/*
 * Binds one Speler found under the JSON key "speler" through Jackson, and lets the wrapper travel
 * between Android components as a Parcelable. Jackson sets the field through the annotated setter
 * and puts every other key into a side map. The Parcel carries only the Speler: writeToParcel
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "speler"
})
public class SpelerData implements Parcelable
{

    @JsonProperty("speler")
    private Speler speler;
    // setAdditionalProperty fills this map with JSON keys that match no property, and
    // getAdditionalProperties writes them out again as top-level keys; @JsonIgnore stops the map
    // from being serialized as a property of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public SpelerData() {
    }

    private SpelerData (Parcel in) {
        // Must mirror writeToParcel. The Speler class loader lets readParcelable resolve the
        // concrete class, and a null written there comes back as null.
        speler = in.readParcelable(Speler.class.getClassLoader());
    }

    /**
     * 
     * @return
     *     The speler
     */
    @JsonProperty("speler")
    public Speler getSpeler() {
        return speler;
    }

    /**
     * 
     * @param speler
     *     The speler
     */
    @JsonProperty("speler")
    public void setSpeler(Speler speler) {
        this.speler = speler;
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
        dest.writeParcelable(speler, flags);
    }

    public static final Parcelable.Creator<SpelerData> CREATOR = new Parcelable.Creator<SpelerData>() {

        public SpelerData createFromParcel(Parcel source) {
            return new SpelerData(source);
        }

        public SpelerData[] newArray(int size) {
            return new SpelerData[size];
        }

    };
}
