package com.brivovex.toury.api.request;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.RetryPolicy;

/**
 * A failed request is not tried again: its listener gets the failure at once.
 */
public class NoRetryPolicy implements RetryPolicy {

    @Override
    public int getRetryCount() {
        // Zero retries: the first failure ends the request, so the delay and retry hooks have
        // nothing to act on.
        return 0;
    }

    @Override
    public void retry(SpiceException e) {
    }

    @Override
    public long getDelayBeforeRetry() {
        return 0;
    }
}
