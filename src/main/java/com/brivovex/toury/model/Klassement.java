/*
 * Concrete Klassement built on AbstractKlassement; it adds only the parcel CREATOR and
 * constructors, and the superclass constructor does all reading from the parcel.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Klassement extends AbstractKlassement {
	
	public static final Parcelable.Creator<Klassement> CREATOR = new Parcelable.Creator<Klassement>()
	{
		public Klassement createFromParcel(Parcel source) { 
			return new Klassement(source); 
		}
		public Klassement[] newArray(int size) { 
			return new Klassement[size]; 
		}
	};
	
	public Klassement(){		
	}
	
	private Klassement(Parcel source) {		
		super(source);			
	}
}
