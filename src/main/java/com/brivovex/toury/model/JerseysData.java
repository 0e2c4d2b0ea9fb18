/*
 * Wraps a list of Trui objects taken from the "jerseys" JSON key, with unknown keys collected in a
 * side map, and makes the list parcelable. The field is named truien but maps to "jerseys" through
 * the annotations on the field, getter and setter. writeToParcel sends only the list, and the
 * private constructor reads it back with Trui.CREATOR in the same order.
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
public class JerseysData implements Parcelable {

    @JsonProperty("jerseys")
    private List<Trui> truien = new ArrayList<Trui>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public static final Parcelable.Creator<JerseysData> CREATOR = new Parcelable.Creator<JerseysData>() {
        @Override
        public JerseysData createFromParcel(Parcel source) {
            return new JerseysData(source);
        }

        @Override
        public JerseysData[] newArray(int size) {
            return new JerseysData[size];
        }
    };

    public JerseysData() {
    }

    /**
     * 
     * @return
     *     The jerseys
     */
    @JsonProperty("jerseys")
    public List<Trui> getTruien() {
        return truien;
    }

    /**
     * 
     * @param jerseys
     *     The jerseys
     */
    @JsonProperty("jerseys")
    public void setTruien(List<Trui> jerseys) {
        this.truien = jerseys;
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
        dest.writeTypedList(truien);
    }

    private JerseysData(Parcel in) {
        // Fills the existing list using Trui.CREATOR; this must mirror writeToParcel, which writes
        // the list and nothing else, so the extra properties do not survive the parcel.
        in.readTypedList(truien, Trui.CREATOR);
    }
}
