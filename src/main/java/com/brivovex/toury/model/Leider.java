/*
 * Concrete Leider built on AbstractLeider; it adds only the parcel CREATOR and constructors, with
 * parcel reading done by the superclass constructor.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Leider extends AbstractLeider{
	
	public static final Parcelable.Creator<Leider> CREATOR = new Parcelable.Creator<Leider>()
	{
		public Leider createFromParcel(Parcel source) { 
			return new Leider(source); 
		}
		public Leider[] newArray(int size) { 
			return new Leider[size]; 
		}
	};
	
	public Leider(){		
	}
	
	private Leider(Parcel source) {		
		super(source);
	}
}
