/*
 * Pager adapter for the six main tabs that maps each position to a tab fragment class and a title
 * string in the same order: home, map, me, team, jersey, options. Fragments are created by class
 * name through Fragment.instantiate, and the state-saving base class may destroy and recreate them
 * as the user pages. setPrimaryItem records whichever fragment the pager makes primary, so callers
 * can reach the visible tab through getCurrentFragment.
 */
package com.brivovex.toury.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.fragments.pageviewcontroller.HomeTabController;
import com.brivovex.toury.ui.fragments.pageviewcontroller.JerseyTabController;
import com.brivovex.toury.ui.fragments.pageviewcontroller.MapTabController;
import com.brivovex.toury.ui.fragments.pageviewcontroller.MeTabController;
import com.brivovex.toury.ui.fragments.pageviewcontroller.OptionsTabController;
import com.brivovex.toury.ui.fragments.pageviewcontroller.TeamTabController;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the cases in getItem and getPageTitle; a position past them gets a null fragment
     * and a null title.
     */
    private static final int PAGE_COUNT = 6;
    private FragmentActivity mActivity;
    /**
     * Null until the pager first sets a primary item.
     */
    private Fragment mCurrentFragment;

    public SectionsPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager may call this repeatedly with the same object; the field is reassigned only
        // when the primary fragment changes.
        if (getCurrentFragment() != object)
            mCurrentFragment = ((Fragment) object);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        String fqn = null;
        switch (position) {
            case 0:
                fqn = HomeTabController.class.getName();
                break;
            case 1:
                fqn = MapTabController.class.getName();
                break;
            case 2:
                fqn = MeTabController.class.getName();
                break;
            case 3:
                fqn = TeamTabController.class.getName();
                break;
            case 4:
                fqn = JerseyTabController.class.getName();
                break;
            case 5:
                fqn = OptionsTabController.class.getName();
                break;
        }

        Fragment f = null;
        // An unmatched position leaves fqn null, so no fragment is built and null is returned.
        if (!TextUtils.isEmpty(fqn)) {
            // The empty Bundle becomes the new fragment's arguments, so tab fragments get no setup
            // values from here.
            f = Fragment.instantiate(mActivity, fqn, args);
        }
        return f;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public String getPageTitle(int position) {
        // Null is returned for any position outside 0 to 5.
        String pageTitle = null;
        switch (position) {
            case 0:
                pageTitle = mActivity.getString(R.string.title_tab_home);
                break;
            case 1:
                pageTitle = mActivity.getString(R.string.title_tab_map);
                break;
            case 2:
                pageTitle = mActivity.getString(R.string.title_tab_me);
                break;
            case 3:
                pageTitle = mActivity.getString(R.string.title_tab_team);
                break;
            case 4:
                pageTitle = mActivity.getString(R.string.title_tab_jersey);
                break;
            case 5:
                pageTitle = mActivity.getString(R.string.title_tab_options);
                break;
        }
        return pageTitle;
    }
}
