/*
 * Holds one jersey as a bean that Jackson reads from and writes to JSON in the declared key order,
 * and that can be flattened into a Parcel. Jackson uses the no-argument constructor plus the
 * setters. The protected Parcel constructor mirrors writeToParcel field by field; no CREATOR is
 * declared here, so it is reached only from subclasses or this package.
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

/**
 * A jersey with its explanation and points; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "naam",
        "image",
        "uitleg",
        "punten",
        "amount"
})
public class AbstractTrui implements Parcelable {

    // Filled by setAdditionalProperty for keys with no matching field, and written back through
    // getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("id")
    private int id;
    @JsonProperty("naam")
    private String naam;
    @JsonProperty("image")
    private String image;
    @JsonProperty("uitleg")
    private String uitleg;
    // punten and amount are ints, so NON_NULL never omits them and a missing key leaves 0.
    @JsonProperty("punten")
    private int punten;
    @JsonProperty("amount")
    private int amount;

    // Used by Jackson, which then fills the fields through the setters.
    public AbstractTrui() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractTrui(Parcel in) {
        // The order int, three strings, two ints must stay identical to writeToParcel, or later
        // fields read the wrong bytes.
        id = in.readInt();
        naam = in.readString();
        image = in.readString();
        uitleg = in.readString();
        punten = in.readInt();
        amount = in.readInt();
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("naam")
    public String getNaam() {
        return naam;
    }

    @JsonProperty("naam")
    public void setNaam(String naam) {
        this.naam = naam;
    }

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("uitleg")
    public String getUitleg() {
        return uitleg;
    }

    @JsonProperty("uitleg")
    public void setUitleg(String uitleg) {
        this.uitleg = uitleg;
    }

    @JsonProperty("punten")
    public int getPunten() {
        return punten;
    }

    @JsonProperty("punten")
    public void setPunten(int punten) {
        this.punten = punten;
    }

    @JsonProperty("amount")
    public int getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(int amount) {
        this.amount = amount;
    }

    // The live map is returned, so changes made by callers reach the next JSON output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // flags is not used; the write order is the one the Parcel constructor reads back.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(naam);
        dest.writeString(image);
        dest.writeString(uitleg);
        dest.writeInt(punten);
        dest.writeInt(amount);
    }
}
