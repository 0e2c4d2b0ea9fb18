package com.valrenex.tracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is responsible for managing the different App Trackers ie. Analytics tracker
 * 
 * Use as follows: call the prepareTrackers() method to make sure that the trackers are set up
 * before the other methods are used.
 * 
 * Each call is passed on to every registered tracker.
 */
public class MBTracker {
	
	protected static final String TAG = "MBTracker";
	
	/**
	 * Initial value comes from a boolean resource; missing resource throws in the constructor.
	 */
	private boolean debug;

	/**
	 * The different tracker commands that can be executed
	 */
	protected enum TrackerCommand {
	    PAGE, // view for a page
	    EVENT,  // Event for a label
	    TRANSACTION,
	    START,
	    STOP; // Stop tracker handler
	}

	protected Context context = null;
	/**
	 * Null until prepareTrackers; every track, start and stop call throws NullPointerException
	 * before that.
	 */
	protected ArrayList<IMBAppTracker> mTrackers = null;

	protected IValidScreensForStatistics screenValidator = null;
	
	/**
	 * Starts empty, so an empty first screen name is never tracked.
	 */
	protected String lastScreenName = "";
	
	/**
	 * Singleton instance of the Tracker class
	 */
	private static MBTracker _instance;

	/**
	 * Constructor gets clearance from the singleton
	 * @param context
	 */
	private MBTracker(Context context) {
		this.context = context;
		debug = context.getResources().getBoolean(R.bool.mbtracker_debug);
	}
	
	/**
	 * Use this method to request an instance of this class. It will handle the rest when it comes
	 * to singleton
	 * 
	 * @return this instance
	 */
	public static synchronized MBTracker getInstance(Context context) {
		if (_instance == null) {
			// Only the first caller's context is kept; later contexts are ignored.
			_instance = new MBTracker(context);
		}
		return _instance;
	}

	/**
	 * Activate debug or inform
	 * @param flag true for debug output and false for just informative output
	 */
	public synchronized void setDebug(boolean flag){
		debug = flag;
		
		/*
		 * Also enable extern loggers
		 */
		if(mTrackers!=null) {
			final Iterator<IMBAppTracker> iterator = mTrackers.iterator();
			while (iterator.hasNext()) {
				iterator.next().setDebug(flag);
			}
		}
	}
	
	
	/**
	 * 
	 * Makes it able to use logic to check whether a certain screen should be tracked or not.
	 * 
	 * @param screenValidator
	 */
	public void setScreenValidator(IValidScreensForStatistics screenValidator) {
		this.screenValidator = screenValidator;
	}

	/**
	 * Creates the trackers.
	 * This method should be called before the other methods can be used
	 */
	public void prepareTrackers(){
		// Calling again replaces the list, dropping earlier trackers and their debug flags.
		mTrackers = new ArrayList<IMBAppTracker>();
		mTrackers.add(new MBGoogleTracker(context));
	}
	
	/**
	 * Wrapper method to be used by the clients to track page views
	 * it will form a TrackerObject and pass it on to the respective handlers
	 * @param pageName
	 */
	public void trackPageView(String pageName) {
		trackPageView(new MBPageViewTrackerObject(pageName), context, true);
	}
	
	/**
	 * Wrapper method to be used by the clients to track page views
	 * it will form a TrackerObject and pass it on to the respective handlers
	 * @param pageName
	 * @param forceValidatePageName
	 */
	public void trackPageView(String pageName, boolean forceValidatePageName) {
		trackPageView(new MBPageViewTrackerObject(pageName), context, forceValidatePageName);
	}
	

	public void trackPageView(MBPageViewTrackerObject pageViewObject, Context context) {
		trackPageView(pageViewObject, context, true);
	}
	
	public synchronized void trackPageView(MBPageViewTrackerObject pageViewObject, Context context, boolean forceValidatePageName) {		
		// Check if the tracker needs to be fired
		String screenNameToTrack="";
		if(forceValidatePageName) {
			// screenValidator must be set before this, otherwise this throws.
			screenNameToTrack = screenValidator.getScreenNameForTracking(pageViewObject.getScreenName());		
		} else {
			screenNameToTrack = pageViewObject.getScreenName();
		}

		//Only track if screenNameToTrack != null and screenNameToTrack isn't equal to the last screenname
		if(screenNameToTrack!=null && !screenNameToTrack.equalsIgnoreCase(lastScreenName)) {
			// Fire tracker on each registered listener
			Iterator<IMBAppTracker> iterator = mTrackers.iterator();
			while (iterator.hasNext()) {
				IMBAppTracker t;
				t = iterator.next();
				try {
					// Set for every tracker although it is the same value each loop.
					pageViewObject.setScreenNameForTracking("/android/"+screenNameToTrack);
					t.trackPageView(pageViewObject, context);
					//Set lastScreenName to track more
					lastScreenName = screenNameToTrack;
					if(debug){Log.d(TAG, screenNameToTrack);}
				} catch (Exception e) {logException(e);}
			}
		}		
	}
	
	/**
	 * Submit an event to the different handlers
	 * @param eventTrackerObject
	 */
	public synchronized void trackEvent(MBEventTrackerObject eventTrackerObject) {
		Iterator<IMBAppTracker> iterator = mTrackers.iterator();
		while (iterator.hasNext()) {
			try{
				iterator.next().trackEvent(eventTrackerObject, context);
			} catch (Exception e){logException(e);}
		}
	}
	
	public synchronized void trackTransaction(MBTransactionTrackerObject transactionTrackerObject, Context context) {
		if(debug){Log.d(TAG, "Track transaction amount:"+transactionTrackerObject.getOrderAmount());}
		Iterator<IMBAppTracker> iterator = mTrackers.iterator();
		while (iterator.hasNext()) {
			try{
				iterator.next().trackTransaction(transactionTrackerObject, context);
			} catch (Exception e){logException(e);}
		}
	}

	/**
	 * Switch to stop the tracker. Should be called in the onStop() in the Activity.
	 */
	public synchronized void stopTracker() {
		// Fire tracker close on each listener
		Iterator<IMBAppTracker> iterator = mTrackers.iterator();
		while (iterator.hasNext()) {
			try {
				iterator.next().stopTracker(context);
			} catch (Exception e){logException(e);}
		}
	}

	/**
	 * Switch to start the tracker.
	 * 
	 * should be called with a screen is invoked on the onStart() method at the activity.
	 */
	public synchronized void startTracker() {
		// Fire tracker start on each listener
		Iterator<IMBAppTracker> iterator = mTrackers.iterator();
		while (iterator.hasNext()) {
			IMBAppTracker tracker = iterator.next();
			// Only start skips null entries; the other loops would throw on one, caught per
			// tracker.
			if (tracker != null) {
				try {
					tracker.startTracker(context);
				} catch (Exception e){
					if(debug){
						Log.e(TAG, e.toString());
					}
				}
			}
		}	
	}

	/**
	 * Used to output exception messages
	 * 
	 * Only outputs when debug is set to true
	 * 
	 * @param exception - the exception thrown
	 */
	private void logException(Exception exception){
		if(debug){
			Log.d(TAG, exception.toString());
		}
	}
}
