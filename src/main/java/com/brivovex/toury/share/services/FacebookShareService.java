package com.brivovex.toury.share.services;

import android.app.Activity;
import android.os.Bundle;

import com.sromku.simple.fb.entities.Feed;

/**
 * Posts to the player's Facebook feed through the Facebook app: the feed's description with its
 * link.
 */
public class FacebookShareService extends ShareService {

    public FacebookShareService(Activity activity) {
        super(activity);
    }

    @Override
    public String getShareAppPackageId() {
        return "com.facebook.katana";
    }

    @Override
    public String getDisplayName() {
        return "Facebook";
    }

    public void publishFeed(Feed feed) {
        Bundle post = feed.getBundle();
        share(post.getString("description") + " " + post.getString("link"));
    }
}
