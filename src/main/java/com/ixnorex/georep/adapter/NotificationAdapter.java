/*
 * Lists notifications with their name and the first ten characters of their added date, and opens
 * a details dialog when a name is tapped. The click handler builds a fresh Dialog and hides its
 * three sections. It then loads the detail rows for that notification from NotificationModel and
 * reveals the General, Promotion or account-balance section for each row by its type. The dialog
 * views and currency values live in adapter fields, so every tap reassigns them and the most
 * recently opened dialog owns them. The client id read once in the constructor selects the
 * currency used for amounts.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	ArrayList<NotificationDataObject> tasksarray;
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;
	ArrayList<String> currencyArray = new ArrayList<String>();

	Context context;
	NotificationModel model;
	CurrencyModel currencyModel;
	ArrayList<NotificationDataObject> checkingNotificationArray;
	/**
	 * The inflater is static, so all instances share it and each new adapter overwrites it with
	 * one built from its own context.
	 */
	private static LayoutInflater inflater = null;

	TextView ammount_out_standing_textview,
			customer_in_account_textview, comments_in_account_textview,
			last_delivery_date_textview, invioce_number_textview,
			start_date_textview, end_date_textview, pos_required_textview,
			customer_in_promo_textview, comments_in_promo_textview,
			working_time_textview, general_textview, promotion_textview,
			group_textview;
	LinearLayout accountbalance_layout, promotion_layout, general_layout;
	Button ok_button;
	Dialog myDialog;
	/**
	 * These are defaults used until a currency lookup returns values. Once set, the values stay in
	 * these fields for later taps.
	 */
	String currency_symbol = "R",tax_percentage="0";
	int user_id;
	int client_id;

	public NotificationAdapter(Activity c,
							   ArrayList<NotificationDataObject> task) {

		this.context = c;
		tasksarray = task;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		model = new NotificationModel(context);
		currencyModel = new CurrencyModel(context);
		// The client id is read once from the app's shared preferences and is 0 when none was
		// stored.
		client_id = context.getSharedPreferences(Constants.appName, 0).getInt("client_id", 0);

	}

	public int getCount() {
		return tasksarray.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the notification at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		Button checkin;
		TextView tname, tcount;

	}

	public View getView(final int p, View vi, ViewGroup ViewGroup) {
		final NotificationDataObject tasks = tasksarray
				.get(p);
		View view = vi;
		// convertView is not reused; a new row is inflated on every call.
		view = inflater.inflate(R.layout.notification_list_row, null);

		final Holder holder = new Holder();
		holder.tname = (TextView) view.findViewById(R.id.task);
		holder.tcount = (TextView) view.findViewById(R.id.taskquestioncount);

		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tname.setTypeface(tf);

		view.setTag(holder);

		holder.tname.setText(tasks.getNotification_name());
		// The added date must have at least ten characters or substring throws, and only those
		// leading ten characters are shown.
		holder.tcount.setText(tasks.getAdded_date().substring(0, 10));

		holder.tname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog = new Dialog(context);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.notification_alertdialog_layout);

				accountbalance_layout = (LinearLayout) myDialog
						.findViewById(R.id.account_balance);
				promotion_layout = (LinearLayout) myDialog
						.findViewById(R.id.promotion);
				general_layout = (LinearLayout) myDialog
						.findViewById(R.id.general);

				// All three sections start hidden, and only those matching a detail row's type are
				// shown. A notification with no detail rows therefore opens an empty dialog.
				accountbalance_layout.setVisibility(View.GONE);
				promotion_layout.setVisibility(View.GONE);
				general_layout.setVisibility(View.GONE);

				customer_in_account_textview = (TextView) myDialog
						.findViewById(R.id.customer_textview);
				comments_in_account_textview = (TextView) myDialog
						.findViewById(R.id.comments_textview);
				last_delivery_date_textview = (TextView) myDialog
						.findViewById(R.id.last_deliver_date_textview);
				invioce_number_textview = (TextView) myDialog
						.findViewById(R.id.invoice_number_textview);
				ammount_out_standing_textview = (TextView) myDialog
						.findViewById(R.id.amount_outstanding_textview);

				customer_in_promo_textview = (TextView) myDialog
						.findViewById(R.id.customer_promo_textview);
				comments_in_promo_textview = (TextView) myDialog
						.findViewById(R.id.comments_promo_textview);
				group_textview = (TextView) myDialog
						.findViewById(R.id.group_textview);
				start_date_textview = (TextView) myDialog
						.findViewById(R.id.started_date_textview);
				end_date_textview = (TextView) myDialog
						.findViewById(R.id.end_date_textview);
				pos_required_textview = (TextView) myDialog
						.findViewById(R.id.pos_reqired_textview);
				promotion_textview = (TextView) myDialog
						.findViewById(R.id.promotion_textview);

				working_time_textview = (TextView) myDialog
						.findViewById(R.id.working_times_textview);
				general_textview = (TextView) myDialog
						.findViewById(R.id.general_textview);

				ok_button = (Button) myDialog.findViewById(R.id.ok_button);

				// The model is queried again on each tap, so the dialog shows the details stored
				// at the moment of that tap.
				checkingNotificationArray = model
						.getDetailsBasedOnNotificationId(tasks
								.getNotification_id());

				for (int i = 0; i < checkingNotificationArray.size(); i++) {

					// Types are compared exactly and case-sensitively. Any type other than
					// "General" or "Promotion" falls to the account-balance section. If several
					// rows share a type, the later rows overwrite the earlier text.
					if (checkingNotificationArray.get(i).getNotification_type()
							.equals("General")) {
						general_layout.setVisibility(View.VISIBLE);
						general_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getHeadline()));
						working_time_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getComments()));
					} else if (checkingNotificationArray.get(i)
							.getNotification_type().equals("Promotion")) {
						promotion_layout.setVisibility(View.VISIBLE);
						promotion_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getHeadline()));
						customer_in_promo_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getLocation_name()));
						comments_in_promo_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getComments()));
						group_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getGroup()));
						// The start and end dates, like the delivery date below, need at least ten
						// characters for substring.
						start_date_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getStart_date().substring(0, 10)));
						end_date_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getEnd_date().substring(0, 10)));
						pos_required_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getPos_required()));

					} else {
						accountbalance_layout.setVisibility(View.VISIBLE);
                        // The currency list is read by position: index 0 is the symbol and index 1
                        // is the tax percentage. A non-empty list must therefore hold at least two
                        // entries.
                        currencyArray = currencyModel
                                .CurrencyTypeAndPercentage(client_id);

                        if (currencyArray.size() > 0) {
                            currency_symbol = currencyArray.get(0);
							tax_percentage=currencyArray.get(1);
                        }
						customer_in_account_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getLocation_name()));
						comments_in_account_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getComments()));
						last_delivery_date_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getDelivery_date().substring(0, 10)));
						invioce_number_textview.setText(String
								.valueOf(checkingNotificationArray.get(i)
										.getInvoice_number()));
						// The symbol is joined directly to the amount with no space; for example,
						// symbol "R" and amount 150.5 give "R150.5".
						ammount_out_standing_textview.setText(String
								.valueOf(currency_symbol
										+ checkingNotificationArray.get(i)
												.getAmount_outstanding()));

					}
				}

				ok_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// cancel() closes this dialog, and the next tap builds a new one rather
						// than reusing it.
						myDialog.cancel();
					}
				});

				myDialog.show();
			}
		});

		return view;
	}

}
