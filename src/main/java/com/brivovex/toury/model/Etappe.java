/*
 * Concrete Etappe built on AbstractEtappe; it adds only the parcel CREATOR and constructors, and
 * the superclass constructor reads every field.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Etappe extends AbstractEtappe {
	
	public static final Parcelable.Creator<Etappe> CREATOR = new Parcelable.Creator<Etappe>()
	{
		public Etappe createFromParcel(Parcel source) { 
			return new Etappe(source); 
		}
		public Etappe[] newArray(int size) { 
			return new Etappe[size]; 
		}
	};
	
	public Etappe(){
		
	}
	
	private Etappe(Parcel source) {	
		super(source);
	}
	
}
