package com.valrenex.tracker;

/**
 * This Interface need to be implemented in Activities and fragments who wants to
 * provide Google Analytics with statistics
 */
public interface IMBTracking {
	/**
	 * Name reported for the implementing screen.
	 */
	public abstract String getTrackingPageName();

}
