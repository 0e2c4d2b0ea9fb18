/*
 * Wraps the single Statistieken object under the "statistieken" JSON key so Jackson can parse it
 * and Android can hand it on as a Parcelable. Jackson fills the field through the annotated setter
 * and keeps any unmapped keys in a side map, which the any-getter returns when serialising. The
 * parcel holds only the Statistieken object, written as a nested Parcelable and read back by the
 * private constructor that CREATOR calls.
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
    "statistieken"
})
public class PlayerStatisticsData implements Parcelable {

    @JsonProperty("statistieken")
    private Statistieken statistieken;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The statistieken
     */
    @JsonProperty("statistieken")
    public Statistieken getStatistieken() {
        return statistieken;
    }

    /**
     * 
     * @param statistieken
     *     The statistieken
     */
    @JsonProperty("statistieken")
    public void setStatistieken(Statistieken statistieken) {
        this.statistieken = statistieken;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public static final Parcelable.Creator<PlayerStatisticsData> CREATOR = new Parcelable.Creator<PlayerStatisticsData>() {
        @Override
        public PlayerStatisticsData createFromParcel(Parcel source) {
            return new PlayerStatisticsData(source);
        }

        @Override
        public PlayerStatisticsData[] newArray(int size) {
            return new PlayerStatisticsData[size];
        }
    };

    public PlayerStatisticsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(statistieken, flags);
    }

    private PlayerStatisticsData(Parcel in) {
        // The class loader lets the parcel locate Statistieken and its CREATOR; the read must
        // match the single writeParcelable call, and a null written there reads back as null.
        statistieken = in.readParcelable(Statistieken.class.getClassLoader());
    }
}
