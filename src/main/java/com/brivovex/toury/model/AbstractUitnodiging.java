/*
 * Holds one invitation, made of an id, a team id and an email, as a bean for Jackson JSON binding
 * and Android parcelling. The protected Parcel constructor reads back exactly what writeToParcel
 * writes. This class declares no CREATOR, so that constructor is reached only from subclasses or
 * this package.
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
 * An invitation to a team; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "ploeg_id",
        "email"
})
public class AbstractUitnodiging implements Parcelable {

    // Holds unmatched JSON keys; JsonIgnore keeps the field itself out of the output, while the
    // any-getter writes its entries.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("id")
    private int id;
    // An int, so an invitation without ploeg_id reads as 0 and NON_NULL still writes it.
    @JsonProperty("ploeg_id")
    private int ploegId;
    @JsonProperty("email")
    private String email;

    public AbstractUitnodiging() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractUitnodiging(Parcel in) {
        // Two ints then a string, the same order writeToParcel uses.
        id = in.readInt();
        ploegId = in.readInt();
        email = in.readString();
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("ploeg_id")
    public int getPloegId() {
        return ploegId;
    }

    @JsonProperty("ploeg_id")
    public void setPloegId(int ploegId) {
        this.ploegId = ploegId;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    // Returns the live map, so a caller's edits show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each unknown key; a duplicate key keeps only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // flags is ignored; only the three named fields are written.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(ploegId);
        dest.writeString(email);
    }
}
