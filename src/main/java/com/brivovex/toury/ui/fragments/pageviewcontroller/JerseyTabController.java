package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.support.v4.app.Fragment;

import com.brivovex.toury.ui.fragments.JerseyFragment;

/**
 * The jerseys tab: every jersey with its explanation and points.
 */
public class JerseyTabController extends TabController {

    @Override
    protected Fragment createFirstFragment() {
        // Only called while the tab's container is still empty.
        return JerseyFragment.newInstance();
    }
}
