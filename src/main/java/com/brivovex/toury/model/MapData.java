/*
 * Adds to AbstractMapData a lookup of where the current stage sits in the stage list.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapData extends AbstractMapData {
	
	public static final Parcelable.Creator<MapData> CREATOR = new Parcelable.Creator<MapData>()
	{
		public MapData createFromParcel(Parcel source) { 
			return new MapData(source); 
		}
		public MapData[] newArray(int size) { 
			return new MapData[size]; 
		}
	};
	
	public MapData(){
		
	}
	
	private MapData(Parcel source) {	
		super(source);
	}
	
	/**
	 * Gives the list index of the stage whose parsed id equals the current stage's id, else -1;
	 * stages with ids "5", "7", "9" and current id 7 give 1.
	 */
	public int getWeekNumber(){
		int result = -1;
		
		if(getCurrentStage() != null){
			int week = getCurrentStage().getId();
			
			for(int i = 0; i < getStages().size(); i++){				
				Stage stage = (Stage) getStages().get(i);
				
				if(Integer.parseInt(stage.getId()) == week){
					result = i;
					break;
				}
				
			}
		}
		
		return result;
	}
}
