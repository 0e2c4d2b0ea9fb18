/*
 * Wraps the MapData object under the "map_data" JSON key so Jackson can parse it and Android can
 * pass it on as a Parcelable. Jackson sets the field through the annotated setter and keeps any
 * other keys in a side map that the any-getter returns when serialising. Only the MapData goes
 * into the parcel, written as a nested Parcelable and read back by the private constructor that
 * CREATOR calls.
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
    "map_data"
})
public class RidesOverviewData implements Parcelable {

    @JsonProperty("map_data")
    private MapData mapData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The mapData
     */
    @JsonProperty("map_data")
    public MapData getMapData() {
        return mapData;
    }

    /**
     * 
     * @param mapData
     *     The map_data
     */
    @JsonProperty("map_data")
    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public static final Parcelable.Creator<RidesOverviewData> CREATOR = new Parcelable.Creator<RidesOverviewData>() {
        @Override
        public RidesOverviewData createFromParcel(Parcel source) {
            return new RidesOverviewData(source);
        }

        @Override
        public RidesOverviewData[] newArray(int size) {
            return new RidesOverviewData[size];
        }
    };

    public RidesOverviewData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mapData, flags);
    }

    private RidesOverviewData(Parcel in) {
        // MapData's class loader lets the parcel find its class and CREATOR; this single read must
        // match the single write in writeToParcel.
        mapData = in.readParcelable(MapData.class.getClassLoader());
    }

}
