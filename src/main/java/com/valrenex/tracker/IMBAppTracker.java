/*
 * Contract for one analytics back end. Start and stop bracket a visible screen. Page views, events
 * and transactions are each passed in together with a Context.
 */
package com.valrenex.tracker;

import android.content.Context;

public interface IMBAppTracker {

	public void trackEvent(MBEventTrackerObject eventTrackerObject, Context context);

	public void trackTransaction(MBTransactionTrackerObject transactionTrackerObject, Context context);
	
    public void trackPageView(MBPageViewTrackerObject pageViewObject, Context context);
    
    public void setDebug(boolean flag);
    
    public void stopTracker(Context context);
    
    public void startTracker(Context context);
}
