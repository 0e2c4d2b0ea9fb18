/*
 * Concrete Ploeg built on AbstractPloeg; it adds only the parcel CREATOR and constructors, and the
 * superclass reads the parcel.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ploeg extends AbstractPloeg {
	
	public static final Parcelable.Creator<Ploeg> CREATOR = new Parcelable.Creator<Ploeg>()
	{
		public Ploeg createFromParcel(Parcel source) { 
			return new Ploeg(source); 
		}
		public Ploeg[] newArray(int size) { 
			return new Ploeg[size]; 
		}
	};
	
	public Ploeg(){
		
	}
	
	private Ploeg(Parcel source) {	
		super(source);		
	}
	
}
