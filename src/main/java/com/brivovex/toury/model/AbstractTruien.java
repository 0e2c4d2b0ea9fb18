/*
 * Records an entry that links spelerId, truiId, etappeId and ritId, a datumUitgereikt string and a
 * nested Trui. Jackson maps the snake_case keys to the fields and sends unknown keys to the
 * additional-properties map. For Android, writeToParcel writes the five scalar fields and then the
 * nested Trui. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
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
        "speler_id",
        "trui_id",
        "datum_uitgereikt",
        "etappe_id",
        "rit_id",
        "trui"
})
public class AbstractTruien implements Parcelable {
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("trui_id")
    private int truiId;
    // Kept as the raw string from JSON; this class does no date parsing.
    @JsonProperty("datum_uitgereikt")
    private String datumUitgereikt;
    @JsonProperty("etappe_id")
    private int etappeId;
    @JsonProperty("rit_id")
    private int ritId;
    // A nested object that Jackson deserialises from the trui key and that is parcelled as a
    // Parcelable.
    @JsonProperty("trui")
    private Trui trui;

    public AbstractTruien() {
    }

    // The ints and the string are read in write order. datumUitgereikt sits between truiId and
    // etappeId, so moving it on only one side would misalign every int after it.
    protected AbstractTruien(Parcel in) {
        spelerId = in.readInt();
        truiId = in.readInt();
        datumUitgereikt = in.readString();
        etappeId = in.readInt();
        ritId = in.readInt();
        // Trui's class loader resolves the nested type. A null trui reads back as null.
        trui = in.readParcelable(Trui.class.getClassLoader());
    }

    @JsonProperty("speler_id")
    public int getSpelerId() {
        return spelerId;
    }

    @JsonProperty("speler_id")
    public void setSpelerId(int spelerId) {
        this.spelerId = spelerId;
    }

    @JsonProperty("trui_id")
    public int getTruiId() {
        return truiId;
    }

    @JsonProperty("trui_id")
    public void setTruiId(int truiId) {
        this.truiId = truiId;
    }

    @JsonProperty("datum_uitgereikt")
    public String getDatumUitgereikt() {
        return datumUitgereikt;
    }

    @JsonProperty("datum_uitgereikt")
    public void setDatumUitgereikt(String datumUitgereikt) {
        this.datumUitgereikt = datumUitgereikt;
    }

    @JsonProperty("etappe_id")
    public int getEtappeId() {
        return etappeId;
    }

    @JsonProperty("etappe_id")
    public void setEtappeId(int etappeId) {
        this.etappeId = etappeId;
    }

    @JsonProperty("rit_id")
    public int getRitId() {
        return ritId;
    }

    @JsonProperty("rit_id")
    public void setRitId(int ritId) {
        this.ritId = ritId;
    }

    @JsonProperty("trui")
    public Trui getTrui() {
        return trui;
    }

    @JsonProperty("trui")
    public void setTrui(Trui trui) {
        this.trui = trui;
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
        dest.writeInt(spelerId);
        dest.writeInt(truiId);
        dest.writeString(datumUitgereikt);
        dest.writeInt(etappeId);
        dest.writeInt(ritId);
        // Passes 0 rather than the incoming flags, so the nested Trui is written without the
        // caller's write flags.
        dest.writeParcelable(trui, 0);
    }

    // Android uses this Creator to rebuild an AbstractTruien from a Parcel and to allocate typed
    // arrays of it.
    public static final Creator<AbstractTruien> CREATOR = new Creator<AbstractTruien>() {
        @Override
        public AbstractTruien createFromParcel(Parcel in) {
            return new AbstractTruien(in);
        }

        @Override
        public AbstractTruien[] newArray(int size) {
            return new AbstractTruien[size];
        }
    };
}
