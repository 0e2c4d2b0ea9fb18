/*
 * Holds one invite record with id, ploeg, ploegleden and uitnodiging, read from and written to
 * JSON by Jackson and passed between Android components as a Parcel. Unknown JSON keys go into
 * additionalProperties, and null strings are left out when serialising.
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
        "id",
        "ploeg",
        "ploegleden",
        "uitnodiging"
})
public class AbstractInvite implements Parcelable
{

    // Holds JSON keys that have no matching field. It is not parcelled, so it comes back empty
    // after a Parcel round trip.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("id")
    private int id;
    @JsonProperty("ploeg")
    private String ploeg;
    @JsonProperty("ploegleden")
    private int ploegleden;
    @JsonProperty("uitnodiging")
    private String uitnodiging;


    // No-argument constructor for Jackson. Fields start at 0 and null.
    public AbstractInvite() { }


    // Reads in the exact order writeToParcel writes: int, string, int, string. Reading them out of
    // turn would throw off every later read.
    protected AbstractInvite(Parcel in) {
        id = in.readInt();
        ploeg = in.readString();
        ploegleden = in.readInt();
        uitnodiging = in.readString();
    }

    /**
     * 
     * @return
     * The id
     */
    @JsonProperty("id")
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     * The id
     */
    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     * The ploeg
     */
    @JsonProperty("ploeg")
    public String getPloeg() {
        return ploeg;
    }

    /**
     * 
     * @param ploeg
     * The ploeg
     */
    @JsonProperty("ploeg")
    public void setPloeg(String ploeg) {
        this.ploeg = ploeg;
    }

    /**
     * 
     * @return
     * The ploegleden
     */
    @JsonProperty("ploegleden")
    public int getPloegleden() {
        return ploegleden;
    }

    /**
     * 
     * @param ploegleden
     * The ploegleden
     */
    @JsonProperty("ploegleden")
    public void setPloegleden(int ploegleden) {
        this.ploegleden = ploegleden;
    }

    /**
     * 
     * @return
     * The uitnodiging
     */
    @JsonProperty("uitnodiging")
    public String getUitnodiging() {
        return uitnodiging;
    }

    /**
     * 
     * @param uitnodiging
     * The uitnodiging
     */
    @JsonProperty("uitnodiging")
    public void setUitnodiging(String uitnodiging) {
        this.uitnodiging = uitnodiging;
    }

    // Returns the live map so Jackson can write its entries into the output object next to the
    // fixed keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value for the same key replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints are primitives and are always present. Either string may be null, which
        // writeString stores and readString returns as null.
        dest.writeInt(id);
        dest.writeString(ploeg);
        dest.writeInt(ploegleden);
        dest.writeString(uitnodiging);
    }
}
