/*
 * Maps each of the four assortment tab positions to a new fragment of the matching type.
 */
package com.ixnorex.georep.adapter.assortment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.assortment_fragments.AssortActionsFragment;
import com.ixnorex.georep.fragments.assortment_fragments.AssortDashboardFragment;
import com.ixnorex.georep.fragments.assortment_fragments.AssortDropsFragment;
import com.ixnorex.georep.fragments.assortment_fragments.AssortFacingsFragment;

/**
 * Serves the four assortment tabs: facings, drops, dashboard and actions, in tab order.
 */
public class AssortmentPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public AssortmentPagerAdapter(FragmentManager fm, int NumOfTabs) {
        // The one-argument constructor leaves the pager in BEHAVIOR_SET_USER_VISIBLE_HINT mode, so
        // pages get visibility hints rather than lifecycle limits.
        super(fm);
        // The count is stored as given and is not checked against the four cases below.
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AssortFacingsFragment();
            case 1:
                return new AssortDropsFragment();
            case 2:
                return new AssortDashboardFragment();
            case 3:
                return new AssortActionsFragment();
            default:
                // Only positions 0 to 3 have pages, so the count passed in must not exceed 4.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
