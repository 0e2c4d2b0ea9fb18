/*
 * Holds the Ride list found under the "ritten" JSON key so Jackson can parse it and Android can
 * pass it as a Parcelable. Unknown JSON keys go into a side map through the any-setter and are
 * written back out by the any-getter. Only the list crosses the parcel: writeToParcel writes it
 * with writeTypedList, and the private constructor reads it back with Ride.CREATOR.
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
    "ritten"
})
public class PlayerRidesData implements Parcelable {

    @JsonProperty("ritten")
    private List<Ride> ritten = new ArrayList<Ride>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The ritten
     */
    @JsonProperty("ritten")
    public List<Ride> getRitten() {
        return ritten;
    }

    /**
     * 
     * @param ritten
     *     The ritten
     */
    @JsonProperty("ritten")
    public void setRitten(List<Ride> ritten) {
        this.ritten = ritten;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public static final Parcelable.Creator<PlayerRidesData> CREATOR = new Parcelable.Creator<PlayerRidesData>() {
        @Override
        public PlayerRidesData createFromParcel(Parcel source) {
            return new PlayerRidesData(source);
        }

        @Override
        public PlayerRidesData[] newArray(int size) {
            return new PlayerRidesData[size];
        }
    };

    public PlayerRidesData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the Ride list; the private constructor must read exactly this back, so
        // adding a field means changing both methods in the same order.
        dest.writeTypedList(ritten);
    }

    private PlayerRidesData(Parcel in) {
        in.readTypedList(ritten, Ride.CREATOR);
    }
}
