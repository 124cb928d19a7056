/*
 * Opens a full-screen camera scanner and returns the first accepted barcode to the stock screens
 * through AppController, then closes. The caller's mode, read once in onCreate, decides whether a
 * code must first match a loaded stock item. The camera starts in onResume and stops in onPause. A
 * rejected code shows a dialog that either re-arms the scanner or leaves the screen.
 */
package com.ixnorex.georep.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Barcode scanner for the stock control module. The scanned code goes back through
 * AppController.setBarcode, read by the stock fragments when they resume. With BARCODE_CALL_FROM
 * "stock_item" the code must match the scan code of an item in AppController's stock list;
 * "stock_product_item" passes any code on, since the fragments match it against product SKUs.
 */
public class ScanBarCodeActivityForStockModule extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView scannerView;
    /**
     * Defaults to an empty string, so the equals check in handleResult works even when no mode
     * extra is passed.
     */
    String fromActivity = "";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(Constants.BARCODE_CALL_FROM) != null) {
            fromActivity = extras.getString(Constants.BARCODE_CALL_FROM);
        }
    }

    @Override
    public void handleResult(Result result) {
        String code = result.getText();
        // Only the "stock_item" mode checks the code; every other mode, or no mode at all, passes
        // any code straight through.
        if (fromActivity.equals("stock_item") && !isStockItem(code)) {
            showDialog();
            return;
        }
        // Nothing is returned through the intent; the code is stored on the AppController and
        // picked up later by the caller.
        AppController.getInstance().setBarcode(code);
        finish();
    }

    private boolean isStockItem(String code) {
        ArrayList<StockControlModule> items = AppController.getInstance().getStockControlModules();
        // If no stock list has been loaded, every code is rejected in "stock_item" mode.
        if (items == null) {
            return false;
        }
        for (StockControlModule item : items) {
            // The scanned code comes first in equals, so an item with a null scan code does not
            // throw.
            if (code.equals(item.getScan_code())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume before the camera starts, so that results are
        // delivered to this activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the camera on pause frees it for other apps and for the next resume.
        scannerView.stopCamera();
    }

    private void showDialog() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setMessage("No stock item found with this Barcode.")
                .setCancelable(false)
                .setPositiveButton("Re-Scan", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After delivering a result the scanner stops reporting codes;
                        // resumeCameraPreview re-arms it so the next scan reaches handleResult.
                        scannerView.resumeCameraPreview(ScanBarCodeActivityForStockModule.this);
                    }
                })
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).create();
        alert.show();
        // The buttons only exist once the dialog is shown, so their colours are set after show().
        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(getResources().getColor(R.color.dialog_button_color));
        Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }
}
