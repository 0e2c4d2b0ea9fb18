package com.valrenex.tracker;

public interface IValidScreensForStatistics {
	/**
	 * 
	 * @param screenName Name of the screen that is being validated
	 * @return Name of the screen that needs to be tracked.
	 */
	public abstract String getScreenNameForTracking(String screenName);

}
