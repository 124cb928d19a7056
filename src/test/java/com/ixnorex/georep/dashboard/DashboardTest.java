/*
 * Drives the dashboard screens after a real login against the stub backend. It covers figures and
 * start/end my day on DashBoardWithTabsActivity, its settings-driven tabs and card slider, the
 * menu grid, bottom bar and logout, SalesDashboardActivity, and the older DashBoardActivity.
 * Client settings arrive with the first sync that a dashboard starts. So several tests build one
 * dashboard just to trigger that sync, wait for the stored flags in SharedPreferences or the
 * client data, and then build a second dashboard that reads them. Assertions compare views and
 * adapter rows with the seed data, and read or edit the stub's JSON tables to check or provoke the
 * server side.
 */
package com.ixnorex.georep.dashboard;

import static com.ixnorex.georep.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.DataObject.dashboard.DashLeaderBoardDao;
import com.ixnorex.georep.DataObject.dashboard.DashSale;
import com.ixnorex.georep.DataObject.dashboard.Hi5Dao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.DashBoardActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.RecordSalesActivity;
import com.ixnorex.georep.activity.SalesDashboardActivity;
import com.ixnorex.georep.adapter.dashboard.CardsSliderAdapter;
import com.ixnorex.georep.adapter.dashboard.NewDashboardPagerAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The dashboard after login: figures, start/end my day, the tabs and cards the client's settings turn on, the menu
 * grid and bottom bar, logout, the sales tab and the old dashboard's visit counter.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Before each test: prepares the stub backend through LoginTest and logs the seed user in from
     * the login screen, so every dashboard built later finds a session.
     */
    @Before
    public void login() throws Exception {
        new LoginTest().backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.login(main, "rita@demo.example", "secret1");
    }

    /**
     * Polls done through Screens.await with a limit of 15000.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(15000, done);
    }

    /**
     * The text of the view with that id. It fails if the view is absent or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The latest day record of user 101 in table order, or null when there is none. The loop
     * overwrites last, so later records win.
     */
    private static JsonObject lastDay() {
        JsonObject last = null;
        for (JsonElement e : Backend.get().table("days")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("101")) last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void dashboardShowsTheUsersFiguresAndTogglesTheDay() throws Exception {
        // Built straight away: the session from the login is enough for the figures.
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        // Counted from the store: today's seed schedule, not visited yet.
        await(() -> text(dash, R.id.tv_id_sched_total_value).equals("1"));
        assertEquals("0", text(dash, R.id.tv_id_sched_completed_val));
        // One action item of the seed user is overdue.
        assertEquals("1", text(dash, R.id.tv_id_act_itm_overdue_value));

        View day = dash.findViewById(R.id.start_my_day);
        // The day count before any tap. The first start brings it to before + 1, and the second
        // start below to before + 2.
        int before = Backend.get().table("days").size();
        tap(day);
        await(() -> Backend.get().table("days").size() == before + 1);
        assertEquals("End My Day", text(dash, R.id.start_my_day));
        // Starting the day sets the 23:58 alarm that ends it.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // After the day starts, the shadow alarm manager holds exactly one scheduled alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        tap(day);
        // Ending adds an end field to the newest day record.
        await(() -> lastDay().has("end"));
        assertEquals("Start My Day", text(dash, R.id.start_my_day));

        // A day ended meanwhile on the server: ending it here is refused, and the user is told.
        tap(day);
        await(() -> Backend.get().table("days").size() == before + 2);
        // Sets an end on the server's newest day record, the one just started, so the app's end
        // request meets a day already ended.
        lastDay().addProperty("end", "elsewhere");
        tap(day);
        // Polls for the alert, because the refusal arrives only after the request returns.
        await(() -> {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && shown.isShowing() && "Failed to End My Day Please try again later!".equals(String.valueOf(shadowOf(shown).getMessage()));
        });
    }

    @Test
    public void logoutFromTheMenuClearsTheSessionAndReturnsToLogin() throws Exception {
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        tap(dash.findViewById(R.id.menuRight));
        GridView grid = dash.findViewById(R.id.gridview);
        // The last grid item is logout, clicked with its own built view.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        Intent[] next = new Intent[1];
        // Polls the started-activity queue, passing over intents without a component, until the
        // login screen's intent shows up.
        await(() -> (next[0] = shadowOf(dash).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After logout the stored user id reads 0, which is also the default when the key is gone.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0).getInt(MainActivity.USER_ID, 0));
    }

    @Test
    public void salesTabListsTheMonthsSalesPerCustomer() throws Exception {
        SalesDashboardActivity sales = Robolectric.buildActivity(SalesDashboardActivity.class).setup().get();
        ((ViewPager) sales.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pager page 1 is the sales list. This waits until its adapter holds the single seed row.
        await(() -> {
            ListView list = sales.findViewById(R.id.lv_id_sale_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = sales.findViewById(R.id.lv_id_sale_list);
        DashSale row = (DashSale) list.getAdapter().getItem(0);
        assertEquals("Corner Cafe Braamfontein", row.getCustomerName());
        // The NSV string is parsed, so the check holds however many decimals this screen prints.
        // The tabs dashboard's Sales tab shows it as 1500.00.
        assertEquals(1500.0, Double.parseDouble(row.getNsv()), 0.01);
        assertEquals("4.0", row.getReturnPercentage());
        // The stub records each endpoint it received. The month-to-date sales request must be
        // among them.
        assertTrue(Backend.get().received.containsKey("Notification_controller/get_salesdata_mtd"));
    }

    /** The list's rows, once the list shows at least one. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Fragment tab, int listId) throws InterruptedException {
        // Waits for the fragment's view and at least one row, then copies every adapter item. The
        // cast to T is unchecked, so a wrong T fails only where an item is used.
        await(() -> tab.getView() != null && ((ListView) tab.getView().findViewById(listId)).getCount() > 0);
        ListView list = tab.getView().findViewById(listId);
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add((T) list.getAdapter().getItem(i));
        return rows;
    }

    /** The text of the card's view (its first row's, in a list), or "" before the card shows it. */
    static String cardText(ViewPager cards, int card, int id) {
        // The card's fragment may not have built its view yet, and then the text is "".
        View page = ((CardsSliderAdapter) cards.getAdapter()).getItem(card).getView();
        TextView view = page == null ? null : page.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The top of the card's view (its first row's, in a list), in the window. */
    static int top(ViewPager cards, int card, int id) {
        // at[1] is the y coordinate in the window. Views with equal tops sit on one line.
        int[] at = new int[2];
        ((CardsSliderAdapter) cards.getAdapter()).getItem(card).getView().findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void tabsAndCardsShowTheServersFigures() throws Exception {
        // The client's dashboard settings come with the first sync, which the first dashboard starts.
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        // Waits for the Hi5 flag stored by the first sync, so the dashboard built next reads it
        // and shows the extra tabs and cards.
        await(() -> session.getInt("ENABLE_HI5_DASHBOARD", 0) == 1);

        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        // The header shows the seed user's leaderboard position, 2, which matches the leaderboard
        // tab below.
        await(() -> text(dash, R.id.tv_id_leaderboard_value).equals("2"));
        assertEquals("62%", text(dash, R.id.tv_hi_progress_percentage));
        // Cards: sell in over Rita's four stores (12 000 + 8 000), then the pricing card's checks of this and last week.
        ViewPager cards = dash.findViewById(R.id.viewpager_fragment);
        // Values group thousands with a space, so 12 000 + 8 000 is shown as 20 000 against a
        // target of 30 000.
        await(() -> text(dash, R.id.tv_id_progress_value).equals("20 000"));
        assertEquals("30 000", text(dash, R.id.tv_id_target_progress_value));
        // Each card's value stands on its label's line; the sell in bars show.
        assertEquals(top(cards, 0, R.id.tv_id_actual), top(cards, 0, R.id.tv_id_progress_value));
        // A positive height shows that the sell in bars were laid out.
        assertTrue(dash.findViewById(R.id.ll_id_progress).getHeight() > 0);
        cards.setCurrentItem(2);
        Fragment pricing = ((CardsSliderAdapter) cards.getAdapter()).getItem(2);
        // The pricing card adds one row per check to its container. One row is expected, with this
        // week's 43.00 and last week's 40.00.
        await(() -> pricing.getView() != null && ((LinearLayout) pricing.getView().findViewById(R.id.ll_id_list_container)).getChildCount() == 1);
        View price = ((LinearLayout) pricing.getView().findViewById(R.id.ll_id_list_container)).getChildAt(0);
        assertEquals("43.00", ((TextView) price.findViewById(R.id.tv_id_actual_value)).getText().toString());
        assertEquals("40.00", ((TextView) price.findViewById(R.id.tv_id_prev_wk_value)).getText().toString());
        // Sell out wants a group from the filter sheet: chocolate's share of the group's market (500 of 2 000), of all
        // categories (1 100 of 5 000). Then festival sales over Rita's stores, the innovation listed in 2 of her 4
        // stores, and her strike rate (no visit of hers today has an order).
        cards.setCurrentItem(1);
        await(() -> ((CardsSliderAdapter) cards.getAdapter()).getItem(1).getView() != null);
        // The sell out card shows nothing until a group is chosen in the filter sheet it opens.
        // Group position 1 is then applied.
        tap(((CardsSliderAdapter) cards.getAdapter()).getItem(1).getView().findViewById(R.id.iv_id_filter_button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((Spinner) sheet.findViewById(R.id.sp_id_filter_group)).setSelection(1);
        tap(sheet.findViewById(R.id.btn_id_apply_filter));
        // 500 of 2 000 is 25 percent, shown as 25.0, and 1 100 of 5 000 gives the 22.0 checked
        // next.
        await(() -> cardText(cards, 1, R.id.tv_id_ms_te_value).equals("25.0"));
        assertEquals("22.0", cardText(cards, 1, R.id.tv_id_ms_total_dynamic_value));
        assertEquals(top(cards, 1, R.id.tv_id_market_share_heading), top(cards, 1, R.id.tv_id_ms_te_value));
        cards.setCurrentItem(3);
        await(() -> cardText(cards, 3, R.id.tv_id_lind_value).equals("1 400"));
        assertEquals(top(cards, 3, R.id.tv_id_item_name), top(cards, 3, R.id.tv_id_lind_value));
        cards.setCurrentItem(4);
        // 2 of 4 stores is shown as 50%, with the raw count 2 beside it, and the two share one
        // line.
        await(() -> cardText(cards, 4, R.id.tv_id_achieved_value).equals("50%"));
        assertEquals("2", cardText(cards, 4, R.id.tv_id_progress_value));
        assertEquals(top(cards, 4, R.id.tv_id_actual), top(cards, 4, R.id.tv_id_progress_value));
        cards.setCurrentItem(5);
        // No visit today has an order, so the strike rate is 0%.
        await(() -> cardText(cards, 5, R.id.tv_id_mobility_value).equals("0%"));

        ViewPager tabs = dash.findViewById(R.id.viewpager);
        // With the settings stored, the pager has five pages.
        assertEquals(5, tabs.getAdapter().getCount());
        NewDashboardPagerAdapter pages = (NewDashboardPagerAdapter) tabs.getAdapter();
        tabs.setCurrentItem(1);
        // Rows come in leaderboard order: the first is another user, and the second is the seed
        // user at position 2 with a change of 2.0.
        List<DashLeaderBoardDao> leaders = rows(pages.getItem(1), R.id.lv_id_leaderboard);
        assertEquals("Max", leaders.get(0).getUser_name());
        assertEquals("Rita", leaders.get(1).getUser_name());
        assertEquals("2", leaders.get(1).getLeaderboard_position());
        assertEquals("2.0", leaders.get(1).getHi5_change());
        tabs.setCurrentItem(2);
        // Row 0 is Returns. Row 5 carries this month's 62.0 and last month's 60.0.
        List<Hi5Dao> hi5 = rows(pages.getItem(2), R.id.lv_id_hi5_data);
        assertEquals("Returns", hi5.get(0).getTitle());
        assertEquals("24.0", hi5.get(0).getCurrentMonthPercentage());
        assertEquals("62.0", hi5.get(5).getCurrentMonthPercentage());
        assertEquals("60.0", hi5.get(5).getPrevMonthPercentage());
        tabs.setCurrentItem(3);
        List<DashSale> sales = rows(pages.getItem(3), R.id.lv_id_sales_list);
        assertEquals("Corner Cafe Braamfontein", sales.get(0).getCustomerName());
        // This tab prints NSV with two decimals.
        assertEquals("1500.00", sales.get(0).getNsv());
        tabs.setCurrentItem(4);
        List<String> items = new ArrayList<>();
        // The explicit type witness lets the for-each take ActionItemDao items from the generic
        // helper.
        for (ActionItemDao item : DashboardTest.<ActionItemDao>rows(pages.getItem(4), R.id.lv_id_action_items)) items.add(item.getDetails());
        // Of the two seed items, only the first is listed on this tab.
        assertTrue(items.contains("Restock the fridge"));
        assertFalse(items.contains("Fix the shelf label"));
    }

    @Test
    public void everyTabShowsItsPageAfterCyclingBackToMain() throws Exception {
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        await(() -> session.getInt("ENABLE_HI5_DASHBOARD", 0) == 1);
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        TabLayout tabs = dash.findViewById(R.id.tabs);
        ViewPager pages = dash.findViewById(R.id.viewpager);
        // Visits tabs 1 to 4 and ends on 0, so the last check is the main page after it was left
        // and re-entered. Each page must be resumed and shown.
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            tap(tabs.getTabAt(i).view);
            await(() -> ((NewDashboardPagerAdapter) pages.getAdapter()).getItem(i).isResumed());
            assertTrue(((NewDashboardPagerAdapter) pages.getAdapter()).getItem(i).getView().isShown());
        }
        // The main page's sell in card still fills in after the cycle.
        await(() -> text(dash, R.id.tv_id_progress_value).equals("20 000"));
    }

    @Test
    public void firstSyncStoresTheClientSettingsAndShowsTheirTabs() throws Exception {
        DashBoardWithTabsActivity first = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        // Built before its sync has stored any settings, the first dashboard has a single tab.
        assertEquals(1, ((TabLayout) first.findViewById(R.id.tabs)).getTabCount());
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.appName, 0);
        // Both flags come from the same first sync.
        await(() -> session.getInt("ENABLE_HI5_DASHBOARD", 0) == 1 && session.getInt("quote_setting", 0) == 1);
        assertEquals("1", CommonFunctions.getClientDataFieldValueWithKey(first, "enable_lindt_dashboard"));

        DashBoardWithTabsActivity second = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        TabLayout tabs = second.findViewById(R.id.tabs);
        // The second dashboard reads the stored settings, so the Hi 5 and Action Items tabs appear
        // at positions 2 and 4.
        assertEquals("Hi 5", tabs.getTabAt(2).getText().toString());
        assertEquals("Action Items", tabs.getTabAt(4).getText().toString());
        // The client records sales: the menu has Record Sales after Products, and it opens the record sales screen.
        tap(second.findViewById(R.id.menuRight));
        GridView menu = second.findViewById(R.id.gridview);
        while (shadowOf(second).getNextStartedActivity() != null) ;
        // With record sales on, Record Sales follows Products (index 7 in the default order),
        // which puts it at index 8.
        menu.performItemClick(menu.getAdapter().getView(8, null, menu), 8, 8);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(RecordSalesActivity.class.getName(), next.getComponent().getClassName());
        // Opening the intent checks that the record sales screen starts.
        Screens.open(next);
    }

    @Test
    public void menuGridAndBottomBarOpenEachItem() throws Exception {
        DashBoardWithTabsActivity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        tap(dash.findViewById(R.id.menuRight)); // opens the drawer where the code looks for it (the end)
        // The grid's order when no settings have been awaited: index 3 opens the calendar and 8
        // the notifications, with logout after the last listed item.
        String[] grid = {"DashBoardWithTabsActivity", "LocationsMapView", "MilestoneAddLocation", "Calender", "TaskListActivity", "FormMainPage",
                "Category", "ProductListExample", "NotificationTabActivity", "WebLinkPage", "Support", "OfflineCheckInActivity"};
        GridView menu = dash.findViewById(R.id.gridview);
        for (int i = 0; i < grid.length; i++) {
            while (shadowOf(dash).getNextStartedActivity() != null) ;
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            assertEquals("com.ixnorex.georep.activity." + grid[i], shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
        // The bottom bar's seven views, paired by index with the activities they open.
        int[] bar = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout};
        String[] opens = {"LocationsMapView", "Calender", "TaskListActivity", "Category", "ProductListExample", "NotificationTabActivity", "FormMainPage"};
        for (int i = 0; i < bar.length; i++) {
            tap(dash.findViewById(bar[i]));
            assertEquals("com.ixnorex.georep.activity." + opens[i], shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void oldDashboardMenuHasRecordSalesAfterTheFirstSync() throws Exception {
        // The first dashboard caches the record sales flag before its sync stores the client data.
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        // The old dashboard is built only after the stored client data has the flag, because it
        // reads that flag when built.
        await(() -> CommonFunctions.getClientDataFieldValueWithKey(RuntimeEnvironment.getApplication(), "enable_record_sales").equals("1"));
        DashBoardActivity old = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        tap(old.findViewById(R.id.menuRight));
        GridView menu = old.findViewById(R.id.gridview);
        while (shadowOf(old).getNextStartedActivity() != null) ;
        // Index 8 is Record Sales here too, as on the tabs dashboard.
        menu.performItemClick(menu.getAdapter().getView(8, null, menu), 8, 8);
        assertEquals(RecordSalesActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldDashboardCountsTodaysVisits() throws Exception {
        // Times are formatted in the Africa/Johannesburg zone. Only their yyyy-MM-dd prefix
        // decides what counts as today.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String now = f.format(new Date());
        // A visit of user 101 at location 202 that starts and ends now, added straight to the
        // server table.
        JsonObject visit = new JsonObject();
        visit.addProperty("activity_id", 9901);
        visit.addProperty("user_id", "101");
        visit.addProperty("location_id", "202");
        visit.addProperty("checkin_time", now);
        visit.addProperty("check_out_time", now);
        Backend.get().table("checkins").add(visit);
        // The expected count is every check-in of user 101 in the table whose time begins with
        // today's date, including seed rows.
        int today = 0;
        for (JsonElement e : Backend.get().table("checkins")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("user_id").getAsString().equals("101") && v.has("checkin_time") && v.get("checkin_time").getAsString().startsWith(now.substring(0, 10))) today++;
        }
        String expected = String.valueOf(today);
        DashBoardActivity old = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Polls until the old dashboard's visit counter shows the count worked out above.
        await(() -> text(old, R.id.location_visited_count).equals(expected));
        // The counter comes with the dashboard request, which the stub must have received.
        assertTrue(Backend.get().received.containsKey("Mobile_app_controller/dashboard"));
        // The menu button opens its drawer (on the right, where the code looks for it); the calendar item opens the calendar.
        tap(old.findViewById(R.id.menuRight));
        GridView menu = old.findViewById(R.id.gridview);
        // Index 3 opens the calendar on the old dashboard as well.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        assertEquals(Calender.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }
}
