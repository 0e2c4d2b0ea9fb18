/*
 * Holds one stage, made of an id, a name and a closed flag, as a bean for Jackson JSON binding and
 * Android parcelling. The private Parcel constructor and writeToParcel share a string, string, int
 * layout, and CREATOR rebuilds instances from a Parcel.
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
 * A stage on the map. Its id arrives as a string; closed marks a stage that can no longer be ridden.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "naam",
        "closed"
})
public class Stage implements Parcelable {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Kept as a String, so ids are parcelled as text, and a missing id is null and left out of the
    // output.
    @JsonProperty("id")
    private String id;
    @JsonProperty("naam")
    private String naam;
    // A missing closed key leaves false; NON_NULL still writes the flag because it is primitive.
    @JsonProperty("closed")
    private boolean closed;

    public Stage() {
    }

    // Read in the order writeToParcel writes.
    private Stage(Parcel in) {
        // Reads id and name, then the closed flag, in writeToParcel's order.
        id = in.readString();
        naam = in.readString();
        // The flag comes as an int; only 1 counts as closed.
        closed = in.readInt() == 1;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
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

    @JsonProperty("closed")
    public boolean isClosed() {
        return closed;
    }

    @JsonProperty("closed")
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unknown key; a repeated key keeps its last value.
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
        dest.writeString(id);
        dest.writeString(naam);
        // Writes 1 for closed and 0 otherwise, the values the constructor checks.
        dest.writeInt(closed ? 1 : 0);
    }

    // createFromParcel uses the private constructor; newArray only allocates.
    public static final Parcelable.Creator<Stage> CREATOR = new Parcelable.Creator<Stage>() {
        public Stage createFromParcel(Parcel source) {
            return new Stage(source);
        }

        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };
}
