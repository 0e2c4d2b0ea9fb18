/*
 * Wraps the number_one ranking entry, a BikerKlassement, as a Parcelable for Android and maps it
 * from JSON through Jackson. The Parcel carries only that entry. Unknown JSON keys go to the
 * additional-properties map and stay out of the Parcel.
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
@JsonPropertyOrder("number_one")
public class BestPlayerData implements Parcelable {
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("number_one")
    private BikerKlassement numberOne;

    public BestPlayerData() {
    }

    /**
     * Private, so instances are created from a Parcel only through CREATOR. A numberOne written as
     * null by writeParcelable reads back as null.
     */
    private BestPlayerData(Parcel in) {
        numberOne = in.readParcelable(BikerKlassement.class.getClassLoader());
    }

    @JsonProperty("number_one")
    public BikerKlassement getNumberOne() {
        return numberOne;
    }

    @JsonProperty("number_one")
    public void setNumberOne(BikerKlassement numberOne) {
        this.numberOne = numberOne;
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
        // The incoming flags are passed on, so the nested entry is written under the same write
        // context as this object.
        dest.writeParcelable(numberOne, flags);
    }

    public static final Creator<BestPlayerData> CREATOR = new Creator<BestPlayerData>() {
        @Override
        public BestPlayerData createFromParcel(Parcel source) {
            return new BestPlayerData(source);
        }

        @Override
        public BestPlayerData[] newArray(int size) {
            return new BestPlayerData[size];
        }
    };
}
