/*
 * Holds one player's account and profile as a bean that Jackson fills from JSON and writes back in
 * the declared key order, and that Android can pass between components as a Parcel. Jackson builds
 * it with the no-argument constructor and then calls the annotated setters. The protected Parcel
 * constructor rebuilds it, but this class declares no CREATOR, so only subclasses or this package
 * can reach it. writeToParcel and that constructor share one fixed field sequence, so any field
 * added must go into both at the same position. Null strings and dates are left out of JSON, while
 * primitive numbers and booleans are always written.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The player with the keys that sign requests; unknown JSON keys are kept in additionalProperties but not parcelled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "ploeg_id",
        "email",
        "password",
        "gebruikersnaam",
        "image_uri",
        "image_location",
        "age",
        "date_of_birth",
        "height",
        "weight",
        "postcodet",
        "postcodew",
        "bedrijf",
        "fietser",
        "geslacht",
        "public_key",
        "private_key",
        "confirmed",
        "needs_profile_update"
})
public class AbstractSpeler implements Parcelable {

    // Collects every JSON key that matches no named property, through setAdditionalProperty.
    // JsonIgnore keeps the map from being written as a nested object; the any-getter instead
    // spreads its entries beside the named keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // Primitive, so NON_NULL never drops it: an absent id reads as 0 and is written back as
    // "id":0.
    @JsonProperty("id")
    private int id;
    @JsonProperty("ploeg_id")
    private int ploegId;
    @JsonProperty("email")
    private String email;
    @JsonProperty("password")
    private String password;
    @JsonProperty("gebruikersnaam")
    private String gebruikersnaam;
    @JsonProperty("image_uri")
    private String imageURI;
    @JsonProperty("image_location")
    private String imageLocation;
    // Stored as sent and not worked out from dateOfBirth; the two values are set independently.
    @JsonProperty("age")
    private int age;
    // Read and written as a string of a four-digit year, month and day joined by hyphens. Any time
    // of day held in the Date is dropped on output, and Jackson's default time zone applies when
    // parsing.
    @JsonProperty("date_of_birth")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date dateOfBirth;
    @JsonProperty("height")
    private int height;
    @JsonProperty("weight")
    private int weight;
    @JsonProperty("postcodet")
    private String postcodet;
    @JsonProperty("postcodew")
    private String postcodew;
    @JsonProperty("bedrijf")
    private String bedrijf;
    @JsonProperty("fietser")
    private String fietser;
    @JsonProperty("geslacht")
    private String geslacht;
    @JsonProperty("public_key")
    private String publicKey;
    @JsonProperty("private_key")
    private String privateKey;
    @JsonProperty("confirmed")
    private boolean confirmed;
    @JsonProperty("needs_profile_update")
    private boolean needsProfileUpdate;

    // Jackson's entry point: it creates the empty object here and then fills each key present in
    // the JSON through the setters below.
    public AbstractSpeler() {
    }

    // Read in the order writeToParcel writes.
    protected AbstractSpeler(Parcel in) {
        // Each read must match the type of the write at the same position in writeToParcel, or
        // every later field is read from the wrong bytes.
        id = in.readInt();
        ploegId = in.readInt();
        email = in.readString();
        password = in.readString();
        gebruikersnaam = in.readString();
        imageURI = in.readString();
        imageLocation = in.readString();
        age = in.readInt();
        // writeToParcel stores the date as milliseconds since the epoch, or -1 for no date, so -1
        // is turned back into null here.
        long dateOfBirthTime = in.readLong();
        dateOfBirth = dateOfBirthTime == -1 ? null : new Date(dateOfBirthTime);
        height = in.readInt();
        weight = in.readInt();
        postcodet = in.readString();
        postcodew = in.readString();
        bedrijf = in.readString();
        fietser = in.readString();
        geslacht = in.readString();
        publicKey = in.readString();
        privateKey = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any value other than 1 reads as
        // false.
        confirmed = in.readInt() == 1;
        needsProfileUpdate = in.readInt() == 1;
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

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    @JsonProperty("gebruikersnaam")
    public String getGebruikersnaam() {
        return gebruikersnaam;
    }

    @JsonProperty("gebruikersnaam")
    public void setGebruikersnaam(String gebruikersnaam) {
        this.gebruikersnaam = gebruikersnaam;
    }

    @JsonProperty("image_uri")
    public String getImageURI() {
        return imageURI;
    }

    @JsonProperty("image_uri")
    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    @JsonProperty("image_location")
    public String getImageLocation() {
        return imageLocation;
    }

    @JsonProperty("image_location")
    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    @JsonProperty("age")
    public int getAge() {
        return age;
    }

    @JsonProperty("age")
    public void setAge(int age) {
        this.age = age;
    }

    @JsonProperty("date_of_birth")
    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    @JsonProperty("date_of_birth")
    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @JsonProperty("height")
    public int getHeight() {
        return height;
    }

    @JsonProperty("height")
    public void setHeight(int height) {
        this.height = height;
    }

    @JsonProperty("weight")
    public int getWeight() {
        return weight;
    }

    @JsonProperty("weight")
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @JsonProperty("postcodet")
    public String getPostcodet() {
        return postcodet;
    }

    @JsonProperty("postcodet")
    public void setPostcodet(String postcodet) {
        this.postcodet = postcodet;
    }

    @JsonProperty("postcodew")
    public String getPostcodew() {
        return postcodew;
    }

    @JsonProperty("postcodew")
    public void setPostcodew(String postcodew) {
        this.postcodew = postcodew;
    }

    @JsonProperty("bedrijf")
    public String getBedrijf() {
        return bedrijf;
    }

    @JsonProperty("bedrijf")
    public void setBedrijf(String bedrijf) {
        this.bedrijf = bedrijf;
    }

    @JsonProperty("fietser")
    public String getFietser() {
        return fietser;
    }

    @JsonProperty("fietser")
    public void setFietser(String fietser) {
        this.fietser = fietser;
    }

    @JsonProperty("geslacht")
    public String getGeslacht() {
        return geslacht;
    }

    @JsonProperty("geslacht")
    public void setGeslacht(String geslacht) {
        this.geslacht = geslacht;
    }

    // The bean name says public while the annotation binds it to the public_key key; Jackson uses
    // the annotation, so renaming this method does not change the JSON.
    @JsonProperty("public_key")
    public String getPublic() {
        return publicKey;
    }

    @JsonProperty("public_key")
    public void setPublic(String publicKey) {
        this.publicKey = publicKey;
    }

    @JsonProperty("private_key")
    public String getPrivate() {
        return privateKey;
    }

    @JsonProperty("private_key")
    public void setPrivate(String privateKey) {
        this.privateKey = privateKey;
    }

    @JsonProperty("confirmed")
    public boolean isConfirmed() {
        return confirmed;
    }

    @JsonProperty("confirmed")
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @JsonProperty("needs_profile_update")
    public boolean isNeedsProfileUpdate() {
        return needsProfileUpdate;
    }

    @JsonProperty("needs_profile_update")
    public void setNeedsProfileUpdate(boolean needsProfileUpdate) {
        this.needsProfileUpdate = needsProfileUpdate;
    }

    // Returns the live map, not a copy, so entries a caller adds here are written out as extra
    // top-level keys on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unmatched key; a repeated key replaces the earlier value,
    // because HashMap.put overwrites.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // 0 means the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // The flags argument is unused; fields go out in the same order the Parcel constructor reads
    // them.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(ploegId);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(gebruikersnaam);
        dest.writeString(imageURI);
        dest.writeString(imageLocation);
        dest.writeInt(age);
        // A null date becomes -1, so no birth date writes -1 and reads back as null; a set date
        // writes its getTime() value.
        dest.writeLong(dateOfBirth != null ? dateOfBirth.getTime() : -1);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(postcodet);
        dest.writeString(postcodew);
        dest.writeString(bedrijf);
        dest.writeString(fietser);
        dest.writeString(geslacht);
        dest.writeString(publicKey);
        dest.writeString(privateKey);
        // true is written as 1 and false as 0, the values the constructor compares against.
        dest.writeInt(confirmed ? 1 : 0);
        dest.writeInt(needsProfileUpdate ? 1 : 0);
    }
}
