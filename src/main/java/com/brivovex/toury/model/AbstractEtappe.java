/*
 * Maps a stage between JSON and a Parcel. Jackson reads and writes id, naam and title through the
 * annotated accessors, in the listed key order, and any other key through the any-setter and
 * any-getter into a side map. Only the three named fields are parcelled, so extra keys are lost
 * when the object passes through a Parcel.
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
 * A stage of the tour; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "naam",
        "title"
})
public class AbstractEtappe implements Parcelable {

    // Ignored as a property itself: its entries are filled by setAdditionalProperty and written
    // back as top-level keys by getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("id")
    private int id;
    @JsonProperty("naam")
    private String naam;
    @JsonProperty("title")
    private String title;

    public AbstractEtappe() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractEtappe(Parcel in) {
        id = in.readInt();
        naam = in.readString();
        title = in.readString();
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("naam")
    public String getNaam() {
        return naam;
    }

    @JsonProperty("naam")
    public void setNaam(String naam) {
        this.naam = naam;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    // Returns the live map, so a change to it changes what Jackson writes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key replaces the earlier value.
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
        // Must keep the order the Parcel constructor reads: id, naam, title.
        dest.writeInt(id);
        dest.writeString(naam);
        dest.writeString(title);
    }
}
