/*
 * Holds seven ride summary values, all primitives: average and top speed, total cycle time,
 * distance and calories, and euro and CO2 saved. Jackson maps them through the annotated
 * accessors, and a Parcel carries them in one fixed order. There is no catch-all map for unknown
 * keys, so they are not kept, and whether they cause an error depends on how the ObjectMapper is
 * configured.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL has no effect when writing, since every field is a primitive and is always written,
 * even at 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "average_speed",
        "top_speed",
        "total_cycle_time",
        "total_distance",
        "total_calories",
        "euro_saved",
        "co2_saved"
})
public class AbstractRideStatistics implements Parcelable {
    // averageSpeed, topSpeed, totalDistance and euroSaved are doubles. totalCycleTime,
    // totalCalories and co2Saved are ints and cannot hold a fractional part.
    @JsonProperty("average_speed")
    private double averageSpeed;
    @JsonProperty("top_speed")
    private double topSpeed;
    @JsonProperty("total_cycle_time")
    private int totalCycleTime;
    @JsonProperty("total_distance")
    private double totalDistance;
    @JsonProperty("total_calories")
    private int totalCalories;
    @JsonProperty("euro_saved")
    private double euroSaved;
    // Unlike euroSaved, co2Saved is an int and takes only whole numbers.
    @JsonProperty("co2_saved")
    private int co2Saved;

    /**
     * @return The averageSpeed
     */
    @JsonProperty("average_speed")
    public double getAverageSpeed() {
        return averageSpeed;
    }

    /**
     * @param averageSpeed The average_speed
     */
    @JsonProperty("average_speed")
    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    /**
     * @return The topSpeed
     */
    @JsonProperty("top_speed")
    public double getTopSpeed() {
        return topSpeed;
    }

    /**
     * @param topSpeed The top_speed
     */
    @JsonProperty("top_speed")
    public void setTopSpeed(double topSpeed) {
        this.topSpeed = topSpeed;
    }

    /**
     * @return The totalCycleTime
     */
    @JsonProperty("total_cycle_time")
    public int getTotalCycleTime() {
        return totalCycleTime;
    }

    /**
     * @param totalCycleTime The total_cycle_time
     */
    @JsonProperty("total_cycle_time")
    public void setTotalCycleTime(int totalCycleTime) {
        this.totalCycleTime = totalCycleTime;
    }

    /**
     * @return The totalDistance
     */
    @JsonProperty("total_distance")
    public double getTotalDistance() {
        return totalDistance;
    }

    /**
     * @param totalDistance The total_distance
     */
    @JsonProperty("total_distance")
    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * @return The totalCalories
     */
    @JsonProperty("total_calories")
    public int getTotalCalories() {
        return totalCalories;
    }

    /**
     * @param totalCalories The total_calories
     */
    @JsonProperty("total_calories")
    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    /**
     * @return The euroSaved
     */
    @JsonProperty("euro_saved")
    public double getEuroSaved() {
        return euroSaved;
    }

    /**
     * @param euroSaved The euro_saved
     */
    @JsonProperty("euro_saved")
    public void setEuroSaved(double euroSaved) {
        this.euroSaved = euroSaved;
    }

    /**
     * @return The co2Saved
     */
    @JsonProperty("co2_saved")
    public int getCo2Saved() {
        return co2Saved;
    }

    /**
     * @param co2Saved The co2_saved
     */
    @JsonProperty("co2_saved")
    public void setCo2Saved(int co2Saved) {
        this.co2Saved = co2Saved;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is double, double, int, double, int, double, int, and the Parcel constructor
        // must read the same sequence.
        dest.writeDouble(averageSpeed);
        dest.writeDouble(topSpeed);
        dest.writeInt(totalCycleTime);
        dest.writeDouble(totalDistance);
        dest.writeInt(totalCalories);
        dest.writeDouble(euroSaved);
        dest.writeInt(co2Saved);
    }

    // Jackson builds instances through this constructor, with all values starting at 0.
    public AbstractRideStatistics() {}

    // Matches writeToParcel field by field. For example, reading totalCycleTime before topSpeed
    // would take four bytes of the written double as the int and misalign every later read.
    protected AbstractRideStatistics(Parcel in) {
        averageSpeed = in.readDouble();
        topSpeed = in.readDouble();
        totalCycleTime = in.readInt();
        totalDistance = in.readDouble();
        totalCalories = in.readInt();
        euroSaved = in.readDouble();
        co2Saved = in.readInt();
    }
}
