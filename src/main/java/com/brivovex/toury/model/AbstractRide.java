/*
 * Holds one ride record with seventeen JSON-mapped fields: numeric ids, afstand and snelheid as
 * doubles, several text fields, unixtimestamp as a long and a nested Etappe. Jackson fills and
 * reads it through the annotated accessors and keeps unknown keys in additionalProperties. Because
 * of NON_NULL, only null reference fields are left out. The Parcel constructor and writeToParcel
 * move the seventeen typed fields in one shared order, with the nested Etappe last.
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
 * Sets the key order when Jackson writes this object. Reading accepts the keys in any order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "speler_id",
        "etappe_id",
        "afstand",
        "tijd",
        "snelheid",
        "calorie",
        "score",
        "datum",
        "unixtimestamp",
        "werkdag",
        "spits",
        "frequentie",
        "GPS_Data",
        "posted",
        "tweeted",
        "etappe"
})
public class AbstractRide implements Parcelable
{
    // Collects any JSON key not listed below. It is left out of the Parcel, so these entries are
    // gone after parceling.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // id, spelerId and etappeId are plain ints. Missing keys leave them at 0, and NON_NULL still
    // writes them because primitives are never null.
    @JsonProperty("id")
    private int id;
    @JsonProperty("speler_id")
    private int spelerId;
    @JsonProperty("etappe_id")
    private int etappeId;
    @JsonProperty("afstand")
    private double afstand;
    // tijd, datum, werkdag, spits, posted and tweeted are kept as raw strings, with no parsing or
    // format check here.
    @JsonProperty("tijd")
    private String tijd;
    @JsonProperty("snelheid")
    private double snelheid;
    @JsonProperty("calorie")
    private int calorie;
    @JsonProperty("score")
    private int score;
    @JsonProperty("datum")
    private String datum;
    // Stored as a long, so values above the int limit of 2147483647 survive both JSON and the
    // Parcel, which uses readLong and writeLong for it.
    @JsonProperty("unixtimestamp")
    private long unixtimestamp;
    @JsonProperty("werkdag")
    private String werkdag;
    @JsonProperty("spits")
    private String spits;
    @JsonProperty("frequentie")
    private int frequentie;
    // The field name begins with capitals, so the annotation fixes the JSON key to exactly
    // GPS_Data.
    @JsonProperty("GPS_Data")
    private String GPSData;
    @JsonProperty("posted")
    private String posted;
    @JsonProperty("tweeted")
    private String tweeted;
    // Nested object that Jackson binds from the etappe key and the Parcel carries as a Parcelable.
    @JsonProperty("etappe")
    private Etappe etappe;

    // Jackson needs this no-argument constructor. Primitives start at 0 and references at null.
    public AbstractRide() {}

    // Reads in the same order and with the same types that writeToParcel writes: int, int, int,
    // double, string, double, int, int, string, long, string, string, int, string, string, string,
    // then the Etappe. Reading one type out of turn, such as readInt where a double was written,
    // shifts every later value.
    protected AbstractRide(Parcel in) {
        id = in.readInt();
        spelerId = in.readInt();
        etappeId = in.readInt();
        // afstand and snelheid go through readDouble, so their fractions survive. calorie, score
        // and frequentie are whole ints.
        afstand = in.readDouble();
        tijd = in.readString();
        snelheid = in.readDouble();
        calorie = in.readInt();
        score = in.readInt();
        datum = in.readString();
        unixtimestamp = in.readLong();
        werkdag = in.readString();
        spits = in.readString();
        frequentie = in.readInt();
        GPSData = in.readString();
        posted = in.readString();
        tweeted = in.readString();
        // Passes Etappe's class loader so the nested Parcelable class can be found. A null written
        // by writeParcelable reads back as null.
        etappe = in.readParcelable(Etappe.class.getClassLoader());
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
     * The spelerId
     */
    @JsonProperty("speler_id")
    public int getSpelerId() {
        return spelerId;
    }

    /**
     * 
     * @param spelerId
     * The speler_id
     */
    @JsonProperty("speler_id")
    public void setSpelerId(int spelerId) {
        this.spelerId = spelerId;
    }

    /**
     * 
     * @return
     * The etappeId
     */
    @JsonProperty("etappe_id")
    public int getEtappeId() {
        return etappeId;
    }

    /**
     * 
     * @param etappeId
     * The etappe_id
     */
    @JsonProperty("etappe_id")
    public void setEtappeId(int etappeId) {
        this.etappeId = etappeId;
    }

    /**
     * 
     * @return
     * The afstand
     */
    @JsonProperty("afstand")
    public double getAfstand() {
        return afstand;
    }

    /**
     * 
     * @param afstand
     * The afstand
     */
    @JsonProperty("afstand")
    public void setAfstand(double afstand) {
        this.afstand = afstand;
    }

    /**
     * 
     * @return
     * The tijd
     */
    @JsonProperty("tijd")
    public String getTijd() {
        return tijd;
    }

    /**
     * 
     * @param tijd
     * The tijd
     */
    @JsonProperty("tijd")
    public void setTijd(String tijd) {
        this.tijd = tijd;
    }

    /**
     * 
     * @return
     * The snelheid
     */
    @JsonProperty("snelheid")
    public double getSnelheid() {
        return snelheid;
    }

    /**
     * 
     * @param snelheid
     * The snelheid
     */
    @JsonProperty("snelheid")
    public void setSnelheid(double snelheid) {
        this.snelheid = snelheid;
    }

    /**
     * 
     * @return
     * The calorie
     */
    @JsonProperty("calorie")
    public int getCalorie() {
        return calorie;
    }

    /**
     * 
     * @param calorie
     * The calorie
     */
    @JsonProperty("calorie")
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    /**
     * 
     * @return
     * The score
     */
    @JsonProperty("score")
    public int getScore() {
        return score;
    }

    /**
     * 
     * @param score
     * The score
     */
    @JsonProperty("score")
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 
     * @return
     * The datum
     */
    @JsonProperty("datum")
    public String getDatum() {
        return datum;
    }

    /**
     * 
     * @param datum
     * The datum
     */
    @JsonProperty("datum")
    public void setDatum(String datum) {
        this.datum = datum;
    }

    /**
     * 
     * @return
     * The unixtimestamp
     */
    @JsonProperty("unixtimestamp")
    public long getUnixtimestamp() {
        return unixtimestamp;
    }

    /**
     * 
     * @param unixtimestamp
     * The unixtimestamp
     */
    @JsonProperty("unixtimestamp")
    public void setUnixtimestamp(long unixtimestamp) {
        this.unixtimestamp = unixtimestamp;
    }

    /**
     * 
     * @return
     * The werkdag
     */
    @JsonProperty("werkdag")
    public String getWerkdag() {
        return werkdag;
    }

    /**
     * 
     * @param werkdag
     * The werkdag
     */
    @JsonProperty("werkdag")
    public void setWerkdag(String werkdag) {
        this.werkdag = werkdag;
    }

    /**
     * 
     * @return
     * The spits
     */
    @JsonProperty("spits")
    public String getSpits() {
        return spits;
    }

    /**
     * 
     * @param spits
     * The spits
     */
    @JsonProperty("spits")
    public void setSpits(String spits) {
        this.spits = spits;
    }

    /**
     * 
     * @return
     * The frequentie
     */
    @JsonProperty("frequentie")
    public int getFrequentie() {
        return frequentie;
    }

    /**
     * 
     * @param frequentie
     * The frequentie
     */
    @JsonProperty("frequentie")
    public void setFrequentie(int frequentie) {
        this.frequentie = frequentie;
    }

    /**
     * 
     * @return
     * The GPSData
     */
    @JsonProperty("GPS_Data")
    public String getGPSData() {
        return GPSData;
    }

    /**
     * 
     * @param GPSData
     * The GPS_Data
     */
    @JsonProperty("GPS_Data")
    public void setGPSData(String GPSData) {
        this.GPSData = GPSData;
    }

    /**
     * 
     * @return
     * The posted
     */
    @JsonProperty("posted")
    public String getPosted() {
        return posted;
    }

    /**
     * 
     * @param posted
     * The posted
     */
    @JsonProperty("posted")
    public void setPosted(String posted) {
        this.posted = posted;
    }

    /**
     * 
     * @return
     * The tweeted
     */
    @JsonProperty("tweeted")
    public String getTweeted() {
        return tweeted;
    }

    /**
     * 
     * @param tweeted
     * The tweeted
     */
    @JsonProperty("tweeted")
    public void setTweeted(String tweeted) {
        this.tweeted = tweeted;
    }

    /**
     * 
     * @return
     * The etappe
     */
    @JsonProperty("etappe")
    public Etappe getEtappe() {
        return etappe;
    }

    /**
     * 
     * @param etappe
     * The etappe
     */
    @JsonProperty("etappe")
    public void setEtappe(Etappe etappe) {
        this.etappe = etappe;
    }

    // Returns the backing map, so entries added here are written by Jackson as extra top-level
    // keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key keeps only the last value.
        this.additionalProperties.put(name, value);
    }

    // Returns 0 because nothing here holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must line up with a read in the Parcel constructor. A new field goes at
        // the same position in both.
        dest.writeInt(id);
        dest.writeInt(spelerId);
        dest.writeInt(etappeId);
        dest.writeDouble(afstand);
        // writeString accepts null, so null text fields round-trip as null.
        dest.writeString(tijd);
        dest.writeDouble(snelheid);
        dest.writeInt(calorie);
        dest.writeInt(score);
        dest.writeString(datum);
        dest.writeLong(unixtimestamp);
        dest.writeString(werkdag);
        dest.writeString(spits);
        dest.writeInt(frequentie);
        dest.writeString(GPSData);
        dest.writeString(posted);
        dest.writeString(tweeted);
        // etappe may be null, in which case writeParcelable stores a null marker that the
        // constructor reads back as null.
        dest.writeParcelable(etappe, 0);
    }
}
