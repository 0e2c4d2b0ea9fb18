package com.valrenex.tracker;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains the Google Analytics implementation of the app tracker
 */
public class MBGoogleTracker extends AbstractMBAppTracker implements
		IMBAppTracker {
	
	protected static final String TAG = "MBGoogleTracker";

	/**
	 * Starts not yet matched by a stop. All track calls are dropped while it is 0, as it starts; a
	 * screen's start may come before the stop of the screen it follows.
	 */
	protected int trackerStarts = 0;

	//region GA variables
	/**
	 * Map with different GA tracking services.
	 *  - App tracker used for page view and event tracking
	 *  - Global tracker is not implemented
	 *  - Ecommerce tracker used for ecommerce tracking 
	 */
	protected HashMap<TrackerType,Tracker> mGoogleTrackers = new HashMap<TrackerType,Tracker>();
	
	/**
	 * Read from resources on every first tracker creation; missing resource means hits are sent
	 * normally.
	 */
	protected boolean dryRun = false;	
	
	
	/**
	 * Possible values:
	 * verbose
	 * info
	 * warning
	 * error
	 */
	protected LogLevelEnum logLevelEnum = LogLevelEnum.WARNING;
	
	
	/**
	 * The session timeout in seconds.
	 */
	protected int sessionTO = 30;
	//endregion
	
    /**
	 * Possible values for the logLevelEnum
	 */
	private enum LogLevelEnum {
		ERROR("error"),
		WARNING("warning"),
		INFO("info"),
		VERBOSE("verbose");

		private String logLevelString;
		/**
		 * Filled in the static block once all constants exist; fromName returns null for unknown
		 * strings.
		 */
		private static Map<String, LogLevelEnum> nameToEnumMapping = new HashMap<String, LogLevelEnum>();
		static
		{
			for(LogLevelEnum logLevelEnum: LogLevelEnum.values()) {
				nameToEnumMapping.put(logLevelEnum.logLevelString, logLevelEnum);
			}
		}

		LogLevelEnum(String logLevelString)
		{
			this.logLevelString = logLevelString;
		}

		public static LogLevelEnum fromName(String logLevelString)
		{
			return nameToEnumMapping.get(logLevelString);
		}
	}
	
	public MBGoogleTracker(Context context) {
		super(context);
		
		trackerStarts = 0;

    }
	
    /**
     * Creates and caches one tracker per type; analytics settings are only applied when a type is
     * first requested.
     */
    protected Tracker getTracker(TrackerType trackerName, Context context) {
        if (!mGoogleTrackers.containsKey(trackerName)) {
        	Tracker t = null;        	
        	
			Resources resource = context.getResources();
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

			//Config settings Analytics			
			try {
				dryRun = resource.getBoolean(R.bool.ga_dryRun);
			} catch (Resources.NotFoundException e) {
				// We can ignore this error, cause when Dry run isn't set, so he actually did send normally
				dryRun = false;
				
				// Not logging this as an error for the client logging
			}
			analytics.setDryRun(dryRun);
			
			int logLevel = 0;
			try {
				logLevelEnum = LogLevelEnum.fromName(resource.getString(R.string.ga_logLevel));
			} catch (Resources.NotFoundException e) {
				// Unable to find the given logLevel
				logLevelEnum = LogLevelEnum.WARNING;
				
				// Not logging this as an error for the client logging
			}
			// An unknown log level name falls back to WARNING as well.
			if (logLevelEnum == null) {
				logLevelEnum = LogLevelEnum.WARNING;
			}
			
			switch (logLevelEnum) {
				case ERROR:
					logLevel = Logger.LogLevel.ERROR;
					break;
				case INFO:
					logLevel = Logger.LogLevel.INFO;
					break;
				case VERBOSE:
					logLevel = Logger.LogLevel.VERBOSE;
					break;
				case WARNING:
				default:
					logLevel = Logger.LogLevel.WARNING;
					break;
			}
			// Shared GoogleAnalytics logger, so the last configured level applies to all trackers.
			analytics.getLogger().setLogLevel(logLevel);
			
			try {
				sessionTO = resource.getInteger(R.integer.ga_sessionTimeout);
			} catch (Resources.NotFoundException e) {
				// Not found the sessionTimeout value, reset to normal value.
				sessionTO = 30;
				
				// Not logging this as an error for the client logging
			}
			
			switch (trackerName) {
				case APP_TRACKER:
					String gaTrackingId = resource.getString(R.string.ga_appTrackingId);
					t = analytics.newTracker(gaTrackingId);
					break;
				case ECOMMERCE_TRACKER:
					gaTrackingId = resource.getString(R.string.ga_eCommerceTrackingId);
					t = analytics.newTracker(gaTrackingId);
					break;
				// No tracker is made, so null is returned and nothing is cached; the next call
				// retries.
				case GLOBAL_TRACKER:
					if(debug){Log.d(TAG, "Not implemented yet");}
					break;

				default:
					if(debug){Log.d(TAG, "Unhandled Tracker");}
					break;
			}

			// Cache the tracker so it is created only once
        	if(t!=null) {
				// 100 means every hit is sent, no sampling.
				t.setSampleRate(100);
				t.setSessionTimeout(sessionTO);

				// Exception reporting as configured
				t.enableExceptionReporting(resource.getBoolean(R.bool.ga_reportUncaughtExceptions));
				
        		// Automatically start sending Activity's to tracker
        		t.enableAutoActivityTracking(resource.getBoolean(R.bool.ga_autoActivityTracking));
        		
        		mGoogleTrackers.put(trackerName,t);
			}
        }	    	    
		return mGoogleTrackers.get(trackerName);
    }

    /**
     * Tracks an event by sending it to the googleAnalyticsTracker
     */
	@Override
	public void trackEvent(MBEventTrackerObject eventTrackerObject, Context context) {
    	if(trackerStarts > 0) {
			// Events go through the app tracker, not the ecommerce one.
			Tracker eventTracker = getTracker(TrackerType.APP_TRACKER,context);
			Map<String, String> event;
			final Number eventTrackerValue = eventTrackerObject.getValue();
			if(eventTrackerValue != null) {
				event = new HitBuilders.EventBuilder()
						.setCategory(eventTrackerObject.getCategory())
						.setAction(eventTrackerObject.getAction())
						.setLabel(eventTrackerObject.getLabel())
						.setValue(eventTrackerValue.longValue())
						.build();
			} else {
				// No value is set when it is null
				event = new HitBuilders.EventBuilder()
						.setCategory(eventTrackerObject.getCategory())
						.setAction(eventTrackerObject.getAction())
						.setLabel(eventTrackerObject.getLabel())
						.build();
			}
			eventTracker.send(event);
			
    		if(debug){Log.d(TAG, "Event cat:'"+eventTrackerObject.getCategory()+"' action:'"+eventTrackerObject.getAction()+"' label:'"+eventTrackerObject.getLabel()+"' value:'"+eventTrackerObject.getValue()+"'");}			
    	}
		
	}

	@Override
	public void trackTransaction(MBTransactionTrackerObject transactionTrackerObject, Context context) {
    	if(trackerStarts > 0) {
			// Set the Tax of this transaction based on country (Below NL based)
			double tax = Float.parseFloat(context.getString(R.string.tracker_transaction_tax_NL));
			
			// Create a tracker object and fill it with the given details			
			Map<String, String> transaction = new HitBuilders.TransactionBuilder()
					.setTransactionId(transactionTrackerObject.getTransactionId())
					.setAffiliation(transactionTrackerObject.getAffiliation())
					.setRevenue(transactionTrackerObject.getOrderAmount())
					.setTax(tax)
					.setShipping(transactionTrackerObject.getShippingCosts())
					.setCurrencyCode(transactionTrackerObject.getCurrencyCode())
					.build();
			Tracker transactionTracker = getTracker(TrackerType.ECOMMERCE_TRACKER,context);
			transactionTracker.send(transaction);
			
    		if(debug){Log.d(TAG, "Transaction amount:"+Double.toString(transactionTrackerObject.getOrderAmount()));}
    	}
	}
	
	/**
	 * Tracks page view to GA
	 * 
	 * @param pageViewObject
	 */
	@Override
	public void trackPageView(MBPageViewTrackerObject pageViewObject, Context context) {
		if(trackerStarts > 0) {
			String pageView = pageViewObject.getScreenNameForTracking();
			Tracker appTracker = getTracker(TrackerType.APP_TRACKER,context);
			// Null or empty names are not sent, so untracked screens produce no hit.
			if(pageView!=null && !pageView.equalsIgnoreCase("")) {
				// setScreenName persists on the tracker and applies to later hits as well.
				appTracker.setScreenName(pageView);
				appTracker.send(new HitBuilders.AppViewBuilder().build());
		
				if(debug){Log.d(TAG, "Page:"+pageView);}
			}	
		}		
	}

	@Override
	public void startTracker(Context context) {
    	trackerStarts++;
	}

	/**
	 * Stop the GA tracker
	 */
	@Override
	public synchronized void stopTracker(Context context) {
		if (trackerStarts > 0) {
			trackerStarts--;
		}
	}

}
