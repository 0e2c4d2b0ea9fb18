package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RideStatistics extends AbstractRideStatistics {
	
	public static final Parcelable.Creator<RideStatistics> CREATOR = new Parcelable.Creator<RideStatistics>()
	{
		public RideStatistics createFromParcel(Parcel source) { 
			return new RideStatistics(source); 
		}
		public RideStatistics[] newArray(int size) { 
			return new RideStatistics[size]; 
		}
	};
	
	public RideStatistics(){
		
	}
	
	private RideStatistics(Parcel source) {		
		super(source);
	}

    /**
     * Average speed in meters per seconds.
     * @return Average speed in kilometers per hour
     */
	public double getAverageSpeedKM(){
		// Converts m/s to km/h with the factor 3.6. For example, 5 m/s gives 18 km/h.
		return (getAverageSpeed() * 3.6);
	}

    /**
     * Top speed in meters per seconds.
     * @return Top speed in kilometers per hour
     */
	public double getTopSpeedKM(){
		// Same conversion. For example, 10 m/s gives 36 km/h.
		return (getTopSpeed() * 3.6);
	}

}
