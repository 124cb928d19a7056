/*
 * Maps the three stock control tab positions to new stock, movements and returns fragments.
 */
package com.ixnorex.georep.adapter.stock_control_module;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.StockForModuleFragment;
import com.ixnorex.georep.fragments.StockMovementsFragment;
import com.ixnorex.georep.fragments.StockReturnsFragment;

/**
 * Serves the three stock control tabs: stock, movements and returns, in tab order.
 */
public class StockControlModulePagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public StockControlModulePagerAdapter(FragmentManager fm, int NumOfTabs) {
        // The one-argument constructor keeps the pager sending visibility hints to its pages.
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StockForModuleFragment();
            case 1:
                return new StockMovementsFragment();
            case 2:
                return new StockReturnsFragment();
            default:
                // Positions past 2 get no fragment, so the count passed in must stay at 3 or
                // below.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
