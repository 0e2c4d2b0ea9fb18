package com.valrenex.tracker;

import android.content.Context;

/**
 * Holds the debug flag and context shared by concrete trackers; debug starts false.
 */
abstract class AbstractMBAppTracker implements IMBAppTracker {
	
	public static final String GOOGLE_ANALYTICS_TRACKER="GA";
	
	// Thse tracker types are used for the different available trackers for Google Analytics
	public enum TrackerType {
	    /**
	     * Used for page views and events.
	     */
	    APP_TRACKER, // Tracker used for app measurements
	    /**
	     * No tracker is created for this type; getTracker returns null for it.
	     */
	    GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER; // Tracker used for ecommerce tracking
	}

	protected boolean debug;
    protected Context trackerContext = null;

    public AbstractMBAppTracker(Context context) {
    	debug = false;
    	trackerContext = context;
    }
    
    /** 
     * Flag indicating if verbose logging should be used
     * @param flag true for debug logging and false for info logging only
     */
    @Override
	public void setDebug(boolean flag) {
        debug = flag;
    }
}
