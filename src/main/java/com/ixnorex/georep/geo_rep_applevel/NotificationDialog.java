/*
 * Walks a queue of notification ids, one dialog per id. NotificationDialog() refills nids from the
 * model's general notifications, resets the index and opens the first dialog. Each dialog advances
 * id while it is built. Its OK handler marks the shown id read and opens nids.get(id) if an entry
 * remains. The queue and index live on this instance, so calling NotificationDialog() again
 * restarts from index 0.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

/**
 * Shows the stored general notifications in-app, one dialog at a time, for screens that do not
 * build these dialogs themselves. OK marks a notification read (status "0") and opens the next.
 */
public class NotificationDialog {

    private final Context mContext;
    private final NotificationModel notificationmodel;
    /**
     * Holds ids in the order getGenearalNotification returns them, so a repeated id is shown
     * twice.
     */
    private final ArrayList<Integer> nids = new ArrayList<>();
    /**
     * Index in nids of the next notification to show.
     */
    private int id = 0;

    public NotificationDialog(Context context) {
        this.mContext = context;
        this.notificationmodel = new NotificationModel(context);
    }

    /**
     * Clears the app's status-bar notifications, then queues the ids of the general notifications
     * and shows the first.
     */
    public void NotificationDialog() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Clearing here stops old ids or an old index from carrying over into a repeat call.
        nids.clear();
        id = 0;
        ArrayList<NotificationDataObject> notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no general notifications no dialog opens, yet the status-bar notifications have
        // already been cleared above.
        if (nids.size() > 0) {
            notificationDialogView(nids.get(id));
        }
    }

    /**
     * Only the section matching the type is shown: "General", "Promotion", or account balance for
     * any other type.
     */
    private void notificationDialogView(final int inner_id) {
        // A new Dialog is built for each notification, and the OK handler cancels the previous one
        // before this runs again.
        final Dialog mNotificationDialog = new Dialog(mContext);
        mNotificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNotificationDialog.setContentView(R.layout.notification_alertdialog_layout);

        LinearLayout alertlayout = (LinearLayout) mNotificationDialog.findViewById(R.id.account_balance);
        LinearLayout promotionlayout = (LinearLayout) mNotificationDialog.findViewById(R.id.promotion);
        LinearLayout generallayout = (LinearLayout) mNotificationDialog.findViewById(R.id.general);
        // All three sections start hidden, so a notification with an empty details list shows none
        // of them.
        alertlayout.setVisibility(View.GONE);
        promotionlayout.setVisibility(View.GONE);
        generallayout.setVisibility(View.GONE);

        TextView alert_customer_name = (TextView) mNotificationDialog.findViewById(R.id.customer_textview);
        TextView alert_comments = (TextView) mNotificationDialog.findViewById(R.id.comments_textview);
        TextView alert_last_deliver_date = (TextView) mNotificationDialog.findViewById(R.id.last_deliver_date_textview);
        TextView alert_invoice_number = (TextView) mNotificationDialog.findViewById(R.id.invoice_number_textview);
        TextView amount_outstanding = (TextView) mNotificationDialog.findViewById(R.id.amount_outstanding_textview);

        TextView promotion_customer_name = (TextView) mNotificationDialog.findViewById(R.id.customer_promo_textview);
        TextView promotion_comments = (TextView) mNotificationDialog.findViewById(R.id.comments_promo_textview);
        TextView promotion_group = (TextView) mNotificationDialog.findViewById(R.id.group_textview);
        TextView promotion_pos_started_date = (TextView) mNotificationDialog.findViewById(R.id.started_date_textview);
        TextView promotion_pos_end_date = (TextView) mNotificationDialog.findViewById(R.id.end_date_textview);
        TextView promotion_pos_pos_reqired = (TextView) mNotificationDialog.findViewById(R.id.pos_reqired_textview);
        TextView promotion_promotion = (TextView) mNotificationDialog.findViewById(R.id.promotion_textview);

        TextView general_visit_time = (TextView) mNotificationDialog.findViewById(R.id.working_times_textview);
        TextView general_general = (TextView) mNotificationDialog.findViewById(R.id.general_textview);

        Button okbutton = (Button) mNotificationDialog.findViewById(R.id.ok_button);

        // Each detail row turns on its own section, so rows of different types under one id show
        // several sections. A later row of the same type overwrites the texts of the earlier one.
        ArrayList<NotificationDataObject> details = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        // This default prefix stays unless the currency lookup returns at least one entry. It is
        // declared outside the loop, so a value found for one row carries over to later rows.
        String currencyType = "R";
        for (int m = 0; m < details.size(); m++) {
            NotificationDataObject item = details.get(m);
            if (item.getNotification_type().equals("General")) {
                generallayout.setVisibility(View.VISIBLE);
                general_general.setText(String.valueOf(item.getHeadline()));
                general_visit_time.setText(String.valueOf(item.getComments()));
            } else if (item.getNotification_type().equals("Promotion")) {
                promotionlayout.setVisibility(View.VISIBLE);
                promotion_promotion.setText(String.valueOf(item.getHeadline()));
                promotion_customer_name.setText(String.valueOf(item.getLocation_name()));
                promotion_comments.setText(String.valueOf(item.getComments()));
                promotion_group.setText(String.valueOf(item.getGroup()));
                promotion_pos_started_date.setText(datePart(item.getStart_date()));
                promotion_pos_end_date.setText(datePart(item.getEnd_date()));
                promotion_pos_pos_reqired.setText(String.valueOf(item.getPos_required()));
            } else {
                alertlayout.setVisibility(View.VISIBLE);
                // client_id is 0 when nothing is stored, and that 0 goes to the currency lookup
                // unchanged.
                int client_id = mContext.getSharedPreferences(Constants.appName, 0).getInt("client_id", 0);
                ArrayList<String> currencyArray = new CurrencyModel(mContext).CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currencyType = currencyArray.get(0);
                }
                alert_customer_name.setText(String.valueOf(item.getLocation_name()));
                alert_comments.setText(String.valueOf(item.getComments()));
                alert_last_deliver_date.setText(datePart(item.getDelivery_date()));
                alert_invoice_number.setText(String.valueOf(item.getInvoice_number()));
                // The prefix and the amount are joined with no space, so prefix "R" and amount
                // "150" give "R150".
                amount_outstanding.setText(currencyType + item.getAmount_outstanding());
            }
        }

        // The index moves forward when the dialog is built, not on OK, so by OK time id already
        // points at the next entry. Example: with nids [4, 9], showing 4 sets id to 1, and OK on
        // it opens 9 and sets id to 2. OK on 9 then finds nids.size() == id and stops.
        id++;

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK marks the notification read and opens the next dialog. A dialog closed
                // any other way, such as with back, ends the chain and leaves that notification's
                // status unchanged.
                mNotificationDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                if (nids.size() > id) {
                    notificationDialogView(nids.get(id));
                }
            }
        });

        mNotificationDialog.show();
    }

    /**
     * The first ten characters, the yyyy-MM-dd part of a stored date time.
     */
    private static String datePart(String dateTime) {
        // Null becomes an empty string, and a value of ten characters or fewer comes back whole,
        // so a bare date passes through unchanged.
        if (dateTime == null) {
            return "";
        }
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }
}
