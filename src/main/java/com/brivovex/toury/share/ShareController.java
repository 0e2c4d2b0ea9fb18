package com.brivovex.toury.share;

import android.app.Activity;

import com.brivovex.toury.share.services.FacebookShareService;
import com.brivovex.toury.share.services.TwitterShareService;

/**
 * The share services of one screen.
 */
public class ShareController {

    private final FacebookShareService mFacebookShareService;
    private final TwitterShareService mTwitterShareService;

    public ShareController(Activity activity) {
        mFacebookShareService = new FacebookShareService(activity);
        mTwitterShareService = new TwitterShareService(activity);
    }

    public FacebookShareService getFacebookShareService() {
        return mFacebookShareService;
    }

    public TwitterShareService getTwitterShareService() {
        return mTwitterShareService;
    }
}
