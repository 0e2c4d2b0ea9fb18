/*
 * Groups ride statistics for the current tour and overall, a ride count and a list of jerseys;
 * Jackson binds them from JSON and they are flattened into an Android Parcel. The Parcel
 * constructor reads the four mapped fields in the same order writeToParcel writes them, so the two
 * must change together. Unknown JSON keys collect in the additional-properties map, which is not
 * written to the Parcel.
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
        "statistics_current_tour",
        "statistics_overall",
        "number_of_rides",
        "jerseys"
})
public class AbstractStatistieken implements Parcelable {
    // Initialised empty so that readTypedList in the Parcel constructor has a list to fill, and
    // the getter returns an empty list when the JSON omits jerseys.
    @JsonProperty("jerseys")
    private List<Trui> jerseys = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("statistics_current_tour")
    private RideStatistics currentTourStatistics;
    @JsonProperty("statistics_overall")
    private RideStatistics overallStatistics;
    @JsonProperty("number_of_rides")
    private int numberOfRides;

    public AbstractStatistieken() {
    }

    // Protected, so only this class, its package or a subclass can rebuild from a Parcel. Either
    // statistics object comes back null if it was written as null.
    protected AbstractStatistieken(Parcel in) {
        currentTourStatistics = in.readParcelable(RideStatistics.class.getClassLoader());
        overallStatistics = in.readParcelable(RideStatistics.class.getClassLoader());
        numberOfRides = in.readInt();
        // Jerseys come last in the stream because writeToParcel writes them last.
        in.readTypedList(jerseys, Trui.CREATOR);
    }

    @JsonProperty("number_of_rides")
    public int getNumberOfRides() {
        return numberOfRides;
    }

    @JsonProperty("number_of_rides")
    public void setNumberOfRides(int numberOfRides) {
        this.numberOfRides = numberOfRides;
    }

    @JsonProperty("jerseys")
    public List<Trui> getJerseys() {
        return jerseys;
    }

    @JsonProperty("jerseys")
    public void setJerseys(List<Trui> jerseys) {
        this.jerseys = jerseys;
    }

    @JsonProperty("statistics_current_tour")
    public RideStatistics getCurrentTourStatistics() {
        return currentTourStatistics;
    }

    @JsonProperty("statistics_current_tour")
    public void setCurrentTourStatistics(RideStatistics currentTourStatistics) {
        this.currentTourStatistics = currentTourStatistics;
    }

    @JsonProperty("statistics_overall")
    public RideStatistics getOverallStatistics() {
        return overallStatistics;
    }

    @JsonProperty("statistics_overall")
    public void setOverallStatistics(RideStatistics overallStatistics) {
        this.overallStatistics = overallStatistics;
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
        // This order is the contract with the Parcel constructor: current tour, then overall, then
        // count, then jerseys.
        dest.writeParcelable(currentTourStatistics, flags);
        dest.writeParcelable(overallStatistics, flags);
        dest.writeInt(numberOfRides);
        dest.writeTypedList(jerseys);
    }
}
