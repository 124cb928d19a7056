/*
 * Opens the camera through a ZXing scanner view, looks up each scanned code among the products'
 * SKU codes, and hands the match back to the screen that opened it. The BARCODE_CALL_FROM extra
 * decides both which products onCreate loads and how handleResult returns a match. The match goes
 * back as a static barcodeIndex on TaskActivity or StockTakeActivity, as an "assort_item" index in
 * the result intent, or as the scanned "product_sku_code" string. An index is a position in
 * productlist as loaded here. If no product matches, a dialog lets the user re-scan or go back,
 * and the camera runs only between onResume and onPause.
 */
package com.ixnorex.georep.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanBarCodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView scannerView;
    TextView textView;
    String fromActivity;
    ProductModel productModel;
    /**
     * The list starts empty, so getItemPosition returns -1 whenever none of the onCreate branches
     * loads products.
     */
    ArrayList<Product> productlist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        // On API 19 and above the status bar is made translucent over the full-screen camera view.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(scannerView);
        getBundleData();
        textView = new TextView(this);
        // FROM_TASK, FROM_STOCK_TAKE and PRODUCT_SALES_PAGE load all products, FROM_TASK_FOR_POS
        // loads only products tagged "POS", and FROM_ASSORT_FACINGS loads the products filtered by
        // the stored group split.
        if (fromActivity.equals(Constants.FROM_TASK)) {
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProducts();
        }
        if (fromActivity.equals(Constants.FROM_STOCK_TAKE)) {
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProducts();
        }
        if(fromActivity.equals(Constants.FROM_TASK_FOR_POS)){
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProductsByProductTag("POS");
        }
        if(fromActivity.equals(Constants.FROM_ASSORT_FACINGS)){
            getAssortFacingProducts();
        }
        if(fromActivity.equals(Constants.PRODUCT_SALES_PAGE)) {
            productModel = new ProductModel(getApplicationContext());
            productlist = productModel.getAllProducts();
            // Logs the first product's SKU code, or 0 when the list is empty.
            Log.d("ProductList", "onCreate: "+(productlist.size() > 0 ? productlist.get(0).getProduct_sku_code() : 0));
        }
    }

    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromActivity = extras.getString(Constants.BARCODE_CALL_FROM);
        }
    }

    @Override
    public void handleResult(Result result) {
        String myResult = result.toString();
        if (fromActivity.equals(Constants.FROM_TASK)) {
            int item=getItemPosition(result.toString());
            if(item==-1){
                showDialog();
            }else {
                // The match goes back through a static field on the calling screen, not a result
                // intent, and onBackPressed then closes the scanner.
                TaskActivity.barcodeIndex = item;
                onBackPressed();
            }
        }
        else if (fromActivity.equals(Constants.FROM_STOCK_TAKE)) {
            int item=getItemPosition(result.toString());
            if(item==-1){
                showDialog();
            }else {
                StockTakeActivity.barcodeIndex = item;
                onBackPressed();
            }
        }

        else if(fromActivity.equals(Constants.FROM_TASK_FOR_POS)){
            int item=getItemPosition(result.toString());
            if(item==-1){
                showDialog();
            }else {
                TaskActivity.barcodeIndex = item;
                onBackPressed();
            }
        }
        else if (fromActivity.equals(Constants.FROM_ASSORT_FACINGS)) {
            int item=getItemPosition(result.toString());
            if(item==-1){
                showDialog();
            }else {
                Intent returnIntent = new Intent();
                // The index refers to the facings-filtered list built by getAssortFacingProducts.
                returnIntent.putExtra("assort_item", item);
                setResult(RESULT_OK, returnIntent);
                onBackPressed();
            }
        }
        else if(fromActivity.equals(Constants.PRODUCT_SALES_PAGE)) {
            int item=getItemPosition(result.toString());
            if(item==-1){
                showDialog();
            }else {
                Bundle b = new Bundle();
                // This branch returns the scanned text itself, which equals the matched SKU code,
                // rather than the list index.
                b.putString("product_sku_code", result.toString());
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume before the camera starts, so results keep
        // reaching this activity after it returns from the background.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
    private void showDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("No product found with this Barcode.")
                .setCancelable(false)
                .setPositiveButton("Re-Scan",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // After it delivers a result, the scanner pauses its preview, so
                                // Re-Scan has to resume it before another code can be read.
                                scannerView.resumeCameraPreview(ScanBarCodeActivity.this);
                            }
                        })
                .setNegativeButton("Back",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        });
        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.show();
        // Both buttons exist only once the dialog has been shown, so they are colored after show.
        Button bq = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        bq.setTextColor(getResources().getColor(R.color.dialog_button_color));
        Button bp = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        bp.setTextColor(getResources().getColor(R.color.dialog_button_color));

    }

    /**
     * A linear, case-sensitive scan where the first match wins. For example, with SKUs A1, B2, B2,
     * scanning B2 returns 1, and scanning C3 returns -1.
     */
    private int getItemPosition(String barcode){
        for(int i=0;i<productlist.size();i++){
            if(productlist.get(i).getProduct_sku_code().equals(barcode)){
                return i;
            }
        }
        return -1;
    }

    /**
     * A square viewfinder with a white, anti-aliased paint for drawing "ZXing" text at 40sp.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        public static final String TRADE_MARK_TEXT = "ZXing";
        public static final int TRADE_MARK_TEXT_SIZE_SP = 40;
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            // Converts 40sp to pixels using the display's text scale. At a scale of 3.0 that gives
            // 120px.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        /**
         * Places the text below the framing rectangle, at its bottom plus the text size plus 10px,
         * aligned to its left edge. For example, a bottom of 500 and a text size of 120px put the
         * baseline at 630. Without a rectangle it falls back to fixed offsets.
         */
        private void drawTradeMark(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            if (framingRect != null) {
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }
    /**
     * Reads group_split from the check_out preferences, an empty string when unset, and narrows
     * the full product list with CommonFunctions.getProductsForFacings.
     */
    private void getAssortFacingProducts() {
        SharedPreferences checkout = getSharedPreferences(Constants.check_out, 0); // 0 - for private mode
        String groupSplit = checkout.getString("group_split", "");
        productlist = CommonFunctions.getProductsForFacings(new ProductModel(this).getAllProducts(), groupSplit);
    }
}
