/*
 * Adds to AbstractRankingPlayer a display form of the player's rank, shown as a dash when the
 * score is zero or cannot be converted.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingPlayer extends AbstractRankingPlayer implements Parcelable {
	
	public static final Parcelable.Creator<RankingPlayer> CREATOR = new Parcelable.Creator<RankingPlayer>()
	{
		public RankingPlayer createFromParcel(Parcel source) { 
			return new RankingPlayer(source); 
		}
		public RankingPlayer[] newArray(int size) { 
			return new RankingPlayer[size]; 
		}
	};
	
	public RankingPlayer(){
		
	}
	
	private RankingPlayer(Parcel source) {		
		super(source);			
	}

	/**
	 * Builds "3." from rank 3; a score of "0", or one whose conversion throws, turns the result
	 * into "-".
	 */
	public String getRanking(){
		String result= String.format("%d.", this.getRank());
		
		try{
			int punten = Integer.valueOf(this.getScore());
			if(punten == 0)
				result = "-";
		}
		catch(Exception ex){
			result = "-";
		}	
		
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		
	}
	
}
