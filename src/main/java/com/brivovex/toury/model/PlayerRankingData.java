/*
 * Wraps the single RankingPlayer from the ranking answer for Jackson binding and Android
 * parcelling. The nested player is parcelled as a whole Parcelable, so its own writeToParcel and
 * CREATOR decide its layout.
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
 * Data of the ranking answer: the player's own line.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ranking"
})
public class PlayerRankingData implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Null when the answer lacks the key; NON_NULL then leaves ranking out of the output.
    @JsonProperty("ranking")
    private RankingPlayer ranking;

    public PlayerRankingData() {
    }

    // Read in the order writeToParcel writes.
    private PlayerRankingData(Parcel in) {
        // The class loader lets readParcelable find the RankingPlayer class named in the parcel
        // and its CREATOR; a null written by writeParcelable reads back as null.
        ranking = in.readParcelable(RankingPlayer.class.getClassLoader());
    }

    @JsonProperty("ranking")
    public RankingPlayer getRanking() {
        return ranking;
    }

    @JsonProperty("ranking")
    public void setRanking(RankingPlayer ranking) {
        this.ranking = ranking;
    }

    // The live map is returned, so callers' edits reach the next serialization.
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
        // writeParcelable records the class name before the object's fields, which readParcelable
        // needs; flags is passed on to the nested object.
        dest.writeParcelable(ranking, flags);
    }

    // createFromParcel calls the private constructor; newArray allocates.
    public static final Parcelable.Creator<PlayerRankingData> CREATOR = new Parcelable.Creator<PlayerRankingData>() {
        public PlayerRankingData createFromParcel(Parcel source) {
            return new PlayerRankingData(source);
        }

        public PlayerRankingData[] newArray(int size) {
            return new PlayerRankingData[size];
        }
    };
}
