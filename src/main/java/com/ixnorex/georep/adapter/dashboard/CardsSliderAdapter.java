/*
 * Pages the dashboard cards from a list supplied by the caller, returning the same fragment
 * instances rather than making new ones, and can ask the visible card to reload.
 */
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
        // getItem hands back the list's own instance, so changes to the list have to be followed
        // by notifyDataSetChanged.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The filter sheet's Apply and Clear call this to redraw the cards with the new filters: the pages keep their
     * places, and the card on screen reloads as it does when it is shown.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (Fragment card : fragments) {
            // Re-sending a true hint only to an attached card that already has it reloads the card
            // in view and leaves the others alone.
            if (card.isAdded() && card.getUserVisibleHint()) card.setUserVisibleHint(true);
        }
    }
}
