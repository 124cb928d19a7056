/*
 * Maps the action items tabs to fragments, creating a new one each time the pager asks for a page.
 */
package com.ixnorex.georep.adapter.action_items;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.action_items.ActionItemsFragment;
import com.ixnorex.georep.fragments.action_items.AllActionItemsFragment;
import com.ixnorex.georep.fragments.action_items.CompletedActionItemsFragment;

/**
 * One page per action items tab: 0 all open items, 1 tasks and 2 action items (the open action, red flag and task
 * link items, which include the task links), 3 completed items.
 */
public class ActionItemsPagerAdapter extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public ActionItemsPagerAdapter(FragmentManager fm, int numOfTabs) {
        // This behavior keeps setUserVisibleHint calls coming to the pages as tabs change.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AllActionItemsFragment();
            case 3:
                return new CompletedActionItemsFragment();
            // Positions 1 and 2, and any position past 3, all get an ActionItemsFragment created
            // with no arguments.
            default:
                return new ActionItemsFragment();
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller; with fewer than 4 the completed page is never
        // requested.
        return mNumOfTabs;
    }
}
