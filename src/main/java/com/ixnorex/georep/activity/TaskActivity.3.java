package com.ixnorex.georep.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import java.util.ArrayList;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener,MultiSelectionSpinner.OnMultipleItemsSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener,DatePickerFragment.OnCompleteListener {
    ArrayList<String> currencyArray = new ArrayList<>();
    CurrencyModel currencyModel;
    TextView comments_in_account_textview, customer_in_account_textview, ammount_out_standing_textview, last_delivery_date_textview, invioce_number_textview;
    TextView comments_in_promo_textview, customer_in_promo_textview;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView general_textview, promotion_textview, working_time_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview;
    Button ok_button;
    int loop_id,client_id;
    Dialog myDialog;
    ImageView toggleOffline, toggleOnline;
    NotificationModel notificationmodel;
    String currency_symbol = "R", tax_percentage = "0";
    int id=0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<Integer> nids= new ArrayList<>();
    /**
     * Connects every bottom bar tab to this activity's click handler, highlights the task tab as
     * the current screen, and applies the light font to the tab labels.
     */
    private void setBottomNavigationLayout() {
        LinearLayout notification_layout = (LinearLayout) findViewById(R.id.linear1);
        LinearLayout sales_layout = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout task_layout = (LinearLayout) findViewById(R.id.linear3);
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.linear4);
        LinearLayout calendar_layout = (LinearLayout) findViewById(R.id.linear5);
        LinearLayout location_layout = (LinearLayout) findViewById(R.id.linear6);
        LinearLayout bottom_reg_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        notification_layout.setOnClickListener(this);
        sales_layout.setOnClickListener(this);
        task_layout.setOnClickListener(this);
        task_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(TaskActivity.this, "BOTTOM_OPTION_TASK", "");
        content_layout.setOnClickListener(this);
        calendar_layout.setOnClickListener(this);
        location_layout.setOnClickListener(this);
        bottom_reg_layout.setOnClickListener(this);
        //----------------Font-Type-----------//
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        bottom_notification_name.setTypeface(face);
        bottom_sales_name.setTypeface(face);
        bottom_content_name.setTypeface(face);
        bottom_task_name.setTypeface(face);
        bottom_calendar_name.setTypeface(face);
        bottom_location_name.setTypeface(face);
    }

    /**
     * Sets up the online and offline indicator icons through NetworkHandler.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler network = new NetworkHandler();
        network.toggleOperation(toggleOffline, toggleOnline, TaskActivity.this);
    }
    /**
     * Collects the general notification ids into nids and starts the dialog chain at position id.
     */
    private void NotificationDialog()
    {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        /** Remove all notifications */
        notificationManager.cancelAll();
        notificationDataObjectArrayList= notificationmodel.getGenearalNotification();
        for(int i=0;i<notificationDataObjectArrayList.size();i++)
        {
            // nids is never cleared, so a second call to this method appends duplicate ids after
            // the old ones, while id keeps counting from where the earlier chain stopped.
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no general notifications the list stays empty and no dialog is created.
        if(nids.size()>0)
        {
            // Only the first queued notification is shown here; each later one opens from the OK
            // handler of the previous dialog, so at most one dialog is visible at a time.
            notificationDialog(nids.get(id));
        }

    }
    /**
     * Builds and shows one notification dialog for inner_id, then advances id so the OK button can
     * open the next id from nids.
     */
    public void notificationDialog(final int inner_id){


        myDialog = new Dialog(TaskActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        //---------id-initialize------------//
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        //---------default-visible-gone------//
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView)myDialog.findViewById(R.id.amount_outstanding_textview);
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview =(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView)myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = (TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView)myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        // Each matching row is written into the same views, so when several rows share one id, the
        // last row of each type decides what is displayed.
        for(int i=0;i<checkingNotificationArray.size();i++)
        {
            loop_id=checkingNotificationArray.get(i).getNotification_id();

            if(checkingNotificationArray.get(i).getNotification_type().equals("General"))
            {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));

            }
            else
            {
                if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                    promotion_layout.setVisibility(View.VISIBLE);
                    promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                    customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                    // Only the first 10 characters of the stored date are shown, for example
                    // "2019-05-01 10:30:00" becomes "2019-05-01"; a string shorter than 10
                    // characters throws StringIndexOutOfBoundsException.
                    start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                    end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0,10)));
                    pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
                }
                else {
                    accountbalance_layout.setVisibility(View.VISIBLE);
                    /*-------------product-currency-symbol-and-value-type---------*/
                    currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                    // The currency row supplies the symbol at index 0 and the tax percentage at
                    // index 1. When no row is found, the values from an earlier call or the
                    // defaults "R" and "0" stay in effect.
                    if(currencyArray.size()>0)
                    {
                        currency_symbol = currencyArray.get(0);
                        tax_percentage = currencyArray.get(1);
                    }
                    customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                    invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                    // The symbol is joined straight onto the amount with no space, for example "R"
                    // and 150.00 give "R150.00".
                    ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));
                }
            }

        }
        //----position-increment-------//
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
                // The shown notification is marked with status "0" before the next one opens, so
                // it is not picked up again on a later pass.
                notificationmodel.update_by_status(inner_id,"0");
                // id was already incremented after this dialog was built, so it now points at the
                // next queued notification; the chain ends once id reaches the list size, because
                // nids holds exactly one entry per general notification.
                if(notificationDataObjectArrayList.size()>id)
                {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }
}
