/*
 * Robolectric tests drive the stock control, assortment, stock take and asset manager screens as a
 * checked-in user would, against the one stub server that Backend.get() hands out. Before each
 * test, the stock and assortment tables are put back from a fresh server's seed, the user logs in
 * through LoginTest, and a check-in at location 201 is written to the check-out preferences. Tests
 * that need the synced products, reasons and users call sync() first; it reruns checkIn()
 * afterwards so that screens opened next read location 201. The static helpers open screens, wait
 * on conditions, confirm alerts and fill dialogs. Each test then checks both what the screens show
 * and the rows the server holds.
 */
package com.ixnorex.georep.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.AssetManagerActivity;
import com.ixnorex.georep.activity.AssortmentActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.ScanBarCodeActivity;
import com.ixnorex.georep.activity.ScanBarCodeActivityForStockModule;
import com.ixnorex.georep.activity.StockControlModuleActivity;
import com.ixnorex.georep.activity.StockTakeActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AssortmentDropsDb;
import com.ixnorex.georep.model.ClientUsersDB;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;
import com.ixnorex.georep.model.StockModuleReasonsDB;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Stock control module, shelf assortment and asset manager, opened from a checked-in location as the user does. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    /**
     * The shared stub server; tests read its tables and its per-path log of received requests.
     */
    StubServer server;
    /**
     * The intent that the login returned, which sync() uses to open the dashboard.
     */
    Intent dashboard;

    /**
     * Puts this part's server tables back to the seed (the server lives as long as the JVM), logs in as Rita through
     * the login form and checks in at seed location 201.
     */
    @Before
    public void session() throws Exception {
        server = Backend.get();
        // A new StubServer is built only to read its seed store. Each table is deep-copied into
        // the shared server, so a test's edits never reach the seed objects.
        JsonObject seed = new StubServer().store;
        // Only these seven tables are reset between tests; a table missing from the seed becomes
        // an empty array.
        for (String table : new String[] {"stock_items", "stock_movements", "stock_actions", "stock_takes", "assort_drops",
                "assort_facings", "assort_actions"}) {
            server.store.add(table, seed.has(table) ? seed.get(table).deepCopy() : new com.google.gson.JsonArray());
        }
        LoginTest.wifi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login returns the next screen's intent, and the assertion fails the setup if none
        // was started.
        dashboard = LoginTest.login(main, "rita@demo.example", "secret1");
        assertNotNull(dashboard);
        checkIn();
    }

    /** The check-in at location 201 as LocationsMapView stores it. */
    static void checkIn() {
        // Mode 0 opens private preferences, and commit() writes synchronously, so a screen built
        // right after reads location 201 and the "Urban" group that the stock products are listed
        // for.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 201)
                .putString("check_in_time", "2024-01-15 09:00:00").putString("group_split", "Urban").commit();
    }

    /**
     * The dashboard's first sync, which stores the server's products, among them the seed's two stock products (a
     * device and a consumable, both listed for the "Urban" group). The same sync brings the stock reasons and the
     * client's users.
     */
    void sync() throws Exception {
        // setup() runs the dashboard up to resumed, which starts its first sync.
        Robolectric.buildActivity(DashBoardWithTabsActivity.class, dashboard).setup();
        // Waits for the alert whose message mentions the download; String.valueOf turns a missing
        // message into "null" instead of failing.
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains("download");
        });
        // Dismissing this alert keeps awaitAlert() from taking it, because awaitAlert() only
        // accepts a dialog that is still showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The stock reasons and the client's users come with the first sync.
        await(() -> new StockModuleReasonsDB(RuntimeEnvironment.getApplication()).getAllStockModuleReasons().size() == 2
                && new ClientUsersDB(RuntimeEnvironment.getApplication()).getAllUsers().size() == 2);
        checkIn();
    }

    /**
     * Every caller in this class passes true, so each screen opened here sees the location-info
     * extra.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, boolean fromLocationInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (fromLocationInfo) intent.putExtra("FROM_ACTIVITY", "location_info");
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Gives every condition up to 15000 ms through Screens.await.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(15000, done);
    }

    /** The message of the next alert (never a progress dialog); its positive button is pressed. */
    static String awaitAlert() throws InterruptedException {
        // A one-slot array lets the lambda keep the dialog it found. Once set, the slot is not
        // replaced, even if a later dialog shows.
        AlertDialog[] shown = new AlertDialog[1];
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so it is excluded explicitly, or a progress
            // spinner would be taken as the answer.
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) shown[0] = d;
            return shown[0] != null;
        });
        String message = String.valueOf(shadowOf(shown[0]).getMessage());
        tap(shown[0].getButton(AlertDialog.BUTTON_POSITIVE));
        // Idling the main looper runs what the button click posted before the message is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    static Dialog dialog() {
        // Dialogs that taps post to the main looper only show after it is idled, so the latest
        // dialog is read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Taps the row of the stock list with this description. */
    static void tapRow(ListView list, String description) {
        // The adapter's items are StockControlModule rows; the first row whose description matches
        // exactly is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((StockControlModule) list.getAdapter().getItem(i)).getDescription().equals(description)) {
                // getView with a null convertView builds a fresh row view to pass as the clicked
                // view; position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails the test at once rather than letting a later assertion fail on the wrong row.
        throw new AssertionError("no row " + description);
    }

    static int count(ListView list) {
        // Returns -1 while the list has no adapter, so a wait on a count of 0 cannot pass before
        // the list has loaded.
        if (list.getAdapter() == null) return -1;
        // A list with a header or footer wraps its adapter, and only the wrapped count is the
        // data. For example, 20 movements plus the More footer give 21 in the outer adapter, and
        // this returns 20.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /**
     * Collects every row of the server table whose field equals value as a string, in table order.
     */
    List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    @Test
    public void stockModuleListsTheServersStockAndAddsStock() throws Exception {
        // The stock screen needs the synced products and reasons, so the sync runs first.
        sync();
        StockControlModuleActivity activity = open(StockControlModuleActivity.class, true).get();
        ListView list = activity.findViewById(R.id.lv_id_stock);
        await(() -> count(list) == 2);

        tap(activity.findViewById(R.id.btn_id_add_stock));
        // The add dialog is read right after the tap, without idling, because the tap shows it
        // directly.
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.et_id_stock_serial_num, "SN-2002");
        type(add, R.id.et_id_stock_barcode, "6002");
        // The dialog's submit button has the same id as the screen's Add button, so it is looked
        // up in the dialog.
        tap(add.findViewById(R.id.btn_id_add_stock));
        assertEquals("Stock Added Successfully", awaitAlert());
        await(() -> count(list) == 3);
        // The server fills the new item's owner (user 101), type and description from the product
        // with barcode 6002; only serial and barcode were typed.
        JsonObject added = server.find("stock_items", "Serial_Number", "SN-2002");
        assertEquals("101", added.get("user_id").getAsString());
        assertEquals("Device", added.get("Type").getAsString());
        assertEquals("Swipe terminal", added.get("Description").getAsString());
        // added when the server received it
        assertTrue(added.get("added_date").getAsString().startsWith(java.time.LocalDate.now(java.time.ZoneId.of("Africa/Johannesburg")).toString()));
    }

    /** Sell paper rolls, transfer some to Max, scan the card terminal and swop it; the movements tab shows all. */
    @Test
    public void traderActionsOnTheStockTabShowInMovements() throws Exception {
        sync();
        ActivityController<StockControlModuleActivity> screen = open(StockControlModuleActivity.class, true);
        StockControlModuleActivity activity = screen.get();
        ListView stock = activity.findViewById(R.id.lv_id_stock);
        await(() -> count(stock) == 2);

        // Till rolls starts with 10 in the seed, so 11 is refused first with the quantity message.
        tapRow(stock, "Till rolls");
        tap(dialog().findViewById(R.id.btn_id_sellto_trader));
        Dialog sign = dialog();
        type(sign, R.id.et_id_qty_to_sell, "11");
        tap(sign.findViewById(R.id.btn_id_submit));
        assertEquals("You have only 10 Items. Please enter valid quantity", awaitAlert());
        type(sign, R.id.et_id_qty_to_sell, "4");
        type(sign, R.id.et_id_sign_received_by, "Trader Tom");
        type(sign, R.id.et_id_reference, "INV-7");
        type(sign, R.id.et_id_cons_price, "120");
        tap(sign.findViewById(R.id.btn_id_submit));
        assertEquals("Sell to Trader Successfully", awaitAlert());
        // 10 minus the 4 sold leaves 6 on the server's item 2.
        assertEquals("6", server.find("stock_items", "stock_control_id", "2").get("Quantity").getAsString());

        // The Stock tab reloads from the server after the sale: its item dialog shows the new quantity.
        await(() -> count(stock) == 2 && "6".equals(((StockControlModule) stock.getAdapter().getItem(1)).getQuantity()));
        tapRow(stock, "Till rolls");
        // dialog() idles first, so the item dialog opened by tapRow is the latest dialog here.
        assertEquals("6", ((EditText) dialog().findViewById(R.id.et_id_stock_item_qty)).getText().toString());
        tap(dialog().findViewById(R.id.btn_id_stock_transfer));
        Dialog transfer = dialog();
        // The transfer spinner lists the client's other synced user, who is preselected.
        assertEquals("Max Manager", ((android.widget.Spinner) transfer.findViewById(R.id.sp_id_transfer_to)).getSelectedItem().toString());
        type(transfer, R.id.et_id_transfer_qty, "2");
        tap(transfer.findViewById(R.id.btn_id_transfer));
        assertEquals("Transfer completed Successfully", awaitAlert());
        // 6 minus 2 transferred leaves 4. The receiving user 102 gets a row of their own holding
        // the 2.
        assertEquals("4", server.find("stock_items", "stock_control_id", "2").get("Quantity").getAsString());
        assertEquals("2", rows("stock_items", "user_id", "102").get(0).get("Quantity").getAsString());

        // The camera is a device: the scanner gets the terminal's barcode through its result handler.
        await(() -> count(stock) == 2);
        tap(activity.findViewById(R.id.btn_id_scan));
        // The Scan button starts the stock module's scanner, whose intent is read back from the
        // shadow.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBarCodeActivityForStockModule.class.getName(), scan.getComponent().getClassName());
        // create() alone is enough: handleResult is called directly with zxing Results (text, no
        // raw bytes, no points), so no camera runs.
        ScanBarCodeActivityForStockModule scanner = Robolectric.buildActivity(ScanBarCodeActivityForStockModule.class, scan).create().get();
        scanner.handleResult(new Result("9999", null, null, BarcodeFormat.EAN_13));
        // An unknown barcode shows a message dialog and leaves the scanner open.
        assertEquals("No stock item found with this Barcode.",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        scanner.handleResult(new Result("6001", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        // Only after the stock screen is paused and resumed does its list show the single scanned
        // item, the terminal with barcode 6001.
        screen.pause().resume();
        assertEquals(1, count(stock));
        tapRow(stock, "Swipe terminal");
        Dialog item = dialog();
        tap(item.findViewById(R.id.btn_id_swopat_trader));
        // Tapping Swop reveals the swop section inside the same item dialog instead of opening
        // another dialog.
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_id_swop_stock).getVisibility());
        type(item, R.id.et_id_swop_stock_serial_num, "SN-0950");
        tap(item.findViewById(R.id.btn_id_swop_stock));
        assertEquals("Swop at Trader Successfully", awaitAlert());
        // The swopped-out terminal (item 1) is marked deleted. The serial typed in comes back as a
        // returned row carrying a reason.
        JsonObject swopped = server.find("stock_items", "stock_control_id", "1");
        assertEquals("1", swopped.get("delete_status").getAsString());
        JsonObject faulty = server.find("stock_items", "Serial_Number", "SN-0950");
        assertEquals("1", faulty.get("Returns").getAsString());
        assertEquals("Cracked screen", faulty.get("Reason").getAsString());
        await(() -> count(stock) == 1);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The movements list belongs to the second tab of the same activity.
        ListView movements = activity.findViewById(R.id.lv_id_movements);
        await(() -> count(movements) == 7);
        // Movements are listed newest first: the faulty return, then the swop.
        StockControlModule newest = (StockControlModule) movements.getAdapter().getItem(0);
        assertEquals("Faulty", newest.getAction());
        assertEquals("Swopped at trader", ((StockControlModule) movements.getAdapter().getItem(1)).getAction());
        // The sale and the swopped-in faulty device are dated when the server received them.
        String today = java.time.LocalDate.now(java.time.ZoneId.of("Africa/Johannesburg"))
                .format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yy", java.util.Locale.US));
        // The server stamps the sale's date on receipt. The row shows it as day, three-letter
        // English month and two-digit year, computed in the Johannesburg zone to match.
        assertEquals("Sold to trader", ((StockControlModule) movements.getAdapter().getItem(3)).getAction());
        assertEquals(today, ((TextView) movements.getAdapter().getView(3, null, movements).findViewById(R.id.tv_id_row_mov_date)).getText().toString());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // The returns tab lists the seed's returned item, then the faulty device from the swop.
        ListView returns = activity.findViewById(R.id.lv_id_returns);
        await(() -> count(returns) == 2);
        assertEquals("SN-0950", ((StockControlModule) returns.getAdapter().getItem(1)).getSerial_number());
        assertEquals(today, ((TextView) returns.getAdapter().getView(1, null, returns).findViewById(R.id.tv_id_row_ret_date)).getText().toString());
    }

    /** More.... goes on below an id window that holds only other users' movements (ids are shared by all users). */
    @Test
    public void moreMovementsGoOnPastAWindowOfOtherUsersMovements() throws Exception {
        // Added straight to the server's movements table; this test needs no sync because the
        // movements tab asks the server itself.
        com.google.gson.JsonArray all = server.table("stock_movements");
        // The first seed movement is the template, and deepCopy leaves it unchanged.
        JsonObject seeded = all.get(0).getAsJsonObject();
        for (int id = 4; id <= 44; id++) {
            JsonObject row = seeded.deepCopy();
            row.addProperty("stock_control_id", String.valueOf(id));
            // Ids 4 to 24 (21 rows) belong to user 102 and ids 25 to 44 (20 rows) to the logged-in
            // user 101.
            row.addProperty("user_id", id < 25 ? "102" : "101");
            all.add(row);
        }
        StockControlModuleActivity activity = open(StockControlModuleActivity.class, true).get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView movements = activity.findViewById(R.id.lv_id_movements);
        // The first page holds 20 of user 101's movements.
        await(() -> count(movements) == 20);
        // Position 20 of the outer adapter is past the 20 wrapped rows, so this is the More
        // footer.
        View more = movements.getAdapter().getView(20, null, movements);
        // The server's request log for this path; its size before the tap shows whether the tap
        // asked again.
        List<?> asked = server.received.get("Stockmodule_controller/get_movements");
        int before = asked.size();
        tap(more);
        // The first More asks the server once and closes its progress without adding rows, per the
        // assertion below.
        await(() -> asked.size() == before + 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, count(movements));
        // The same footer is tapped again; this time three rows are added, 20 to 23.
        tap(more);
        await(() -> count(movements) == 23);
    }

    /** Return one item to the warehouse, return a faulty one, and queue a return while offline. */
    @Test
    public void returnsTabReturnsToTheWarehouseAndQueuesOffline() throws Exception {
        sync();
        StockControlModuleActivity activity = open(StockControlModuleActivity.class, true).get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ListView returns = activity.findViewById(R.id.lv_id_returns);
        await(() -> count(returns) == 1);

        // The returns row is clicked with no view, since its click handler reads only the
        // position.
        returns.performItemClick(null, 0, 0);
        Dialog sign = dialog();
        // The sign dialog is prefilled with the returned item's serial.
        assertEquals("SN-0900", ((EditText) sign.findViewById(R.id.et_id_sign_serial_num)).getText().toString());
        type(sign, R.id.et_id_sign_received_by, "Warehouse Wendy");
        type(sign, R.id.et_id_sign_reference_num, "RW-1");
        tap(sign.findViewById(R.id.btn_id_submit));
        assertEquals("Returns to Warehouse Successfully", awaitAlert());
        await(() -> count(returns) == 0);
        // The return to warehouse marks the seed's item 3 deleted and records who received it.
        JsonObject back = server.find("stock_items", "stock_control_id", "3");
        assertEquals("1", back.get("delete_status").getAsString());
        assertEquals("Warehouse Wendy", back.get("received_by").getAsString());

        tap(activity.findViewById(R.id.btn_id_return_stock));
        Dialog ret = dialog();
        type(ret, R.id.et_id_return_stock_serial_num, "SN-0777");
        tap(ret.findViewById(R.id.btn_id_return_stock_dialog));
        assertEquals("Stock item returned Successfully", awaitAlert());
        await(() -> count(returns) == 1);
        // The server fills the description and a reason for a return that only carried a serial.
        JsonObject faulty = server.find("stock_items", "Serial_Number", "SN-0777");
        assertEquals("Swipe terminal", faulty.get("Description").getAsString());
        assertEquals("Cracked screen", faulty.get("Reason").getAsString());

        // Tapping the online toggle puts the screen offline, so the next return is queued on the
        // device.
        tap(activity.findViewById(R.id.toggleButton_online));
        tap(activity.findViewById(R.id.btn_id_return_stock));
        ret = dialog();
        type(ret, R.id.et_id_return_stock_serial_num, "SN-0778");
        tap(ret.findViewById(R.id.btn_id_return_stock_dialog));
        assertEquals("You are in offline mode. Do you want to store in Sync?", awaitAlert());
        // Offline, the return is kept in StockModuleItemsSubmitDb, is never sent to the server,
        // and the screen hands over to the sync screen and finishes.
        List<StockControlModule> queued = new StockModuleItemsSubmitDb(activity).getAllReturnStockModuleItems();
        assertEquals(1, queued.size());
        assertEquals("SN-0778", queued.get(0).getSerial_number());
        assertNull(server.find("stock_items", "Serial_Number", "SN-0778"));
        assertEquals(OfflineCheckInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** From the location's Stock take button: the synced suggested stock shows, a scan selects its row, two counts are sent. */
    @Test
    public void stockTakeWithAScannedBarcodeIsSent() throws Exception {
        // The zero check-out time is what a check-in stores while the visit is still open; the
        // location screen's buttons read it.
        sync();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        Activity info = Robolectric.buildActivity(com.ixnorex.georep.activity.LocationInformationActivity.class).setup().get();
        tap(info.findViewById(R.id.btn_loc_info_stock_take));
        // The stock take screen is built from the intent that the location screen started.
        ActivityController<StockTakeActivity> screen = Robolectric.buildActivity(StockTakeActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        StockTakeActivity take = screen.get();
        ListView list = take.findViewById(R.id.lv_stock_take);
        // Five synced products appear, in name order.
        assertEquals(5, list.getAdapter().getCount());

        tap(take.findViewById(R.id.btn_stock_take_scan));
        Intent scan = shadowOf(take).getNextStartedActivity();
        // The scanner is told that the stock take called it through the BARCODE_CALL_FROM extra.
        assertEquals(Constants.FROM_STOCK_TAKE, scan.getStringExtra(Constants.BARCODE_CALL_FROM));
        ScanBarCodeActivity scanner = Robolectric.buildActivity(ScanBarCodeActivity.class, scan).create().get();
        scanner.handleResult(new Result("SKU-701", null, null, BarcodeFormat.EAN_13));
        // Rows by name: Salted Crisps 125g, Shelf wobbler, Sparkling Water 500ml (SKU-701), Swipe terminal, Till rolls.
        assertEquals(2, StockTakeActivity.barcodeIndex);
        screen.pause().resume();
        // Resuming consumes the index: it is reset to -1 once row 2 is selected.
        assertEquals(-1, StockTakeActivity.barcodeIndex);
        assertEquals(2, list.getSelectedItemPosition());

        // Setting text on the rows the adapter returns counts those products. Rows 0 and 2 give
        // the "2 of 5" summary.
        View row = list.getAdapter().getView(2, null, list);
        // The sync stored the seed's suggested stock of 24 for this product at location 201.
        assertEquals("24.0", ((EditText) row.findViewById(R.id.suggested_stock_quantity_stock_take_row)).getText().toString());
        ((EditText) row.findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText("12");
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.stock_on_hand_stock_quantity_stock_take_row)).setText("7");
        assertEquals("2 of 5 products counted", ((TextView) take.findViewById(R.id.tv_stock_take_count)).getText().toString());
        tap(take.findViewById(R.id.btn_stock_take_submit));
        await(take::isFinishing);
        // The sent stock take keys each count by product id as a double string: 701 is row 2 and
        // 702 is row 0.
        JsonObject sent = server.table("stock_takes").get(0).getAsJsonObject();
        assertEquals("201", sent.get("location_id").getAsString());
        assertEquals("12.0", sent.get("701").getAsString());
        assertEquals("7.0", sent.get("702").getAsString());
    }

    @Test
    public void assortmentShowsDropsAndAddsADrop() throws Exception {
        // This test does not sync; the drops tab asks the server for the seed's one drop at
        // location 201.
        AssortmentActivity activity = open(AssortmentActivity.class, true).get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        LinearLayout drops = activity.findViewById(R.id.ll_id_assort_drops_parent);
        await(() -> drops.getChildCount() == 1);

        tap(activity.findViewById(R.id.btn_id_add_drop));
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.et_id_drop_description, "Till point");
        type(add, R.id.et_id_drop_shelves, "3");
        type(add, R.id.et_id_drop_shelf_width, "60");
        // As on the stock screen, the dialog's submit button shares the screen button's id and is
        // looked up in the dialog.
        tap(add.findViewById(R.id.btn_id_add_drop));
        assertEquals("Drop Added Successfully", awaitAlert());
        await(() -> drops.getChildCount() == 2);
        JsonObject drop = server.find("assort_drops", "drop_name", "Till point");
        assertEquals("201", drop.get("location_id").getAsString());
        assertEquals("3", drop.get("shelves").getAsString());
    }

    /** Facings recorded, updated and one deleted; the dashboard scores them; an action done; the drop deleted. */
    @Test
    public void assortmentFacingsDashboardActionsAndDelete() throws Exception {
        sync();
        // The first sync brings the client's drops (the round closes after them).
        assertEquals(1, new AssortmentDropsDb(RuntimeEnvironment.getApplication()).getAllAssortDropsBasedOnLocationId("201").size());
        AssortmentActivity activity = open(AssortmentActivity.class, true).get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        LinearLayout drops = activity.findViewById(R.id.ll_id_assort_drops_parent);
        await(() -> drops.getChildCount() == 1);

        tabs.getTabAt(0).select();
        ListView facings = activity.findViewById(R.id.lv_id_facings);
        // The wait also requires the latest-facings request, so the answer cannot overwrite the
        // values typed below.
        await(() -> count(facings) == 2 && server.received.containsKey("Shelfassortment_controller/get_latestfacing"));
        // Runs what that answer posted before the rows are edited.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) facings.getAdapter().getView(0, null, facings).findViewById(R.id.et_id_facings)).setText("3");
        ((EditText) facings.getAdapter().getView(1, null, facings).findViewById(R.id.et_id_facings)).setText("2");
        tap(activity.findViewById(R.id.btn_id_submit_facing));
        assertEquals("Facings Added Successfully", awaitAlert());
        assertEquals(2, server.table("assort_facings").size());
        // The facing for product 801 is saved against drop 1, shelf 1, with the 3 typed into row
        // 0.
        JsonObject terminal = server.find("assort_facings", "product_id", "801");
        assertEquals("1", terminal.get("Shelf_assortment_drop_id").getAsString());
        assertEquals("1", terminal.get("Shelf").getAsString());
        assertEquals("3", terminal.get("facings").getAsString());

        // The latest facings come back into the list; changing one and submitting again replaces them.
        await(() -> "3".equals(((EditText) facings.getAdapter().getView(0, null, facings).findViewById(R.id.et_id_facings)).getText().toString()));
        ((EditText) facings.getAdapter().getView(0, null, facings).findViewById(R.id.et_id_facings)).setText("5");
        tap(activity.findViewById(R.id.btn_id_submit_facing));
        assertEquals("Facings Added Successfully", awaitAlert());
        // A second submit replaces the stored facings, so product 801 now holds 5 and the table
        // still has two rows.
        assertEquals("5", server.find("assort_facings", "product_id", "801").get("facings").getAsString());

        await(() -> "5".equals(((EditText) facings.getAdapter().getView(0, null, facings).findViewById(R.id.et_id_facings)).getText().toString()));
        tap(activity.findViewById(R.id.btn_id_view_facing));
        ListView recorded = dialog().findViewById(R.id.lv_id_facings_view_list);
        assertEquals(2, recorded.getAdapter().getCount());
        // The remove icon on the second recorded facing deletes product 802's row on the server.
        tap(recorded.getChildAt(1).findViewById(R.id.ib_id_remove_item));
        await(() -> server.table("assort_facings").size() == 1);
        assertNull(server.find("assort_facings", "product_id", "802"));

        tabs.getTabAt(2).select();
        TextView skus = activity.findViewById(R.id.tv_id_no_of_skus);
        // With one facing left, the dashboard counts one SKU, reports 50% numerical distribution
        // and one chocolate drop.
        await(() -> "1".equals(skus.getText().toString()));
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_id_numerical_distribution)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_id_no_of_chocolate_drops)).getText().toString());
        // The score card measures of the first sync: the terminal's 5 core facings of 5.
        View measure = ((LinearLayout) activity.findViewById(R.id.ll_id_score_measures)).getChildAt(0);
        assertEquals("Core range share", ((TextView) measure.findViewById(R.id.tv_id_scorecard_measure_label)).getText().toString());
        assertEquals("100%", ((TextView) measure.findViewById(R.id.tv_id_score_card_measure_percentage)).getText().toString());

        tabs.getTabAt(3).select();
        ListView actions = activity.findViewById(R.id.lv_id_assort_actions);
        await(() -> count(actions) == 1);
        // getChildAt reads the laid-out row, so the checkbox tapped is the one the list shows.
        View action = actions.getChildAt(0);
        assertEquals("Sparkling Water 500ml", ((TextView) action.findViewById(R.id.tv_id_action_item_name)).getText().toString());
        tap(action.findViewById(R.id.cb_id_checkbox));
        // The checkbox first asks for confirmation; pressing OK marks the action for product 701
        // as done.
        assertEquals("Mark this action as done?", awaitAlert());
        await(() -> server.find("assort_actions", "product_id", "701").get("done").getAsString().equals("1"));

        tabs.getTabAt(1).select();
        await(() -> drops.getChildCount() == 1);
        // AssortDropsFragment numbers the delete icons 4444<n>.
        tap(drops.getChildAt(0).findViewById(44440));
        // Deleting takes two alerts: the confirmation, then the success message.
        assertEquals("Are you sure you want to delete this drop?", awaitAlert());
        assertEquals("Drop Deleted Successfully", awaitAlert());
        await(() -> drops.getChildCount() == 0);
        // The drop is kept on the server with its delete status set rather than removed.
        assertEquals("1", server.find("assort_drops", "shelf_assortmentdrop_id", "1").get("delete_status").getAsString());
    }

    /** From the location's screen: the seed's chiller is listed; an asset and a competitor asset are added. */
    @Test
    public void assetManagerListsAndAddsAssetsAndCompetitorAssets() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        Activity info = Robolectric.buildActivity(com.ixnorex.georep.activity.LocationInformationActivity.class).setup().get();
        tap(info.findViewById(R.id.btn_loc_info_assets));
        ActivityController<AssetManagerActivity> screen = Robolectric.buildActivity(AssetManagerActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        AssetManagerActivity activity = screen.get();
        ListView assets = activity.findViewById(R.id.lv_id_assets);
        // The screen loads its dropdowns and list separately; the wait needs all of them so the
        // add below uses loaded choices.
        await(() -> activity.assetsDropDowns.size() == 1 && activity.assetAgeDropdown.size() == 2
                && activity.assetStreamDropDowns.size() == 1 && activity.competitorAssetStreamDropDowns.size() == 1
                && count(assets) == 1);
        // Each asset row reads type, age and stream joined by commas.
        assertEquals("Chiller, 0-2 years, Impulse", assets.getAdapter().getItem(0));

        ((android.widget.Spinner) activity.findViewById(R.id.sp_id_asset_age)).setSelection(1, false);
        tap(activity.findViewById(R.id.btn_id_add_asset));
        assertEquals("Asset Added Successfully", awaitAlert());
        await(() -> count(assets) == 2);
        assertEquals("Chiller, 3-5 years, Impulse", assets.getAdapter().getItem(1));
        // The seed has one asset, so the new one gets id 2.
        JsonObject added = server.find("location_assets", "location_asset_id", "2");
        assertEquals("101", added.get("user_id").getAsString());
        assertEquals("201", added.get("location_id").getAsString());
        assertEquals("2", added.get("age_id").getAsString());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView competitor = activity.findViewById(R.id.lv_id_competitor_assets);
        tap(activity.findViewById(R.id.btn_id_add_competitor_asset));
        assertEquals("Competitor Asset Added Successfully", awaitAlert());
        await(() -> count(competitor) == 1);
        assertEquals("Competitor chiller", competitor.getAdapter().getItem(0));
        // The competitor asset id field name is read as the server stores it.
        assertEquals("201", server.find("location_competitor_assets", "competitro_assetid", "1").get("location_id").getAsString());

        // The user leaves the screen before the next add is answered; the answer then refreshes the list, and has no
        // screen to show its message on.
        int lists;
        // Holding the server's monitor keeps the add unanswered until the screen has been paused,
        // stopped and destroyed.
        synchronized (server) {
            // The number of competitor asset list requests so far; the add's answer asks for the
            // list again, which makes this grow.
            lists = server.received.get("Assets_controller/get_competerassets").size();
            tap(activity.findViewById(R.id.btn_id_add_competitor_asset));
            screen.pause().stop().destroy();
        }
        await(() -> {
            // The log is read under the same lock the server threads hold while appending to it.
            synchronized (server) {
                return server.received.get("Assets_controller/get_competerassets").size() > lists;
            }
        });
    }
}
