/*
 * Holds the list of Trui objects under the "etappe_truien" JSON key, keeping unknown keys in a
 * side map, and makes that list parcelable. Jackson writes the list through the annotated setter.
 * writeToParcel sends only the list with writeTypedList, and the private constructor, reached
 * through CREATOR, reads it back with Trui.CREATOR into the list made by the field initializer.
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
    "etappe_truien"
})
public class PlayerJerseysData implements Parcelable {

    @JsonProperty("etappe_truien")
    private List<Trui> etappeTruien = new ArrayList<Trui>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public static final Parcelable.Creator<PlayerJerseysData> CREATOR = new Parcelable.Creator<PlayerJerseysData>() {
        @Override
        public PlayerJerseysData createFromParcel(Parcel source) {
            return new PlayerJerseysData(source);
        }

        @Override
        public PlayerJerseysData[] newArray(int size) {
            return new PlayerJerseysData[size];
        }
    };

    public PlayerJerseysData() {
    }

    /**
     * 
     * @return
     *     The etappeTruien
     */
    @JsonProperty("etappe_truien")
    public List<Trui> getEtappeTruien() {
        return etappeTruien;
    }

    /**
     * 
     * @param etappeTruien
     *     The etappe_truien
     */
    @JsonProperty("etappe_truien")
    public void setEtappeTruien(List<Trui> etappeTruien) {
        this.etappeTruien = etappeTruien;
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
        dest.writeTypedList(etappeTruien);
    }

    private PlayerJerseysData(Parcel in) {
        in.readTypedList(etappeTruien, Trui.CREATOR);
    }



}
