/*
 * Holds three classification lists from JSON, fietsers, ebikers and ploegen, and carries them
 * across Android components as a Parcel. Jackson fills each list by key. Unknown keys go to the
 * additional-properties map, which the Parcel does not carry. The Parcel constructor reads the
 * three lists in the order writeToParcel writes them.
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
        "fietsers",
        "ebikers",
        "ploegen"
})

public class AbstractTourKlassement implements Parcelable {
    // Each list starts empty so the Parcel constructor can fill it in place. When the JSON omits a
    // key, the getter returns an empty list rather than null.
    @JsonProperty("fietsers")
    private List<BikerKlassement> fietsers = new ArrayList<>();
    @JsonProperty("ebikers")
    private List<BikerKlassement> ebikers = new ArrayList<>();
    @JsonProperty("ploegen")
    private List<PloegKlassement> ploegen = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public AbstractTourKlassement() {
    }

    protected AbstractTourKlassement(Parcel in) {
        // fietsers and ebikers share the BikerKlassement type. Reversing their order here or in
        // writeToParcel would swap the two rankings without raising any error.
        in.readTypedList(fietsers, BikerKlassement.CREATOR);
        in.readTypedList(ebikers, BikerKlassement.CREATOR);
        in.readTypedList(ploegen, PloegKlassement.CREATOR);
    }

    @JsonProperty("fietsers")
    public List<BikerKlassement> getFietsers() {
        return fietsers;
    }

    @JsonProperty("fietsers")
    public void setFietsers(List<BikerKlassement> fietsers) {
        this.fietsers = fietsers;
    }

    @JsonProperty("ebikers")
    public List<BikerKlassement> getEbikers() {
        return ebikers;
    }

    @JsonProperty("ebikers")
    public void setEbikers(List<BikerKlassement> ebikers) {
        this.ebikers = ebikers;
    }

    @JsonProperty("ploegen")
    public List<PloegKlassement> getPloegen() {
        return ploegen;
    }

    @JsonProperty("ploegen")
    public void setPloegen(List<PloegKlassement> ploegen) {
        this.ploegen = ploegen;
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
        dest.writeTypedList(fietsers);
        dest.writeTypedList(ebikers);
        dest.writeTypedList(ploegen);
    }
}
