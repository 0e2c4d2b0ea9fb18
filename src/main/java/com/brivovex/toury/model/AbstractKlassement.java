/*
 * Abstract holder for three SubKlassement objects under the JSON keys fietsers, ebikers and
 * ploegen, with Jackson binding and hand-written Parcel support. A concrete subclass is needed to
 * make an instance, and each nested object is written and read as a Parcelable in a fixed order.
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
        "fietsers",
        "ebikers",
        "ploegen"
})
public abstract class AbstractKlassement implements Parcelable
{

    // Keeps unknown JSON keys through Jackson, but they are not carried through a Parcel.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("fietsers")
    private SubKlassement fietsers;
    @JsonProperty("ebikers")
    private SubKlassement ebikers;
    @JsonProperty("ploegen")
    private SubKlassement ploegen;

    public AbstractKlassement() {}

    protected AbstractKlassement(Parcel in) {
        // Passes SubKlassement's class loader so the nested Parcelable class can be found. The
        // three reads follow the order of writeToParcel.
        fietsers = in.readParcelable(SubKlassement.class.getClassLoader());
        ebikers = in.readParcelable(SubKlassement.class.getClassLoader());
        ploegen = in.readParcelable(SubKlassement.class.getClassLoader());
    }

    @JsonProperty("fietsers")
    public SubKlassement getFietsers() {
        return fietsers;
    }

    @JsonProperty("fietsers")
    public void setFietsers(SubKlassement fietsers) {
        this.fietsers = fietsers;
    }

    @JsonProperty("ebikers")
    public SubKlassement getEBikers() {
        return ebikers;
    }

    @JsonProperty("ebikers")
    public void setEBikers(SubKlassement ebikers) {
        this.ebikers = ebikers;
    }

    @JsonProperty("ploegen")
    public SubKlassement getPloegen() {
        return ploegen;
    }

    @JsonProperty("ploegen")
    public void setPloegen(SubKlassement ploegen) {
        this.ploegen = ploegen;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // If a key repeats, only the last value is kept.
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
        // Each of the three may be null. writeParcelable records the null and readParcelable
        // returns null for it.
        dest.writeParcelable(fietsers, 0);
        dest.writeParcelable(ebikers, 0);
        dest.writeParcelable(ploegen, 0);
    }
}
