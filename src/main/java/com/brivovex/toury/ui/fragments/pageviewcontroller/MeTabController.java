package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.support.v4.app.Fragment;

import com.brivovex.toury.ui.fragments.MeFragment;

/**
 * The Me tab: the player's statistics, jerseys and rides.
 */
public class MeTabController extends TabController {

    @Override
    protected Fragment createFirstFragment() {
        // Only called while the tab's container is still empty.
        return MeFragment.newInstance();
    }
}
