/*
 * Maps the leader of a ranking between JSON and a Parcel. Jackson reads speler_id and
 * gebruikersnaam into the fields and every other key into a side map, which the any-getter writes
 * back as top-level keys. The Parcel carries only the id and the name, so the side map is not kept
 * across a Parcel.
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
 * The player who leads a ranking; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "speler_id",
        "gebruikersnaam"
})
public class AbstractLeider implements Parcelable {

    // Not a JSON property itself; it gathers unlisted keys for the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // A primitive, so it is never null and NON_NULL always writes it, as 0 when JSON gave none.
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("gebruikersnaam")
    private String gebruikersnaam;

    public AbstractLeider() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractLeider(Parcel in) {
        spelerId = in.readInt();
        gebruikersnaam = in.readString();
    }

    @JsonProperty("speler_id")
    public int getSpelerId() {
        return spelerId;
    }

    @JsonProperty("speler_id")
    public void setSpelerId(int spelerId) {
        this.spelerId = spelerId;
    }

    @JsonProperty("gebruikersnaam")
    public String getGebruikersnaam() {
        return gebruikersnaam;
    }

    @JsonProperty("gebruikersnaam")
    public void setGebruikersnaam(String gebruikersnaam) {
        this.gebruikersnaam = gebruikersnaam;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map; changing it changes the serialized JSON.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order: id, then name.
        dest.writeInt(spelerId);
        dest.writeString(gebruikersnaam);
    }
}
