package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Concrete parcelable type. All fields and their parcel order are handled by AbstractInvite.
 */
public class Invite extends AbstractInvite {

	/**
	 * Android looks up CREATOR on the concrete class, so it is declared here even though
	 * AbstractInvite does all the field reading.
	 */
	public static final Parcelable.Creator<Invite> CREATOR = new Parcelable.Creator<Invite>()
	{
		public Invite createFromParcel(Parcel source) {
			return new Invite(source);
		}
		public Invite[] newArray(int size) {
			return new Invite[size];
		}
	};

	public Invite(){

	}

	/**
	 * Used only by CREATOR.
	 */
	private Invite(Parcel source) {
		super(source);
	}

}
