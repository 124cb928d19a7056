package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.LocationInfoCRMDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.DataObject.locationhistory.AddCommentSubmissionOffline;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.OfflineAddLocationAdapter;
import com.ixnorex.georep.adapter.OfflineTaskAdapter;
import com.ixnorex.georep.adapter.assortment.OfflineAssortFacingsAdapter;
import com.ixnorex.georep.adapter.stock_control_module.OfflineStockControlModulesAdapter;
import com.ixnorex.georep.components.OfflineSyncDoneListener;
import com.ixnorex.georep.dbhelper.LocationCRMSyncModel;
import com.ixnorex.georep.dbhelper.location_history.AddCommentToLocationForOfflineSync;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.OfflineItemsSync;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

/**
 * The sync screen (menu item "Sync"): lists everything saved on the device while offline
 * (check-ins, added locations, tasks, forms, orders, recorded sales, stock, assortment facings,
 * comments, location details) and, when online, uploads it with OfflineItemsSync and then
 * downloads the content again. Items can be deleted one by one before they are sent.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements OfflineSyncDoneListener {

    /**
     * Static so Singleton can close it through closeProgressDialog when the content download
     * that this screen started has finished.
     */
    static ProgressDialog progressDialog;
    static OfflineCheckInActivity instance;

    LinearLayout container;
    TextView emptyText;
    /** True from startSync to offlineSyncDone: a download round that ends meanwhile does not end this sync. */
    boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_check_in);
        AppController.getInstance().setApplicationActivity(this);
        // The content download after a sync goes through Singleton, which needs the app context.
        Singleton.getInstance(getApplicationContext());
        instance = this;
        NetworkHandler.setToggleStateByNetwork(this);
        container = (LinearLayout) findViewById(R.id.offline_items_container);
        emptyText = (TextView) findViewById(R.id.offline_empty_text);
        Button sync = (Button) findViewById(R.id.sync_offline_button);
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncNow();
            }
        });
        loadOfflineItems();
    }

    /**
     * Uploads the queues when the app is online; in offline mode it only tells the user.
     */
    void syncNow() {
        if (!NetworkHandler.isNetworkToggleOn(this)) {
            CommonFunctions.showAlertDialog(this, "You are in offline mode. Please go to online mode and sync.");
            return;
        }
        // syncAll calls startSync and, once every queue has been sent, offlineSyncDone.
        new OfflineItemsSync(this).syncAll();
    }

    @Override
    public void startSync() {
        sending = true;
        showProgress("Sending offline data");
    }

    @Override
    public void offlineSyncDone(boolean isSuccess) {
        sending = false;
        // The last upload task reports before it clears its own queue, so the list is reloaded
        // once that task has finished.
        container.post(new Runnable() {
            @Override
            public void run() {
                loadOfflineItems();
            }
        });
        // The screen shown now: a rotation while the uploads ran has replaced this one.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        // The uploaded data is now on the server, so the content is downloaded again (a download
        // still running is not started twice); Singleton calls closeProgressDialog when the last
        // download has ended.
        instance.showProgress("Downloading content");
        CommonFunctions.syncServices();
    }

    void showProgress(String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Ends a sync round started here: closes the progress dialog, reloads the list and shows
     * message when it is not empty (some content failed to download).
     */
    public static void closeProgressDialog(final String message) {
        // Singleton calls this on the thread of the download that ended last, often a background
        // one, so the dialog and the list are handled on the UI thread.
        Runnable close = new Runnable() {
            @Override
            public void run() {
                // Downloads that an upload starts (the added locations') can end before the other uploads, or report
                // here after offlineSyncDone has started the content download; the sync ends once, with the last download.
                if ((instance != null && instance.sending) || CommonFunctions.isSyncInProgress()
                        || progressDialog == null || !progressDialog.isShowing()) {
                    return;
                }
                progressDialog.dismiss();
                progressDialog = null;
                if (instance == null || instance.isFinishing()) {
                    return;
                }
                instance.loadOfflineItems();
                CommonFunctions.showAlertDialog(instance, message == null || message.isEmpty() ? "Sync completed." : message);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            close.run();
        } else {
            new Handler(Looper.getMainLooper()).post(close);
        }
    }

    /**
     * Rebuilds the list from the offline tables; every section with rows gets a header.
     */
    void loadOfflineItems() {
        container.removeAllViews();
        lastHeader = null;

        final CalanderSyncModel calanderSyncModel = new CalanderSyncModel(this);
        for (final Today_Week_DataObject checkIn : calanderSyncModel.getSyncData()) {
            addRow("Check-ins", "Check-in at " + checkIn.getLocation_name() + " " + checkIn.getCheck_in_time(),
                    new Runnable() {
                        public void run() {
                            calanderSyncModel.CancelLolcation(checkIn.getCheck_in_id());
                        }
                    });
        }

        addAdapter("Locations", new OfflineAddLocationAdapter(this, new AddLocationSyncModel(this).getAllLocations()));
        addAdapter("Tasks", new OfflineTaskAdapter(this, new TaskSyncSubmissionTable(this).getAllTaskQSubmissionSyncTable()));

        final FormSyncSubmissionTable formSyncSubmissionTable = new FormSyncSubmissionTable(this);
        FormMainModel formMainModel = new FormMainModel(this);
        for (final FormSubmission form : formSyncSubmissionTable.getAllFormQSubmissionSyncTable()) {
            String name = formMainModel.GeFormName(form.getForm_id());
            addRow("Forms", "Form " + (name == null || name.isEmpty() ? String.valueOf(form.getForm_id()) : name)
                            + " " + form.getForm_submission_date_and_time(),
                    new Runnable() {
                        public void run() {
                            formSyncSubmissionTable.cancelFormSyncSubmission(form.getForm_submission_id());
                        }
                    });
        }

        final OrdersModel ordersModel = new OrdersModel(this);
        for (final Order order : ordersModel.getAllOrders()) {
            addRow("Orders", "Order for " + ordersModel.GetLocationNameByOrderId(order.getOrder_id()) + " " + order.getGrandTotal(),
                    new Runnable() {
                        public void run() {
                            ordersModel.cancelOrders(order.getOrder_id());
                        }
                    });
        }

        for (RecordAletSyncmodel sale : new RecordSaleSyncSubmissionTable(this).getAllProducts()) {
            addRow("Sales", "Sale of " + sale.getQty() + " x " + sale.getProduct(), null);
        }

        final StockSubmitOfflineDb stockSubmitOfflineDb = new StockSubmitOfflineDb(this);
        for (final StockTake stockTake : stockSubmitOfflineDb.getAllStockOffline()) {
            addRow("Stock", "You did Stock Take with Submit ID number " + stockTake.getId(), new Runnable() {
                public void run() {
                    stockSubmitOfflineDb.deleteStockTakeById(stockTake.getId());
                }
            });
        }
        StockModuleItemsSubmitDb stockItems = new StockModuleItemsSubmitDb(this);
        addAdapter("Sell To Trader", new OfflineStockControlModulesAdapter(this, stockItems.getAllOfflineSellToTraderStockModuleItems(), "Sell To Trader"));
        addAdapter("Swop At Trader", new OfflineStockControlModulesAdapter(this, stockItems.getAllSwopAtTraderStockModuleItems(), "Swop At Trader"));
        addAdapter("Return Stock", new OfflineStockControlModulesAdapter(this, stockItems.getAllReturnStockModuleItems(), "Return Stock"));

        addAdapter("Assortment", new OfflineAssortFacingsAdapter(this, new AssortmentFacingsOfflineSyncDb(this).getAllAssortmentOfflineFacings()));

        final AddCommentToLocationForOfflineSync comments = new AddCommentToLocationForOfflineSync(this);
        for (final AddCommentSubmissionOffline comment : comments.getAllOfflineAddComments()) {
            addRow("Comments", "Comment: " + comment.getComment(), new Runnable() {
                public void run() {
                    comments.deleteRow(comment.getSubmission_id());
                }
            });
        }

        final LocationCRMSyncModel crmSyncModel = new LocationCRMSyncModel(this);
        for (final LocationInfoCRMDataObject crm : crmSyncModel.getAllLocations()) {
            addRow("Location details", "Details of " + crm.getLocation_name(), new Runnable() {
                public void run() {
                    crmSyncModel.deleteRow(crm.getId());
                }
            });
        }
        emptyText.setVisibility(container.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    String lastHeader;

    void addHeader(String title) {
        if (title.equals(lastHeader)) {
            return;
        }
        lastHeader = title;
        TextView header = new TextView(this);
        header.setText(title);
        header.setTextSize(16);
        header.setPadding(16, 24, 16, 8);
        container.addView(header);
    }

    /**
     * Adds the rows of one of the offline list adapters, which handle their own delete.
     */
    void addAdapter(String title, BaseAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addHeader(title);
            container.addView(adapter.getView(i, null, container));
        }
    }

    /**
     * Adds one row; with onDelete the row gets a delete button that asks first, deletes the
     * item and reloads the list.
     */
    void addRow(String title, String text, final Runnable onDelete) {
        addHeader(title);
        View row = LayoutInflater.from(this).inflate(R.layout.offline_calander_row, container, false);
        ((TextView) row.findViewById(R.id.offline_location_name)).setText(text);
        ImageButton cancel = (ImageButton) row.findViewById(R.id.cancel_in_row);
        if (onDelete != null) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(OfflineCheckInActivity.this)
                            .setMessage("Are you sure you want to delete ")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onDelete.run();
                                    loadOfflineItems();
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            });
        }
        container.addView(row);
    }

    @Override
    public void onBackPressed() {
        MenuClickOperation.navigateToDashBoard(null, this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }
}
