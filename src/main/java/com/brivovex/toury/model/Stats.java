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
 * A team's statistics; speeds in m/s, the fastest ride in seconds.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "gemiddelde_snelheid",
        "snelste_rit",
        "score"
})
public class Stats implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("gemiddelde_snelheid")
    private double gemiddeldeSnelheid;
    @JsonProperty("snelste_rit")
    private int snelsteRit;
    @JsonProperty("score")
    private int score;

    public Stats() {
    }

    // Read in the order writeToParcel writes.
    private Stats(Parcel in) {
        gemiddeldeSnelheid = in.readDouble();
        snelsteRit = in.readInt();
        score = in.readInt();
    }

    @JsonProperty("gemiddelde_snelheid")
    public double getGemiddeldeSnelheid() {
        return gemiddeldeSnelheid;
    }

    @JsonProperty("gemiddelde_snelheid")
    public void setGemiddeldeSnelheid(double gemiddeldeSnelheid) {
        this.gemiddeldeSnelheid = gemiddeldeSnelheid;
    }

    /**
     * The average speed in km/h: m/s times 3.6.
     */
    @JsonIgnore
    public double getGemiddeldeSnelheidKM() {
        return getGemiddeldeSnelheid() * 3.6;
    }

    @JsonProperty("snelste_rit")
    public int getSnelsteRit() {
        return snelsteRit;
    }

    @JsonProperty("snelste_rit")
    public void setSnelsteRit(int snelsteRit) {
        this.snelsteRit = snelsteRit;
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
        dest.writeDouble(gemiddeldeSnelheid);
        dest.writeInt(snelsteRit);
        dest.writeInt(score);
    }

    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
