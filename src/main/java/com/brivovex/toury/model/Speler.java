/*
 * Adds to AbstractSpeler a copy method that builds a new Speler field by field through getter and
 * setter pairs, then replays the extra JSON properties onto it.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

public class Speler extends AbstractSpeler{
	
	public static final Parcelable.Creator<Speler> CREATOR = new Parcelable.Creator<Speler>()
	{
		public Speler createFromParcel(Parcel source) { 
			return new Speler(source); 
		}
		public Speler[] newArray(int size) { 
			return new Speler[size]; 
		}
	};
	
	public Speler(){
		
	}
	
	private Speler(Parcel source) {			
		super(source);
	}

	/**
	 * Each field set here must be extended when AbstractSpeler gains one, or the copy will lose
	 * it; the password is carried over too.
	 */
	public Speler copy(){
		
		Speler speler = new Speler();
		
		speler.setId(this.getId());
		speler.setPloegId(this.getPloegId());
		speler.setEmail(this.getEmail());
		speler.setPassword(this.getPassword());
		
		speler.setGebruikersnaam(this.getGebruikersnaam());
		speler.setImageURI(this.getImageURI());
		speler.setImageLocation(this.getImageLocation());
		
		speler.setAge(this.getAge());
		speler.setDateOfBirth(this.getDateOfBirth());
		speler.setHeight(this.getHeight());
		speler.setWeight(this.getWeight());
		
		speler.setPostcodet(this.getPostcodet());
		speler.setPostcodew(this.getPostcodew());

		speler.setBedrijf(this.getBedrijf());
		speler.setFietser(this.getFietser());
		speler.setGeslacht(this.getGeslacht());
		
		speler.setPublic(this.getPublic());
        speler.setPrivate(this.getPrivate());

        speler.setConfirmed(this.isConfirmed());
        speler.setNeedsProfileUpdate(this.isNeedsProfileUpdate());

		// Raw Map and Iterator types are used, so each key is cast to String before
		// setAdditionalProperty adds it to the new object's properties.
		Map additionalProperties = this.getAdditionalProperties();

		Iterator it = additionalProperties.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry property = (Map.Entry)it.next();

			speler.setAdditionalProperty(((String) property.getKey()), property.getValue());
		}

		return speler;
	}
	
}
