package com.valrenex.tracker;

/**
 * Object used for tracking page views
 */
public class MBPageViewTrackerObject {
	/**
	 * The raw name from the caller, given to the screen validator.
	 */
	protected String screenName = null;
	/**
	 * Null until MBTracker sets it to "/android/" plus the validated name; only this value is
	 * sent.
	 */
	protected String screenNameForTracking = null;
	
	
	public MBPageViewTrackerObject(String viewName) {
		super();
		screenName = viewName;
	}
	
	public String getScreenName() {
		return screenName;
	}

	/**
	 * Sets the screen name, because this object is enhancable we will return
	 * the object to use inline method calls.
	 * 
	 * @param viewName
	 * @return
	 */
	public MBPageViewTrackerObject setScreenName(String viewName) {
		screenName = viewName;
		return this;
	}
	
	
	public String getScreenNameForTracking() {
		return screenNameForTracking;
	}

	/**
	 * Set the screen name for tracking.
	 * @param screenNameForTracking
	 * @see getScreenNameForTracking
	 * @return an object so inline calls can be made
	 */
	public MBPageViewTrackerObject setScreenNameForTracking(String screenNameForTracking) {
		this.screenNameForTracking = screenNameForTracking;
		return this;
	}
}
