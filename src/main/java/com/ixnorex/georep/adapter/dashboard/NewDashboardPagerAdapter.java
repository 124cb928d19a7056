/*
 * Serves dashboard tab fragments from a list built by the activity, returning the list's instances
 * by position.
 */
package com.ixnorex.georep.adapter.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the dashboard tabs (main, leaderboard, hi 5, sales, action items). The page order is
 * the order of the list, which the activity builds together with its tabs. The tabs load their
 * data from setUserVisibleHint, so the pager keeps the calls that set it.
 */
public class NewDashboardPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragmentList;

    public NewDashboardPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        // The one-argument constructor uses BEHAVIOR_SET_USER_VISIBLE_HINT; the resume-only
        // behavior would stop the hint calls the tabs load from.
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
