/*
 * Maps a player's line in a ranking between JSON and a Parcel. Jackson fills speler_id, naam,
 * score, rank and highlighted, and sends any other key to a side map that the any-getter writes
 * back as top-level keys. The Parcel constructor reads the five fields in exactly the order
 * writeToParcel writes them, so both must change together; the side map is not parcelled.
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
 * A player's line in a ranking. The score arrives as a string; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "speler_id",
        "naam",
        "score",
        "rank",
        "highlighted"
})
public class AbstractRankingPlayer implements Parcelable {

    // Gathers unlisted JSON keys for the any-getter; lost across a Parcel.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("naam")
    private String naam;
    // Kept as text, so it is passed on as received and never parsed here; a missing score is null
    // and left out of the JSON output.
    @JsonProperty("score")
    private String score;
    @JsonProperty("rank")
    private int rank;
    // A primitive: false when the JSON gives none, and always written on output.
    @JsonProperty("highlighted")
    private boolean highlighted;

    public AbstractRankingPlayer() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractRankingPlayer(Parcel in) {
        spelerId = in.readInt();
        naam = in.readString();
        score = in.readString();
        rank = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        highlighted = in.readInt() == 1;
    }

    @JsonProperty("speler_id")
    public int getSpelerId() {
        return spelerId;
    }

    @JsonProperty("speler_id")
    public void setSpelerId(int spelerId) {
        this.spelerId = spelerId;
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
    public String getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(String score) {
        this.score = score;
    }

    @JsonProperty("rank")
    public int getRank() {
        return rank;
    }

    @JsonProperty("rank")
    public void setRank(int rank) {
        this.rank = rank;
    }

    @JsonProperty("highlighted")
    public boolean isHighlighted() {
        return highlighted;
    }

    @JsonProperty("highlighted")
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map; changing it changes the JSON written.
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
        // Order must match the constructor: spelerId, naam, score, rank, highlighted.
        dest.writeInt(spelerId);
        dest.writeString(naam);
        dest.writeString(score);
        dest.writeInt(rank);
        dest.writeInt(highlighted ? 1 : 0);
    }
}
