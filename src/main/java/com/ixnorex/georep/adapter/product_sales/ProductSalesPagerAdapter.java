/*
 * Gives the product sales pager a new fragment per page: the overall view at position 0 and the
 * per-product view at any other position.
 */
package com.ixnorex.georep.adapter.product_sales;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnorex.georep.fragments.product_sales.ProductSalesFragment;
import com.ixnorex.georep.fragments.product_sales.ProductSalesOverallFragment;

/**
 * One page per tab of the product sales screen: 0 the overall sales of the location, 1 the sales per product.
 */
public class ProductSalesPagerAdapter extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public ProductSalesPagerAdapter(FragmentManager fm, int numOfTabs) {
        // This behavior keeps setUserVisibleHint calls flowing to the two pages as tabs change.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ProductSalesOverallFragment() : new ProductSalesFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
