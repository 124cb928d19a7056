package com.ixnorex.georep.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AssetManagerActivity;
import com.ixnorex.georep.activity.AssortmentActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.StockControlModuleActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Stock control module, shelf assortment and asset manager, opened from a checked-in location as the user does. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    StubServer server;

    /** Logs in as Rita through the login form and checks in at seed location 201 (as LocationsMapView stores it). */
    @Before
    public void session() throws Exception {
        server = Backend.get();
        LoginTest.wifi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(LoginTest.login(main, "rita@demo.example", "secret1"));
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.check_out, 0).edit()
                .putInt("location_id", 201).putString("check_in_time", "2024-01-15 09:00:00").commit();
    }

    static <T extends Activity> T open(Class<T> screen, boolean fromLocationInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (fromLocationInfo) intent.putExtra("FROM_ACTIVITY", "location_info");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    static String awaitAlert() throws InterruptedException {
        AlertDialog[] shown = new AlertDialog[1];
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) shown[0] = d;
            return shown[0] != null;
        });
        String message = String.valueOf(shadowOf(shown[0]).getMessage());
        shown[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    @Test
    public void stockModuleListsTheServersStockAndAddsStock() throws Exception {
        StockControlModuleActivity activity = open(StockControlModuleActivity.class, true);
        ListView list = activity.findViewById(R.id.lv_id_stock);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.btn_id_add_stock).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_id_stock_serial_num)).setText("SN-2002");
        ((EditText) add.findViewById(R.id.et_id_stock_barcode)).setText("6002");
        add.findViewById(R.id.btn_id_add_stock).performClick();
        assertEquals("Stock Added Successfully", awaitAlert());
        await(() -> list.getAdapter().getCount() == 3);
        JsonObject added = server.find("stock_items", "Serial_Number", "SN-2002");
        assertEquals("101", added.get("user_id").getAsString());
        assertEquals("Device", added.get("Type").getAsString());
    }

    @Test
    public void assortmentShowsDropsAndAddsADrop() throws Exception {
        AssortmentActivity activity = open(AssortmentActivity.class, true);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        android.widget.LinearLayout drops = activity.findViewById(R.id.ll_id_assort_drops_parent);
        await(() -> drops.getChildCount() == 1);

        activity.findViewById(R.id.btn_id_add_drop).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_id_drop_description)).setText("Till point");
        ((EditText) add.findViewById(R.id.et_id_drop_shelves)).setText("3");
        ((EditText) add.findViewById(R.id.et_id_drop_shelf_width)).setText("60");
        add.findViewById(R.id.btn_id_add_drop).performClick();
        assertEquals("Drop Added Successfully", awaitAlert());
        await(() -> drops.getChildCount() == 2);
        JsonObject drop = server.find("assort_drops", "drop_name", "Till point");
        assertEquals("201", drop.get("location_id").getAsString());
        assertEquals("3", drop.get("shelves").getAsString());
    }

    @Test
    public void assetManagerFillsItsDropdownsFromTheServer() throws Exception {
        AssetManagerActivity activity = open(AssetManagerActivity.class, false);
        await(() -> activity.assetsDropDowns.size() == 1 && activity.assetAgeDropdown.size() == 2
                && activity.assetStreamDropDowns.size() == 1 && activity.competitorAssetStreamDropDowns.size() == 1);
        assertEquals("3-5 years", activity.assetAgeDropdown.get(1).getAssetAge());
    }
}
