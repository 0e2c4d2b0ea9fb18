/*
 * Maps a team member between JSON and a Parcel. Jackson fills id, gebruikersnaam and
 * image_location and keeps other keys in a side map that the any-getter writes back at top level.
 * The Parcel constructor reads the three fields in the order writeToParcel writes them; the side
 * map is not parcelled, so it is empty on the receiving side.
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
 * A member of a team; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "gebruikersnaam",
        "image_location"
})
public class AbstractPloeglid implements Parcelable {

    // Collects JSON keys not listed above; left out of the Parcel.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("id")
    private int id;
    @JsonProperty("gebruikersnaam")
    private String gebruikersnaam;
    // Null when the JSON has no image_location; NON_NULL then leaves the key out on output, and a
    // null string parcels and reads back as null.
    @JsonProperty("image_location")
    private String imageLocation;

    public AbstractPloeglid() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractPloeglid(Parcel in) {
        id = in.readInt();
        gebruikersnaam = in.readString();
        imageLocation = in.readString();
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("gebruikersnaam")
    public String getGebruikersnaam() {
        return gebruikersnaam;
    }

    @JsonProperty("gebruikersnaam")
    public void setGebruikersnaam(String gebruikersnaam) {
        this.gebruikersnaam = gebruikersnaam;
    }

    @JsonProperty("image_location")
    public String getImageLocation() {
        return imageLocation;
    }

    @JsonProperty("image_location")
    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map; edits reach the JSON output.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key keeps only the last value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: id, gebruikersnaam, imageLocation.
        dest.writeInt(id);
        dest.writeString(gebruikersnaam);
        dest.writeString(imageLocation);
    }
}
