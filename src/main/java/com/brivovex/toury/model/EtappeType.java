/*
 * Concrete EtappeType built on AbstractEtappeType; it adds only the parcel CREATOR and
 * constructors, while the superclass constructor reads all parcel data.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EtappeType extends AbstractEtappeType {
	
	public static final Parcelable.Creator<EtappeType> CREATOR = new Parcelable.Creator<EtappeType>()
	{
		public EtappeType createFromParcel(Parcel source) { 
			return new EtappeType(source); 
		}
		public EtappeType[] newArray(int size) { 
			return new EtappeType[size]; 
		}
	};
	
	public EtappeType(){
		
	}
	
	private EtappeType(Parcel source) {		
		super(source);		
	}
	
}
