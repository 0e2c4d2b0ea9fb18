/*
 * Saves a completed ride by POSTing its stage id, distance, time and the time since the ride ended
 * to "rit/add_rit", together with the authentication parameters.
 */
package com.brivovex.toury.api.request;

import com.brivovex.toury.api.response.SaveFinishedRideResponse;

import org.springframework.http.HttpMethod;

/**
 * 
 * Save a finished ride's data to the API
 * 
 * 
 */
public class SaveFinishedRideRequest extends BaseSpiceRequest<SaveFinishedRideResponse> {
	private int mEtappeId;
	/**
	 * The distance is a double, so fractional values are sent; its unit is whatever the caller
	 * passes.
	 */
	private double mAfstand;
	private int mTijd;
	/**
	 * Time between the end of the ride and this request, supplied by the caller and sent as
	 * elapsed_time_since_ride_finish.
	 */
	private int mElapsedTimeSinceRideFinish;

	public SaveFinishedRideRequest(int etappeId, double afstand, int tijd, int elapsedTimeSinceRideFinish) {
		super(SaveFinishedRideResponse.class);
		setHttpMethod(HttpMethod.POST);
		setEtappeId(etappeId);
		setAfstand(afstand);
		setTijd(tijd);
		setElapsedTimeSinceRideFinish(elapsedTimeSinceRideFinish);
	}

	public void setEtappeId(int etappeId) { mEtappeId = etappeId; }

	public int getEtappeId() { return mEtappeId; }

	public double getAfstand() { return mAfstand; }

	public void setAfstand(double afstand) { mAfstand = afstand; }

	public int getTijd() { return mTijd; }

	public void setTijd(int tijd) { mTijd = tijd; }
	
	public int getElapsedTimeSinceRideFinish() { return mElapsedTimeSinceRideFinish; }

	public void setElapsedTimeSinceRideFinish(int elapsedTimeSinceRideFinish) { mElapsedTimeSinceRideFinish = elapsedTimeSinceRideFinish; }

	@Override
	public String getRequestPath() {
		return "rit/add_rit";
	}

	@Override
	protected void applyParameters() {
		super.applyParameters();
		setAuthenticationParameters();
		// All four fields are always sent in this order after the authentication parameters, zeros
		// included; for example, etappeId 3, afstand 12.5, tijd 1800 and elapsed 60 become
		// etappe_id, afstand, tijd and elapsed_time_since_ride_finish with those values.
		addPostParameter("etappe_id", checkParameterValue(getEtappeId()));
		addPostParameter("afstand", checkParameterValue(getAfstand()));
		addPostParameter("tijd", checkParameterValue(getTijd()));
		addPostParameter("elapsed_time_since_ride_finish", checkParameterValue(getElapsedTimeSinceRideFinish()));
	}

}
