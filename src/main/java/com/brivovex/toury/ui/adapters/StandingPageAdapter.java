/*
 * Fragment pager adapter for two standings tabs, general riders first and teams second, each built
 * from one SubKlassement. update swaps in new lists and notifies the pager, which then calls
 * getItemPosition for each live fragment. That hook hands the new pair to fragments implementing
 * RefreshData and keeps them in place instead of recreating them. Created fragments are also
 * recorded in mTabs by position.
 */
package com.brivovex.toury.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivovex.toury.R;
import com.brivovex.toury.model.SubKlassement;
import com.brivovex.toury.ui.fragments.team.OveralRankingFragment;
import com.brivovex.toury.ui.fragments.team.OveralRankingSubKlassementFragment;

import java.util.ArrayList;

public class StandingPageAdapter extends FragmentPagerAdapter {

    private final int count = 2;
    private SubKlassement listBikers;
    private SubKlassement listTeams;
    private ArrayList<Fragment> mTabs = new ArrayList<Fragment>();
    /**
     * Holds the two lists in tab order, riders then teams, and is rebuilt whenever they change.
     */
    private ArrayList<SubKlassement> subKlassements;

    public StandingPageAdapter(FragmentManager fm, SubKlassement listBikers, SubKlassement listTeams) {
        super(fm);
        this.listBikers = listBikers;
        this.listTeams = listTeams;
        subKlassements = new ArrayList<>();
        subKlassements.add(listBikers);
        subKlassements.add(listTeams);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                f = OveralRankingSubKlassementFragment.newInstance(R.drawable.ico_klassement_algemeen, R.string.general_standing, listBikers);
                break;
            case 1:
                f = OveralRankingSubKlassementFragment.newInstance(R.drawable.ico_klassement_ploegen, R.string.team_standing, listTeams);
                break;
        }
        // getItem can be asked for position 1 first, so the list is padded with nulls until the
        // index exists. For example, on an empty list position 1 adds two nulls and then sets
        // index 1.
        if(f!=null){
            while(mTabs.size() <= position){
                mTabs.add(null);
            }
            mTabs.set(position, f);
        }
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class answers POSITION_UNCHANGED, so the fragment stays and only receives the
        // fresh data.
        if (object instanceof OveralRankingFragment.RefreshData) {
            if (subKlassements != null) {
                OveralRankingFragment.RefreshData fragment = (OveralRankingFragment.RefreshData) object;
                fragment.onRefreshData(subKlassements);
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void update(SubKlassement listBikers, SubKlassement listTeams) {
        this.listBikers = listBikers;
        this.listTeams = listTeams;
        subKlassements = new ArrayList<>();
        subKlassements.add(listBikers);
        subKlassements.add(listTeams);
        notifyDataSetChanged();
    }
}
