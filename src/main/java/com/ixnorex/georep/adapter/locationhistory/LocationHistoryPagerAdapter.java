/*
 * Maps the three location history tabs to new fragments, one per request from the pager.
 */
package com.ixnorex.georep.adapter.locationhistory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.locationhistory.LocationHistoryCRMFragment;
import com.ixnorex.georep.fragments.locationhistory.LocationHistoryFormFragment;
import com.ixnorex.georep.fragments.locationhistory.LocationHistoryTaskFragment;

/**
 * Pages of LocationHistoryWithTabs, in its tab order: 0 History Tree (CRM), 1 Tasks, 2 Forms.
 */
public class LocationHistoryPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public LocationHistoryPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // The one-argument constructor leaves the pager sending visibility hints to its pages.
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new LocationHistoryTaskFragment();
            case 2:
                return new LocationHistoryFormFragment();
            // Position 0 and any position beyond 2 fall here and get the CRM history page.
            default:
                return new LocationHistoryCRMFragment();
        }
    }

    @Override
    public int getCount() {
        // The count is the caller's; a value above 3 would give extra CRM pages through the
        // default case.
        return mNumOfTabs;
    }
}
