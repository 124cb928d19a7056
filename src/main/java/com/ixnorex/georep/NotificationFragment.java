/*
 * Shows every stored notification in a list, then walks through the pending ones, returned by
 * getNotificationBasedOnStatus, one dialog at a time. onActivityCreated loads the list, collects
 * the pending ids into nids and opens the first dialog. notificationDialog fills whichever section
 * matches each detail row's type and advances the shared index id. The OK handler marks the shown
 * notification with status "0" and reopens the dialog for the next id while any remain. Both
 * methods rebuild the list adapter from the model after their work.
 */
package com.ixnorex.georep;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.NotificationAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

public class NotificationFragment extends ListFragment
{
	
	/**
	 * Created in onActivityCreated and used by both the dialog and its OK handler, so the dialog
	 * must not open before that method runs.
	 */
	NotificationModel model;
	ArrayList<NotificationDataObject> mainArray;
	View view;
	LinearLayout general_layout,accountbalance_layout,promotion_layout;
	Dialog myDialog;
	TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview,
	                 customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,working_time_textview,general_textview;
	ArrayList<NotificationDataObject> checkingNotificationArray;
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;
	Button ok_button;
	int loop_id;
	/**
	 * The defaults "R" and "0" apply until a currency lookup returns values; after that, the
	 * fetched values carry over to later dialogs.
	 */
	ArrayList<String> currencyArray = new ArrayList<String>();
	String currency_symbol = "R", tax_percentage = "0";
	CurrencyModel currencyModel;
    int client_id, user_id;
	/**
	 * Index into nids of the next pending notification; notificationDialog increments it each time
	 * it builds a dialog.
	 */
	int id = 0;
	ArrayList<Integer> nids = new ArrayList<Integer>();
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		model = new NotificationModel(getActivity());
		currencyModel = new CurrencyModel(getActivity());
		
		SharedPreferences prefs = getActivity().getSharedPreferences(
				Constants.appName, Context.MODE_PRIVATE);

		// Both ids default to 0 when the preference is missing; only client_id is used here, for
		// the currency lookup.
		user_id = prefs.getInt("id", 0);
		client_id = prefs.getInt("client_id", 0);

		mainArray = model.getAllNotifications();
		
		NotificationAdapter adapter = new NotificationAdapter(this.getActivity(), mainArray);
		setListAdapter(adapter);
		
	
		
		adapter.notifyDataSetChanged();
		
		// Ids are kept in the order the model returns them, which sets the order the dialogs
		// appear in.
		notificationDataObjectArrayList = model.getNotificationBasedOnStatus();
		for(int notification_check_id = 0; notification_check_id < notificationDataObjectArrayList.size(); notification_check_id++){
			nids.add(notificationDataObjectArrayList.get(notification_check_id).getNotification_id());
		}
		
		// With no pending notifications, no dialog is shown and only the list is displayed.
		if(nids.size()>0){
			notificationDialog(nids.get(id));
		}
		
	}
	
	public void notificationDialog(int inner_id){
	    // Each call builds a new dialog and replaces myDialog and every view field, so they always
	    // refer to the dialog currently showing.
	    myDialog = new Dialog(getActivity());
	    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.notification_alertdialog_layout);
		
		accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
		promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
		general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
		
		// All three sections start hidden; only sections whose type appears among the detail rows
		// are shown, so mixed rows can show several at once.
		accountbalance_layout.setVisibility(View.GONE);
		promotion_layout.setVisibility(View.GONE);
		general_layout.setVisibility(View.GONE);
		
		customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
		comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
		last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
		invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
		ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);
		customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
		comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
		group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
		start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
		end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
		pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
		promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);
		working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
		general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
		
		ok_button = (Button) myDialog.findViewById(R.id.ok_button);
		
		// When several rows share a type, each later row overwrites the same text views, so the
		// last one wins.
		checkingNotificationArray = model.getDetailsBasedOnNotificationId(inner_id);
		for(int notification_id = 0; notification_id < checkingNotificationArray.size(); notification_id++){
			loop_id = checkingNotificationArray.get(notification_id).getNotification_id();
			// The match is exact and case-sensitive; any type other than "General" or "Promotion"
			// falls through to the account-balance branch.
			if(checkingNotificationArray.get(notification_id).getNotification_type().equals("General")){
				general_layout.setVisibility(View.VISIBLE);
				general_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getHeadline()));
				working_time_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getComments()));
			}else if(checkingNotificationArray.get(notification_id).getNotification_type().equals("Promotion")){
				promotion_layout.setVisibility(View.VISIBLE);
				promotion_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getHeadline()));
				customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getLocation_name()));
				comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getComments()));
				group_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getGroup()));
				// Only the first ten characters of the start and end values are shown, so these
				// strings need at least ten characters.
				start_date_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getStart_date().substring(0,10)));
				end_date_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getEnd_date().substring(0,10)));
				pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getPos_required()));
			}else {
				accountbalance_layout.setVisibility(View.VISIBLE);
				
				// The first entry is used as the currency symbol and the second as the tax
				// percentage.
				currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);

				if (currencyArray.size() > 0) {
					currency_symbol = currencyArray.get(0);
					tax_percentage = currencyArray.get(1);
				}
				customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getLocation_name()));
				comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getComments()));
				last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getDelivery_date().substring(0,10)));
				invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(notification_id).getInvoice_number()));
				// The symbol is prefixed to the amount, for example "R" with 150.00 gives
				// "R150.00".
				ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(notification_id).getAmount_outstanding()));
			}
		}
		// advance to the next pending notification
		id = id + 1;
		
		// id has already been advanced, so the handler tests the next index. With three pending
		// ids: the first dialog leaves id at 1, and 3 > 1 opens nids[1]. After the third dialog,
		// id is 3 and 3 > 3 stops the chain. The size check uses the list that nids was built
		// from, so both have the same length.
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
                // Status "0" is written only on OK, after the dialog closes.
                model.update_by_status(inner_id, "0");
              
                if(notificationDataObjectArrayList.size() > id){
                	notificationDialog(nids.get(id));
                }
			}
		});
		myDialog.show();
		
		
		// This refresh runs as soon as the dialog opens, before OK updates the status, so the list
		// shows this notification's status from before the update.
		mainArray = model.getAllNotifications();
		
		NotificationAdapter adapter = new NotificationAdapter(this.getActivity(), mainArray);
		setListAdapter(adapter);
		
	
		
		adapter.notifyDataSetChanged();
	}
}
