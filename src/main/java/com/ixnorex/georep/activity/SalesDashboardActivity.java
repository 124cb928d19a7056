/*
 * Shows two swipeable pages, a dashboard and a sales page, under matching tabs. It also holds a
 * static hook that other code calls to record a position and reset a shared counter.
 */
package com.ixnorex.georep.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.DashSalePagerAdapter;
import com.ixnorex.georep.geo_rep_applevel.Singleton;

/**
 * Dashboard for users with the sales dashboard ("sale" = "1"): the dashboard tab and the sales
 * tab (DashSalePagerAdapter).
 */
public class SalesDashboardActivity extends AppCompatActivity {

    /** Last position passed to progressDissmissMethod. */
    public static int countinallactivit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_dashboard);
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Dashboard"));
        tabLayout.addTab(tabLayout.newTab().setText("Sales"));
        // The adapter receives the tab count, so the two tabs added above decide how many pages
        // exist, and the tabs must stay in the same order as the adapter's pages.
        viewPager.setAdapter(new DashSalePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // The two listeners link the views both ways: swiping moves the selected tab, and tapping
        // a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Records the reported position and resets the shared counter, as DashBoardActivity does.
     */
    public static void progressDissmissMethod(int position, String message) {
        Log.e("count", position + "       " + message);
        countinallactivit = position;
        // Static state, so the reset is seen by every screen that reads Singleton.count.
        Singleton.count = 0;
    }
}
