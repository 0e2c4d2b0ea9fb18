/*
 * Binds a list of Score entries under the JSON key "score" through Jackson, and lets the wrapper
 * cross Android component boundaries as a Parcelable. Jackson fills the list through setScore and
 * keeps unknown keys in a side map. Over a Parcel, writeToParcel writes the list as a typed list,
 * and CREATOR's private constructor rebuilds each element with Score.CREATOR.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "score"
})
public class StageRankingsData implements Parcelable
{

    @JsonProperty("score")
    private List<Score> scores = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public StageRankingsData() {
    }

    private StageRankingsData (Parcel in) {
        scores = new ArrayList<Score>();
        // Fills a new list from the typed-list data written by writeToParcel, keeping element
        // order. Each element is created by Score.CREATOR, so Score must serialize itself
        // compatibly.
        in.readTypedList(scores, Score.CREATOR);
    }

    /**
     * 
     * @return
     *     The score
     */
    @JsonProperty("score")
    public List<Score> getScore() {
        return scores;
    }

    /**
     * 
     * @param score
     *     The score
     */
    @JsonProperty("score")
    public void setScore(List<Score> score) {
        // Stores the given list without copying, so later changes by the caller show through
        // getScore.
        this.scores = score;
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
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // writeTypedList records the element count and then calls each Score's own writeToParcel,
        // which readTypedList expects.
        dest.writeTypedList(this.scores);
    }

    public static final Parcelable.Creator<StageRankingsData> CREATOR = new Parcelable.Creator<StageRankingsData>() {
        public StageRankingsData createFromParcel(Parcel source) {
            return new StageRankingsData(source);
        }

        public StageRankingsData[] newArray(int size) {
            return new StageRankingsData[size];
        }
    };
}
