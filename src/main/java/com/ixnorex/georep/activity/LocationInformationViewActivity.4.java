package com.ixnorex.georep.activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;

/**
 * Location information view screen, with the navigation drawer, the grid menu, the bottom
 * navigation bar and the notification dialogs with their account, promotion and general details.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener{


    Integer[] gridArray;
    DrawerLayout drawer;
    private MenuClickOperation menuClickOperation;
    NotificationModel notificationmodel;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();

    int client_id;
    String currency_symbol="R";
    String tax_percentage="0";

    ArrayList<NotificationDataObject> checkingNotificationArray;
    //for notification
    Dialog myDialog;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;
    TextView customer_in_account_textview,comments_in_account_textview,ammount_out_standing_textview;
    TextView customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,promotion_textview;
    TextView pos_required_textview,last_delivery_date_textview,invioce_number_textview,working_time_textview,general_textview;
    Button ok_button;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    int id = 0,loop_id;
    ArrayList<Integer> nids = new ArrayList<>();
    /***************************bottom navigation*********************************/
    ImageView toggleOnline,toggleOffline;
    /***************************bottom navigation*********************************/


    /**
     * Method to initialize the nav_view2 drawer object
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Respond when the drawer's position changes
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // Respond when the drawer is opened
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            /**
             * responding when the drawer is closed -not needed
             * @param drawerView
             */
            @Override
            public void onDrawerClosed(View drawerView) {

            }

            /**
             * responding when the drawer state is changed -not needed
             * @param newState
             */
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view2);


        /**
         * grid menu inside the drawer
         */
        GridView gridView=(GridView)findViewById(R.id.gridview);

        /**
         * Checking whether the client is hypercare only or recordsale also
         */
        boolean isRecordSaleVisible = CommonFunctions.isSelectedClientForRecordSale(client_id);

        // The two icon arrays differ only in the record-sale entry, so item positions after it
        // shift by one. That is why each branch passes the position to a different
        // MenuClickOperation method; the icon order must stay in step with the position mapping in
        // that method.
        if (isRecordSaleVisible) {
            /**
             * icons set for the drawer for hypercare and recordsale
             */
            gridArray=new Integer[]{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender,R.drawable.tasks,R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.record_transpo_sale,R.drawable.notifications,R.drawable.weblink,R.drawable.support,
                    R.drawable.sync,R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }else{
            /**
             * icons set for the drawer for hypercare ONLY
             */
            gridArray=new Integer[]{R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,R.drawable.calender,R.drawable.tasks,R.drawable.forms,R.drawable.duplicatecontent,R.drawable.product,R.drawable.notifications,R.drawable.weblink,R.drawable.support,R.drawable.sync,R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this,R.layout.row_grid,gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /***************************bottom navigation*********************************/
    /**
     * setting bottom navigation layout
     */
    private void setBottomNavigationLayout() {
        LinearLayout locationlayout=(LinearLayout)findViewById(R.id.linear1);
        locationlayout.setOnClickListener(this);
        // The location tab is always marked as selected on this screen, both by its background and
        // by its icon colour.
        locationlayout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(this,"BOTTOM_OPTION_LOCATION","");
        LinearLayout recordSalelayout=(LinearLayout)findViewById(R.id.linear2);
        recordSalelayout.setOnClickListener(this);
        LinearLayout notificationlayout=(LinearLayout)findViewById(R.id.linear3);
        notificationlayout.setOnClickListener(this);
        LinearLayout customAlertlayout=(LinearLayout)findViewById(R.id.linear4);
        customAlertlayout.setOnClickListener(this);
        LinearLayout tasklayout=(LinearLayout)findViewById(R.id.linear5);
        tasklayout.setOnClickListener(this);
        LinearLayout contentlayout=(LinearLayout)findViewById(R.id.linear6);
        contentlayout.setOnClickListener(this);

            LinearLayout formActivityLyt = (LinearLayout) findViewById(R.id.bottom_form_layout);
            formActivityLyt.setOnClickListener(this);

        /**Font refefence added**/
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"); // font dedclaration

        TextView bottomNotifcationName  = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottomRecordSalesName  = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottomContentName      = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottomTaskName         = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottomCustomAlertName  = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottomLocationName     = (TextView) findViewById(R.id.bottom_location_name);

        bottomNotifcationName.setTypeface(typeface);
        bottomRecordSalesName.setTypeface(typeface);
        bottomContentName.setTypeface(typeface);
        bottomTaskName.setTypeface(typeface);
        bottomCustomAlertName.setTypeface(typeface);
        bottomLocationName.setTypeface(typeface);

    }

    /***************************bottom navigation*********************************/


    /**
     * Toggle button group method for online and offline operations
     */
    private void networkToggleOperations() {

        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler=new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);

    }

    //for notification
    private void NotificationDialog(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All system-tray notifications for the app are cleared before the in-app dialogs show
        // them instead.
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int p = 0; p< notificationDataObjectArrayList.size(); p++) {
            nids.add(notificationDataObjectArrayList.get(p).getNotification_id());
        }
        if(nids.size()>0){
            // The first dialog is opened with the current value of id, which starts at 0. Every
            // later dialog is opened from the OK handler.
            notificationDialog(nids.get(id));
        }
    }

    //for notification
    public void notificationDialog(final int inner_id){

        myDialog = new Dialog(this);
        // The title feature has to be removed before setContentView, because window features
        // cannot be requested after the content is set.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = myDialog.findViewById(R.id.account_balance);
        promotion_layout = myDialog.findViewById(R.id.promotion);
        general_layout = myDialog.findViewById(R.id.general);

        // All panels start hidden so that only the types present in the loaded rows become
        // visible.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        customer_in_account_textview = myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview = myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = myDialog.findViewById(R.id.group_textview);
        start_date_textview = myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = myDialog.findViewById(R.id.working_times_textview);
        general_textview = myDialog.findViewById(R.id.general_textview);

        ok_button = myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);


        // Each row turns on only the panel for its own type, and all three start hidden. If one id
        // returns rows of several types, several panels can show at once, and a later row of the
        // same type overwrites the text of an earlier one.
        for(int j=0; j< checkingNotificationArray.size(); j++) {
            loop_id = checkingNotificationArray.get(j).getNotification_id();
            if (checkingNotificationArray.get(j).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));

            } else if (checkingNotificationArray.get(j).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(j).getGroup()));
                // substring(0, 10) keeps the first ten characters of the stored date text and
                // throws if the string is shorter than that. The same rule applies to the end date
                // and the delivery date below.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency lookup runs again for every non-General, non-Promotion row. When it
                // returns an empty list, the symbol and tax from the last successful lookup are
                // kept; the field defaults "R" and "0" are used only before any lookup has
                // succeeded.
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id); //Getting Company Currency Type
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    // This assumes a non-empty result holds at least two entries, the symbol first
                    // and the percentage second. A one-element list would throw here.
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                // The symbol is joined to the amount with no space. For example, "R" and 150.5
                // give "R150.5".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(j).getAmount_outstanding()));
            }
        }
        // id is advanced as soon as a dialog is built, before the user presses OK, so the OK
        // handler can check whether a later entry exists. For example, with three notifications,
        // id goes 0→1 on the first dialog, and OK opens nids.get(1).
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                myDialog.cancel();
                // The notification is marked with status "0" only when OK is pressed. A dialog
                // dismissed any other way keeps its status.
                notificationmodel.update_by_status(inner_id,"0");//Notification status change to 0(Zero)
                // Dialogs are shown one at a time: only after OK does the next id in nids open, so
                // id indexes both nids and notificationDataObjectArrayList, which have the same
                // size because nids is filled from that list in NotificationDialog. If
                // NotificationDialog runs twice, nids keeps growing while the list is replaced,
                // and the two sizes no longer match.
                if(notificationDataObjectArrayList.size()>id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back always opens LocationInformationActivity and finishes this screen, rather than
        // returning to whatever screen was there before.
        startActivity(new Intent(getApplicationContext(), LocationInformationActivity.class));
        finish();
    }


}
