/*
 * Pages a ViewPager between a new dashboard fragment at position 0 and a new sales fragment at
 * position 1, while getCount reports whatever tab count the constructor received. The
 * FragmentStatePagerAdapter base class saves and restores the state of these fragments as pages
 * leave and return.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.DataObject.GeoTagUtils;
import com.ixnorex.georep.fragments.DashFragment;
import com.ixnorex.georep.fragments.SaleFragment;

public class DashSalePagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
    SharedPreferences sharedprefs;
    String UserType = "";

        Context context;

        GeoTagUtils geoTagUtils;

        public DashSalePagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, so more than two tabs would leave pages
        // without a fragment.
        switch (position) {
        case 0:
        return new DashFragment();

        case 1:
        Log.e("UserTyppelse",UserType+"");
        return new SaleFragment();

        default:
        return null;
        }
        }

        @Override
        public int getCount() {
        return mNumOfTabs;
        }

        }
