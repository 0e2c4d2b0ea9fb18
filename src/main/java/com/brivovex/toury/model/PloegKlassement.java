/*
 * Concrete PloegKlassement built on AbstractPloegKlassement; it adds only the parcel CREATOR and
 * constructors, leaving every field and all parcel reading to the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PloegKlassement extends AbstractPloegKlassement {
	
	public static final Parcelable.Creator<PloegKlassement> CREATOR = new Parcelable.Creator<PloegKlassement>()
	{
		public PloegKlassement createFromParcel(Parcel source) { 
			return new PloegKlassement(source); 
		}
		public PloegKlassement[] newArray(int size) { 
			return new PloegKlassement[size]; 
		}
	};
	
	public PloegKlassement(){
		
	}
	
	private PloegKlassement(Parcel source) {	
		super(source);
	}
	
}
