package com.brivovex.toury.ui.fragments.pageviewcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.fragments.BaseFragment;

/**
 * A main tab, in the pattern of TeamTabController: a container that shows the tab's first page
 * and puts the pages that its pages' clicks open on its own back stack.
 */
public abstract class TabController extends BaseFragment {

    /** The page the tab starts with. */
    protected abstract Fragment createFirstFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pageview_container_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores its pages itself. Adding the first page
        // again would stack a second copy over them.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, createFirstFragment()).addToBackStack(null).commit();
        }
    }

    /**
     * Shows the page, with the click's data as its arguments when it has none; back returns to
     * the one before.
     */
    protected void show(Fragment page, Bundle data) {
        // A page's own arguments win over the click's data. Arguments can only be set before the
        // page is added.
        if (data != null && page.getArguments() == null) {
            page.setArguments(data);
        }
        // Each call adds one back stack entry, which back() removes again.
        getChildFragmentManager().beginTransaction().replace(R.id.container, page).addToBackStack(null).commit();
    }

    /** Returns to the page before. */
    protected void back() {
        getChildFragmentManager().popBackStack();
    }

    /** Results of activities that a page started through this tab go back to that page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page shown now gets the result, even if another page started the activity.
        Fragment page = getChildFragmentManager().findFragmentById(R.id.container);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
