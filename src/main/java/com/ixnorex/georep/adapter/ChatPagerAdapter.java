/*
 * Supplies the notification pager with a fresh ChatFragment for every tab, for as many tabs as the
 * caller passes in.
 */
package com.ixnorex.georep.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.ChatFragment;

/**
 * The notification screen's pager: one ChatFragment page per tab.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public ChatPagerAdapter(FragmentManager fm, int numOfTabs) {
        // With this behavior only the page on screen reaches the resumed state; neighbouring pages
        // kept by the pager stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return new ChatFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
