/*
 * Supplies the two calendar tabs, adding and editing, to a ViewPager and keeps a
 * position-to-fragment map of the pages currently alive. instantiateItem records each fragment the
 * pager creates or restores, and destroyItem drops it. As a result, getRegisteredFragment returns
 * the live fragment for a page, or null once that page has been destroyed.
 */
package com.ixnorex.georep.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.AddCalendarFragment;
import com.ixnorex.georep.fragments.EditCalendarFragment;

public class CreateCalendarViewPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public CreateCalendarViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 produce a fragment; any other position, which a tab count above
        // two would request, gets null.
        switch (position) {
            case 0:
                return new AddCalendarFragment();

            case 1:
                return new EditCalendarFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

}
