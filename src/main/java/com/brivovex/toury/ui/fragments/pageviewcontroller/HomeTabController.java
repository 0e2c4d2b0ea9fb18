package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.activity.RideActivity;
import com.brivovex.toury.ui.fragments.HomeFragment;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;
import com.brivovex.toury.ui.fragments.team.OveralRankingFragment;

/**
 * The home tab: the current stage, the tour progress and the player's ranking. "View standings"
 * opens the rankings; "catch up the week" starts riding the current stage.
 */
public class HomeTabController extends TabController implements OnFragmentClickListener {

    @Override
    protected Fragment createFirstFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    public void onFragmentClick(int viewId, Bundle data) {
        // The click's data becomes the rankings page's arguments. Ids other than these two are
        // ignored.
        if (viewId == R.id.btnViewStandings) {
            show(new OveralRankingFragment(), data);
        } else if (viewId == R.id.btnCatchUpWeek) {
            // The ride runs as its own activity, outside this tab's back stack, and gets none of
            // the click's data.
            startActivity(new Intent(getActivity(), RideActivity.class));
        }
    }
}
