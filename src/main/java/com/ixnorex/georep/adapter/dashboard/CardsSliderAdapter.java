package com.ixnorex.georep.adapter.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the dashboard's card carousel. One page per card fragment, in list order, so the dots
 * of the main dashboard match the pages by index.
 */
public class CardsSliderAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;

    public CardsSliderAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
