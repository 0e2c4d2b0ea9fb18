package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Concrete parcelable type. All fields and their parcel order are handled by AbstractRide.
 */
public class Ride extends AbstractRide {

	public static final Parcelable.Creator<Ride> CREATOR = new Parcelable.Creator<Ride>()
	{
		public Ride createFromParcel(Parcel source) {
			return new Ride(source);
		}
		public Ride[] newArray(int size) {
			return new Ride[size];
		}
	};

	/**
	 * Empty constructor for Jackson.
	 */
	public Ride(){

	}

	/**
	 * Used only by CREATOR.
	 */
	private Ride(Parcel source) {
		super(source);
	}

	/**
	 * The speed in km/h: m/s times 3.6.
	 */
	public double getSnelheidKM(){
		// For example, 10 m/s gives 36.0 km/h.
		return getSnelheid() * 3.6;
	}

}
