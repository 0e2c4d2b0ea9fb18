/*
 * Holds the list of Truien objects read from the "truien" JSON key and lets it travel between
 * Android components as a Parcelable. Jackson fills the list through the annotated setter and
 * keeps any keys it cannot map in a side map. The parcel carries only the list: writeToParcel
 * writes it and the private constructor, reached through CREATOR, reads it back in the same order.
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
    "truien"
})
public class EarnedJerseysData implements Parcelable {

    @JsonProperty("truien")
    private List<Truien> truien = new ArrayList<Truien>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The truien
     */
    @JsonProperty("truien")
    public List<Truien> getTruien() {
        return truien;
    }

    /**
     * 
     * @param truien
     *     The truien
     */
    @JsonProperty("truien")
    public void setTruien(List<Truien> truien) {
        this.truien = truien;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public static final Parcelable.Creator<EarnedJerseysData> CREATOR = new Parcelable.Creator<EarnedJerseysData>() {
        @Override
        public EarnedJerseysData createFromParcel(Parcel source) {
            return new EarnedJerseysData(source);
        }

        @Override
        public EarnedJerseysData[] newArray(int size) {
            return new EarnedJerseysData[size];
        }
    };

    public EarnedJerseysData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(truien);
    }

    private EarnedJerseysData(Parcel in) {
        // The field initializer has already run here, so readTypedList fills that list; the
        // element type must match what writeTypedList wrote.
        in.readTypedList(truien, Truien.CREATOR);
    }
}
