/*
 * Holds a player's id, username and score as a bean for Jackson JSON binding and Android
 * parcelling. The private Parcel constructor and writeToParcel share an int, string, int layout.
 * CREATOR is the only way to build an instance from a Parcel.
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
 * A player's score on a stage.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "speler_id",
        "gebruikersnaam",
        "score"
})
public class Score implements Parcelable {

    // Keys other than speler_id, gebruikersnaam and score land here through setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Primitive int: an absent speler_id reads as 0, and NON_NULL still writes it.
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("gebruikersnaam")
    private String gebruikersnaam;
    // Also a primitive, so a score of 0 is written out and cannot be told apart from a missing
    // key.
    @JsonProperty("score")
    private int score;

    public Score() {
    }

    // Read in the order writeToParcel writes.
    private Score(Parcel in) {
        // The read order must match writeToParcel: id, name, score.
        spelerId = in.readInt();
        gebruikersnaam = in.readString();
        score = in.readInt();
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

    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    // The live map is returned, so callers' changes alter the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Duplicate unknown keys overwrite the earlier value.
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
        // flags is not used; the order here is the contract with the Parcel constructor.
        dest.writeInt(spelerId);
        dest.writeString(gebruikersnaam);
        dest.writeInt(score);
    }

    // createFromParcel goes through the private constructor; newArray allocates an empty typed
    // array.
    public static final Parcelable.Creator<Score> CREATOR = new Parcelable.Creator<Score>() {
        public Score createFromParcel(Parcel source) {
            return new Score(source);
        }

        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
}
