/*
 * Tests the product and sales screens under Robolectric against the shared server, starting from a
 * dashboard whose first content sync has finished. Tests reach the product list through the
 * dashboard menu, or open the sales activities directly after writing a location_id into the
 * check_out preferences the way a check-in does. Orders and sales are checked through the server's
 * record of received requests, where lastOrder reads the newest entry; offline work is checked in
 * the local sync table. Setup closes every open visit so that the location dialog appears whenever
 * a test has not checked in.
 */
package com.ixnorex.georep.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.activity.Cart;
import com.ixnorex.georep.activity.CustomerSalesHistoryActivity;
import com.ixnorex.georep.activity.ProductSalesBasedOnLocationActivity;
import com.ixnorex.georep.activity.RecordAlertActivity;
import com.ixnorex.georep.activity.RecordSalesActivity;
import com.ixnorex.georep.activity.ScanBarCodeActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.Map;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.ProductListExample;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Products and sales: product list and search, cart and order, record a sale, sales history, product sales, barcode. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Shared across the class through Backend.get(), so its received requests build up from test
     * to test.
     */
    StubServer server;
    Context app;

    /**
     * The camera permission lets ScanBarCodeActivity start in the last test.
     */
    @Before
    public void start() {
        server = Backend.get();
        app = RuntimeEnvironment.getApplication();
        LoginTest.wifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        // One stub server serves all tests: a visit an earlier test left open is closed, so Rita is checked in nowhere.
        for (JsonElement e : server.table("checkins")) {
            JsonObject visit = e.getAsJsonObject();
            // The has() guard skips rows without a check_out_time; the closing is not limited to
            // one user, unlike LocationsTest.openVisit.
            if (visit.has("check_out_time") && visit.get("check_out_time").getAsString().equals("0000-00-00 00:00:00")) visit.addProperty("check_out_time", "2024-05-02 10:00:00");
        }
    }

    /**
     * The waits here allow 20000 instead of the 15000 used in LocationsTest.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(20000, done);
    }

    static Intent awaitNext(Activity activity) throws InterruptedException {
        return Screens.awaitNext(20000, activity, false);
    }

    /** Logs in as Rita; the dashboard, once its first sync has ended with its alert (dismissed). */
    Activity dashboard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity dash = open(LoginTest.login(main, "rita@demo.example", "secret1"));
        AlertDialog synced = shown(d -> String.valueOf(shadowOf(d).getMessage()).contains("download"));
        // Dismissed before its message is checked, so a wrong message does not leave the alert
        // showing for the next wait.
        synced.dismiss();
        assertEquals("Content download completed.", String.valueOf(shadowOf(synced).getMessage()));
        return dash;
    }

    /** Dashboard menu, eighth item (products): the product list. */
    ProductListExample products(Activity dash) throws Exception {
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 7, 7);
        Intent next = awaitNext(dash);
        assertEquals(ProductListExample.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Products menu, the location dialog dismissed: the list of all the server's products. */
    ProductListExample productList() throws Exception {
        ProductListExample list = products(dashboard());
        // With no check-in, the products screen first asks for a location; canel_button closes
        // that dialog and the full list of five products loads.
        tap(shown(d -> d.findViewById(R.id.canel_button) != null).findViewById(R.id.canel_button));
        ListView lv = list.findViewById(R.id.product_list_view);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        return list;
    }

    /** The list's row for the position, as it is on screen. */
    static View row(ListView lv, int position) {
        // Idling lets pending layout run, so the children match the adapter before one is picked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child indexes start at the first visible row; with row 2 first on screen, position 2 is
        // child 0.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** The last order the server received (one server serves every test of the class). */
    Map<String, String> lastOrder() {
        java.util.List<Map<String, String>> orders = server.received.get("Mobile_app_controller/addorders_cart_test_04032021");
        return orders.get(orders.size() - 1);
    }

    void checkInAt(int locationId) {
        // commit() writes at once, so the next screen to open already sees the location.
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", locationId).commit();
    }

    /** The latest alert once it shows and is the one wanted (never a progress dialog). */
    static AlertDialog shown(Predicate<AlertDialog> wanted) throws InterruptedException {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog) && wanted.test(d);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the next alert, which is dismissed. */
    static String alert() throws InterruptedException {
        AlertDialog dialog = shown(d -> true);
        dialog.dismiss();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void productsMenuListsTheServersProductsAndTypesWithSearch() throws Exception {
        ProductListExample list = productList();
        ListView lv = list.findViewById(R.id.product_list_view);
        Spinner types = list.findViewById(R.id.select_item_spinner);
        assertEquals("Beverages", ((ProductType) types.getAdapter().getItem(2)).getProduct_type());
        // The listener is called directly with position 2, which makes the list filter by that
        // type.
        types.getOnItemSelectedListener().onItemSelected(types, types.getAdapter().getView(2, null, types), 2, 2);
        // Filtering by Beverages leaves one product.
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("Sparkling Water 500ml", ((Product) lv.getAdapter().getItem(0)).getName());
    }

    @Test
    public void cartTotalsDiscountAndPlacesTheOrder() throws Exception {
        // Not checked in: Rosebank Superette is picked in the location dialog the products menu opens.
        ProductListExample list = products(dashboard());
        AlertDialog pick = shown(d -> d.findViewById(R.id.canel_button) != null);
        AutoCompleteTextView search = pick.findViewById(R.id.actionbar_search_edittext);
        search.setText("Rosebank");
        // The suggestions come from the locations filter, so this waits until typing leaves
        // exactly one match.
        await(() -> search.getAdapter().getCount() == 1);
        // Picking suggestion 0 with null views sets the chosen location, which is later sent as
        // 202 with the order.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        tap(pick.findViewById(R.id.go_to_save));
        ListView lv = list.findViewById(R.id.product_list_view);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        // Two taps on plus put two units of the first product in the cart.
        tap(row(lv, 0).findViewById(R.id.plus_product_list_row));
        tap(row(lv, 0).findViewById(R.id.plus_product_list_row));
        // The client allows price edits: tapping the price edits it, and the cart line takes the new price.
        tap(row(lv, 0).findViewById(R.id.price_product_list_row));
        AlertDialog edit = shown(d -> d.findViewById(R.id.go_to_save) != null);
        EditText price = edit.findViewById(R.id.et_edit_price);
        assertEquals("17.50", price.getText().toString()); // Rosebank's price list
        price.setText("20");
        tap(edit.findViewById(R.id.go_to_save));
        // The new price is stored on the cart line itself, not only shown in the row.
        assertEquals(20.0, new CartModel(app).getAllCartItems().get(0).getPrice(), 0);
        tap(list.findViewById(R.id.items_count_in_product));
        Intent next = awaitNext(list);
        assertEquals(Cart.class.getName(), next.getComponent().getClassName());
        Cart cart = open(next);
        TextView total = cart.findViewById(R.id.cart_grand_total);
        // Two units at 20 give 40.00; endsWith skips whatever currency prefix the total carries.
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("40.00"));
        ((EditText) cart.findViewById(R.id.cart_discount)).setText("10");
        // A discount of 10 takes 10 percent off the 40.00, giving 36.00; the total updates as the
        // text changes, so nothing is awaited.
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("36.00"));
        tap(cart.findViewById(R.id.cart_place_order));
        assertEquals("Order placed successfully", alert());
        Map<String, String> order = lastOrder();
        // The ids form a comma list with a trailing comma, here a single product 702.
        assertEquals("702,", order.get("product_ids"));
        // Each product's entry begins with its price, then its quantity: 20.0 and 2.0 here.
        assertEquals("20.0,2.0,0.0,", order.get("702"));
        assertEquals("202", order.get("location_id"));
        // Placing the order empties the local cart, so the second tap below is refused.
        assertEquals(0, new CartModel(app).getAllCartItems().size());
        tap(cart.findViewById(R.id.cart_place_order));
        assertEquals("Your cart is empty", alert());
    }

    @Test
    public void theCartTaxesALineWhoseProductIsTaxableZero() throws Exception {
        // Sparkling Water is the seed's product with taxable 0, the flag the cart taxes; the client's tax is 15%.
        Activity dash = dashboard();
        // Set before the menu opens, so the products screen loads its list without showing the
        // location dialog.
        checkInAt(201);
        ProductListExample list = products(dash);
        ListView lv = list.findViewById(R.id.product_list_view);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        assertEquals("Sparkling Water 500ml", ((Product) lv.getAdapter().getItem(2)).getName());
        // Scrolls row 2 into view, so row() can find it among the list's children.
        lv.setSelection(2); // scrolled to it
        tap(row(lv, 2).findViewById(R.id.plus_product_list_row));
        tap(row(lv, 2).findViewById(R.id.plus_product_list_row));
        tap(list.findViewById(R.id.items_count_in_product));
        Cart cart = open(awaitNext(list));
        tap(cart.findViewById(R.id.cart_place_order));
        assertEquals("Order placed successfully", alert());
        Map<String, String> order = lastOrder();
        assertEquals("701,", order.get("product_ids"));
        // The line total is the unit price sent for product 701 times the two units added.
        double line = Double.parseDouble(order.get("701").split(",")[0]) * 2;
        assertEquals("15", order.get("tax_percentage"));
        // For example, a unit price of 10 gives a line of 20 and a tax of 3.
        assertEquals(line * 15 / 100, Double.parseDouble(order.get("tax_amount")), 0.001);
    }

    @Test
    public void recordASaleOnlineAndQueuedOffline() throws Exception {
        dashboard();
        checkInAt(201);
        RecordSalesActivity sales = Robolectric.buildActivity(RecordSalesActivity.class).setup().get();
        ListView lv = sales.findViewById(R.id.recordList);
        lv.performItemClick(null, 0, 0);
        Intent next = awaitNext(sales);
        // The location stored by checkInAt is passed on to the record screen as loc_id.
        assertEquals(201, next.getIntExtra("loc_id", 0));
        RecordAlertActivity record = open(next);
        tap(record.findViewById(R.id.record_alert_submit));
        // An empty quantity or unit value is refused before anything is sent.
        assertEquals("Please enter the quantity and the unit value", alert());
        ((EditText) record.findViewById(R.id.record_alert_qty)).setText("3");
        ((EditText) record.findViewById(R.id.record_alert_unit_value)).setText("12.5");
        ((EditText) record.findViewById(R.id.record_alert_invoice)).setText("INV-9");
        tap(record.findViewById(R.id.record_alert_submit));
        assertEquals("Sale recorded", alert());
        Map<String, String> sent = server.received.get("Notification_controller/record_sales_28_05_2021").get(0);
        // 3 units at 12.5 give a total of 37.50, sent with two decimals.
        assertEquals("37.50", sent.get("total_value"));
        assertEquals("201", sent.get("location_id"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app reports offline, so the same submit is stored locally
        // instead of sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(record.findViewById(R.id.record_alert_submit));
        String offline = alert();
        assertTrue(offline, offline.startsWith("You are offline"));
        // The sale is queued as one row in the local record-sales table, ready for a later sync.
        assertEquals(1, new RecordSaleSyncSubmissionTable(app).getRowCountInRecordSales());
    }

    @Test
    public void recordSalesListsTheSyncedBrandsAndFiltersByOne() throws Exception {
        dashboard();
        RecordSalesActivity sales = Robolectric.buildActivity(RecordSalesActivity.class).setup().get();
        Spinner brands = sales.findViewById(R.id.brandSpin);
        // The brand list comes from the dashboard's sync, so three brands are already there when
        // the screen is set up.
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals("Crunchy", ((BrandType) brands.getAdapter().getItem(2)).getBrand_type());
        // Calling the listener directly filters the list at once, so the count is read without
        // waiting.
        brands.getOnItemSelectedListener().onItemSelected(brands, null, 2, 2);
        ListView lv = sales.findViewById(R.id.recordList);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Salted Crisps 125g", ((Product) lv.getAdapter().getItem(0)).getName());
    }

    @Test
    public void customerSalesHistoryAndProductSalesOfALocation() throws Exception {
        dashboard();
        checkInAt(201);
        CustomerSalesHistoryActivity history = Robolectric.buildActivity(CustomerSalesHistoryActivity.class).setup().get();
        LinearLayout sections = history.findViewById(R.id.ll_id_parent_layout);
        await(() -> sections.getChildCount() == 1);
        // The request carries the location's code rather than its id, built as LC- plus the
        // checked-in id 201.
        assertEquals("LC-201", server.received.get("Notification_controller/get_saleshistory_new_v1").get(0).get("location_code"));
        View retail = sections.getChildAt(0);
        assertEquals("Retail", ((TextView) retail.findViewById(R.id.tv_id_heading)).getText().toString());
        assertEquals("Sparkling Water 500ml", ((TextView) retail.findViewById(R.id.tv_id_provider)).getText().toString());
        // The second-month column shows R150 and the first-month column R300 for this product.
        assertEquals("R150", ((TextView) retail.findViewById(R.id.tv_id_second_month)).getText().toString());
        assertEquals("R300", ((TextView) retail.findViewById(R.id.tv_id_first_month)).getText().toString());

        ProductSalesBasedOnLocationActivity sales = Robolectric.buildActivity(ProductSalesBasedOnLocationActivity.class).setup().get();
        await(() -> {
            ListView overall = sales.findViewById(R.id.lv_id_sales_overall_list);
            // The overall list lives in a pager page created on demand, so it is looked up again
            // in every poll until its eight rows arrive.
            return overall != null && overall.getAdapter() != null && overall.getAdapter().getCount() == 8;
        });
        ((ViewPager) sales.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> {
            ListView products = sales.findViewById(R.id.lv_id_sales_products_list);
            // Page 1 lists products, and this location expects two.
            return products != null && products.getAdapter() != null && products.getAdapter().getCount() == 2;
        });
    }

    @Test
    public void scannedBarcodeOfASeedProductIsReturnedToTheProductList() throws Exception {
        dashboard();
        // BARCODE_CALL_FROM tells the scanner which screen called it, and with this value the
        // scanner hands the code back as its result.
        Intent scan = new Intent(app, ScanBarCodeActivity.class).putExtra(Constants.BARCODE_CALL_FROM, Constants.PRODUCT_SALES_PAGE);
        ScanBarCodeActivity scanner = Robolectric.buildActivity(ScanBarCodeActivity.class, scan).setup().get();
        // handleResult is called directly with a decoded EAN-13 result, so no camera frame is
        // needed.
        scanner.handleResult(new Result("SKU-701", null, null, BarcodeFormat.EAN_13));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanned text comes back unchanged in the product_sku_code extra.
        assertEquals("SKU-701", shadowOf(scanner).getResultIntent().getStringExtra("product_sku_code"));
    }
}
