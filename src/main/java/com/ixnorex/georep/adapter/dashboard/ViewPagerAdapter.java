/*
 * A generic pager that returns fragments from a caller's list by position and counts pages by that
 * list's size.
 */
package com.ixnorex.georep.adapter.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a list of tab fragments. NotificationTabActivity declares a field of this type.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // No copy is made, so the pager sees the caller's list as it is at each call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
