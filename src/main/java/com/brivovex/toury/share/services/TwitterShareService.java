package com.brivovex.toury.share.services;

import android.app.Activity;

/**
 * Tweets through the Twitter app.
 */
public class TwitterShareService extends ShareService {

    public TwitterShareService(Activity activity) {
        super(activity);
    }

    @Override
    public String getShareAppPackageId() {
        return "com.twitter.android";
    }

    @Override
    public String getDisplayName() {
        return "Twitter";
    }

    public void tweet(String text) {
        share(text);
    }
}
