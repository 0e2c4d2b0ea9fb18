/*
 * Maps a team's line in a ranking between JSON and a Parcel. Jackson fills ploeg_id, naam and
 * score and puts other keys in a side map, written back by the any-getter. The Parcel constructor
 * reads id, name and score in the order writeToParcel writes them; the side map is not carried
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
 * A team's line in a ranking; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ploeg_id",
        "naam",
        "score"
})
public class AbstractPloegKlassement implements Parcelable {

    // Collects unlisted JSON keys for the any-getter; not parcelled.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("ploeg_id")
    private int ploegId;
    @JsonProperty("naam")
    private String naam;
    // A primitive: with no score in the JSON it stays 0, and NON_NULL still writes it.
    @JsonProperty("score")
    private int score;

    public AbstractPloegKlassement() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractPloegKlassement(Parcel in) {
        ploegId = in.readInt();
        naam = in.readString();
        score = in.readInt();
    }

    @JsonProperty("ploeg_id")
    public int getPloegId() {
        return ploegId;
    }

    @JsonProperty("ploeg_id")
    public void setPloegId(int ploegId) {
        this.ploegId = ploegId;
    }

    @JsonProperty("naam")
    public String getNaam() {
        return naam;
    }

    @JsonProperty("naam")
    public void setNaam(String naam) {
        this.naam = naam;
    }

    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map; a change to it changes the JSON written.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: ploegId, naam, score.
        dest.writeInt(ploegId);
        dest.writeString(naam);
        dest.writeInt(score);
    }
}
