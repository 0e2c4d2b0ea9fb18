/*
 * Binds the list of Etappe objects under the JSON key "etappes" through Jackson, and lets the
 * wrapper move between Android components as a Parcelable. Jackson sets the list and keeps unknown
 * keys in a side map. writeToParcel sends the list as a typed list, and CREATOR's private
 * constructor rebuilds each element through Etappe.CREATOR.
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
    "etappes"
})
public class StagesData implements Parcelable
{

    @JsonProperty("etappes")
    private List<Etappe> etappes = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public StagesData() {
    }

    private StagesData(Parcel in) {
        etappes = new ArrayList<Etappe>();
        // Reads in the same format writeTypedList wrote, creating one Etappe per entry through its
        // CREATOR and keeping the order.
        in.readTypedList(etappes,Etappe.CREATOR);
    }

    /**
     * 
     * @return
     *     The etappes
     */
    @JsonProperty("etappes")
    public List<Etappe> getEtappes() {
        return etappes;
    }

    /**
     * 
     * @param etappes
     *     The etappes
     */
    @JsonProperty("etappes")
    public void setEtappes(List<Etappe> etappes) {
        // Keeps the caller's list instance rather than a copy.
        this.etappes = etappes;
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
        // Writes the element count followed by each Etappe's own parcel data.
        dest.writeTypedList(etappes);
    }

    public static final Parcelable.Creator<StagesData> CREATOR = new Parcelable.Creator<StagesData>() {

        public StagesData createFromParcel(Parcel source) {
            return new StagesData(source);
        }

        public StagesData[] newArray(int size) {
            return new StagesData[size];
        }

    };
}
