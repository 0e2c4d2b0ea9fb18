/*
 * Holds one ranking row with score, ritten, speler_id, gebruikersnaam and rank, bound to JSON by
 * Jackson and to an Android Parcel by hand. Jackson maps each key through the @JsonProperty names,
 * leaves out null fields when writing, and puts any unknown key into additionalProperties. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * because a Parcel carries no field names.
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
        "score",
        "ritten",
        "speler_id",
        "gebruikersnaam",
        "rank"
})
public class AbstractBikerKlassement implements Parcelable
{

    // Holds JSON keys that match no field. The map is not a property itself and is never written
    // to a Parcel, so these keys are lost after parceling.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("score")
    private int score;
    @JsonProperty("ritten")
    private int ritten;
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("gebruikersnaam")
    private String gebruikersnaam;
    @JsonProperty("rank")
    private int rank;


    // Jackson builds instances with this no-argument constructor before calling the setters.
    public AbstractBikerKlassement() { }

    // Reads score, ritten, spelerId, gebruikersnaam and rank, in the order writeToParcel writes
    // them. A new field must go at the same position in both methods.
    protected AbstractBikerKlassement(Parcel in) {
        score = in.readInt();
        ritten = in.readInt();
        spelerId = in.readInt();
        gebruikersnaam = in.readString();
        rank = in.readInt();
    }

    /**
     * 
     * @return
     * The score
     */
    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    /**
     * 
     * @param score
     * The score
     */
    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 
     * @return
     * The ritten
     */
    @JsonProperty("ritten")
    public int getRitten() {
        return ritten;
    }

    /**
     * 
     * @param ritten
     * The ritten
     */
    @JsonProperty("ritten")
    public void setRitten(int ritten) {
        this.ritten = ritten;
    }

    /**
     * 
     * @return
     * The spelerId
     */
    @JsonProperty("speler_id")
    public int getSpelerId() {
        return spelerId;
    }

    /**
     * 
     * @param spelerId
     * The speler_id
     */
    @JsonProperty("speler_id")
    public void setSpelerId(int spelerId) {
        this.spelerId = spelerId;
    }

    /**
     * 
     * @return
     * The gebruikersnaam
     */
    @JsonProperty("gebruikersnaam")
    public String getGebruikersnaam() {
        return gebruikersnaam;
    }

    /**
     * 
     * @param gebruikersnaam
     * The gebruikersnaam
     */
    @JsonProperty("gebruikersnaam")
    public void setGebruikersnaam(String gebruikersnaam) {
        this.gebruikersnaam = gebruikersnaam;
    }

    /**
     * 
     * @return
     * The rank
     */
    @JsonProperty("rank")
    public int getRank() {
        return rank;
    }

    /**
     * 
     * @param rank
     * The rank
     */
    @JsonProperty("rank")
    public void setRank(int rank) {
        this.rank = rank;
    }

    // Returns the live map, not a copy, so Jackson writes each entry as a top-level key and
    // changes by callers show up directly.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(score);
        dest.writeInt(ritten);
        dest.writeInt(spelerId);
        dest.writeString(gebruikersnaam);
        dest.writeInt(rank);
    }
}
