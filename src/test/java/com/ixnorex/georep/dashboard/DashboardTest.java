package com.ixnorex.georep.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.SalesDashboardActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The dashboard after login: figures, start/end my day, logout from the menu grid, the sales tab. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void login() throws Exception {
        new LoginTest().backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.login(main, "rita@demo.example", "secret1");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject lastDay() {
        JsonObject last = null;
        for (JsonElement e : Backend.get().table("days")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("101")) last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void dashboardShowsTheUsersFiguresAndTogglesTheDay() throws Exception {
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        await(() -> text(dash, R.id.tv_id_act_tasks_value).equals("12"));
        assertEquals("4", text(dash, R.id.tv_id_sched_completed_val));
        assertEquals("1", text(dash, R.id.tv_id_act_itm_overdue_value));

        View day = dash.findViewById(R.id.start_my_day);
        int before = Backend.get().table("days").size();
        day.performClick();
        await(() -> Backend.get().table("days").size() == before + 1);
        assertEquals("End My Day", text(dash, R.id.start_my_day));
        day.performClick();
        await(() -> lastDay().has("end"));
        assertEquals("Start My Day", text(dash, R.id.start_my_day));
    }

    @Test
    public void logoutFromTheMenuClearsTheSessionAndReturnsToLogin() throws Exception {
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        GridView grid = dash.findViewById(R.id.gridview);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(dash).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).getInt(MainActivity.USER_ID, 0));
    }

    @Test
    public void salesTabListsTheMonthsSalesPerCustomer() throws Exception {
        SalesDashboardActivity sales = Robolectric.buildActivity(SalesDashboardActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) sales.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> {
            ListView list = sales.findViewById(R.id.lv_id_sale_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = sales.findViewById(R.id.lv_id_sale_list);
        com.ixnorex.georep.DataObject.dashboard.DashSale row = (com.ixnorex.georep.DataObject.dashboard.DashSale) list.getAdapter().getItem(0);
        assertEquals("Corner Cafe Braamfontein", row.getCustomerName());
        assertEquals(1500.0, Double.parseDouble(row.getNsv()), 0.01);
        assertEquals("4.0", row.getReturnPercentage());
        assertTrue(Backend.get().received.containsKey("Notification_controller/get_salesdata_mtd"));
    }
}
