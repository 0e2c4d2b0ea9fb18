/*
 * Runs the options tab: it starts on the options page and maps each button id that its pages
 * report to the next page. That page is pushed onto the tab's back stack with the click's data, or
 * the tab pops back one page. The explanation page is reached from here and in turn leads on to
 * the collection points.
 */
package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;
import com.brivovex.toury.ui.fragments.OptionCollectionPointFragment;
import com.brivovex.toury.ui.fragments.OptionExtraExplanationFragment;
import com.brivovex.toury.ui.fragments.OptionWhatCanIWinFragment;
import com.brivovex.toury.ui.fragments.OptionsFragment;
import com.brivovex.toury.ui.fragments.ProfileFragment;

/**
 * The options tab: the explanation of the game (and from there the collection points), the
 * settings with the profile, and the conditions with what can be won.
 */
public class OptionsTabController extends TabController implements OnFragmentClickListener {

    @Override
    protected Fragment createFirstFragment() {
        return OptionsFragment.newInstance();
    }

    @Override
    public void onFragmentClick(int viewId, Bundle data) {
        // Ids that no case names fall through and do nothing, so a new button needs its own case
        // here before its click has any effect.
        switch (viewId) {
            case R.id.btnOptionExplanation:
                show(OptionExtraExplanationFragment.newInstance(), data);
                break;
            case R.id.btnOptionSetting:
                show(ProfileFragment.newInstance(), data);
                break;
            case R.id.btnOptionConditions:
                show(OptionWhatCanIWinFragment.newInstance(), data);
                break;
            case R.id.btOptionExtraCollectionPoint:
                show(OptionCollectionPointFragment.newInstance(), data);
                break;
            // The back and success buttons are handled alike: each pops one page off the tab's
            // back stack, returning to the page shown before.
            case R.id.btOptionExtraBack:
            case R.id.btOptionExtraSuccess:
                back();
                break;
        }
    }
}
