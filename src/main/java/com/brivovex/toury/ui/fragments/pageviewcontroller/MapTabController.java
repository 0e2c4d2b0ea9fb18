/*
 * Runs the map tab: it starts on the stage map page and, when the map overlay is clicked, pushes
 * the stage detail page onto the tab's own back stack. The click's data becomes that page's
 * arguments.
 */
package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.fragments.MapDetailFragment;
import com.brivovex.toury.ui.fragments.MapFragment;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;

/**
 * The map tab: the tour's stages; a stage that is clicked opens its details.
 */
public class MapTabController extends TabController implements OnFragmentClickListener {

    @Override
    protected Fragment createFirstFragment() {
        return MapFragment.newInstance();
    }

    @Override
    public void onFragmentClick(int viewId, Bundle data) {
        if (viewId == R.id.ivMapOverlay) {
            // A new MapDetailFragment has no arguments yet, so show hands it the click's data
            // whenever that data is not null.
            show(new MapDetailFragment(), data);
        }
    }
}
