/*
 * Concrete PloegLid built on AbstractPloeglid; it adds only the parcel CREATOR and constructors,
 * with parcel reading left to the superclass.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PloegLid extends AbstractPloeglid {
	
	public static final Parcelable.Creator<PloegLid> CREATOR = new Parcelable.Creator<PloegLid>()
	{
		public PloegLid createFromParcel(Parcel source) { 
			return new PloegLid(source); 
		}
		public PloegLid[] newArray(int size) { 
			return new PloegLid[size]; 
		}
	};
	
	public PloegLid(){
		
	}
	
	private PloegLid(Parcel source) {	
		super(source);
	}
	
}
