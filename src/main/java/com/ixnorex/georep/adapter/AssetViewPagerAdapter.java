/*
 * Supplies the two asset tabs to a view pager and keeps a position-keyed record of the fragments
 * currently alive, so other code can reach a live tab through getRegisteredFragment.
 */
package com.ixnorex.georep.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.AssetsFragment;
import com.ixnorex.georep.fragments.CompetitorAssetsFragment;

public class AssetViewPagerAdapter extends FragmentStatePagerAdapter {
    // Currently instantiated fragments, keyed by position.
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    int mNumOfTabs;

    public AssetViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment; any other position returns null.
        switch (position) {
            case 0:
                return new AssetsFragment();
            case 1:
                return new CompetitorAssetsFragment();
            default:
                break;
        }
        return null;
    }


    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment restored from saved state instead of calling getItem, so
        // registering here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position whose fragment is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
