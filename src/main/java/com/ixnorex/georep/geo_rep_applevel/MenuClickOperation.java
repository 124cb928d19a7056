/*
 * Routes taps on the side menu and the bottom location button to the app's screens, after checking
 * two kinds of per-module access. The constructor takes a snapshot of the user's ids, plan access
 * values, client disable flags and check-in times from shared preferences, so each instance
 * reflects the stored state at the moment it was built. The two position dispatchers map a list
 * index to a button method. Gated buttons either start the target activity and finish the current
 * one, or show a blocking dialog saying why access is refused. Logout posts to the server and, on
 * success, wipes local tables and preferences before returning to the main screen. The context
 * passed in must be an Activity, because every navigation path casts it in order to finish it.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.MilestoneAddLocation;
import com.ixnorex.georep.activity.Calender;
import com.ixnorex.georep.activity.Category;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.FormMainPage;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.NotificationTabActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.ProductListExample;
import com.ixnorex.georep.activity.RecordSalesActivity;
import com.ixnorex.georep.activity.Support;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.activity.WebLinkPage;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//Every common function should be in this so any app level fixes or updates can be done easily (this is for left_side_menu)
public class MenuClickOperation {
    /**
     * Must be an Activity: each navigation path casts it to Activity and finishes it after
     * starting the next screen, and a non-Activity context would throw ClassCastException there.
     */
    Context mContext;
    /**
     * User id read from the app preferences at construction, 0 when absent; logout sends this
     * value, so it stays the id stored when this instance was made.
     */
    int user_id;
    int client_id;
    /**
     * Preference file named PREFS_NAME, separate from the Constants.appName file; only
     * dashBoardButton reads it, and logout does not clear it.
     */
    SharedPreferences settings;
    /**
     * Main preference file keyed by Constants.appName, holding the ids and plan access strings;
     * logout clears it entirely.
     */
    SharedPreferences sharedprefs;
    /**
     * Loaded from saleLog in the constructor, but replaced with the sale value from settings
     * whenever dashBoardButton runs.
     */
    String SaleV;
    /**
     * Plan access strings for each module. The value "0" refuses access with an upgrade dialog,
     * while any other value lets the screen open, including the empty default for a missing key.
     */
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;
    String adminSales;;
    String adminNotifications;
    /**
     * Local table helpers that logout empties after a successful server response.
     */
    CompulsoryTaskModel compulsoryTaskModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Check-in state from the Constants.check_out preferences, both defaulting to the empty
     * string; bottomLocationNavigation uses the pair to decide whether a visit is still open.
     */
    String check_out_time;
    String check_in_time;

////////for client app module level access /////////////////////////////////////////

    String disable_addlocations="0";
    /**
     * Client-level switches, all overwritten in the constructor, so the "0" initial values hold
     * only until then. Only the exact value "1" blocks a module, and this flag is checked before
     * the plan access value, with a contact-your-admin dialog.
     */
    String disable_calendar="0";
    String disable_tasks="0";
    String disable_forms="0";
    String disable_content="0";
    String disable_product_sales="0";
    String disable_notifications="0";
    String disable_weblinks="0";

    /**
     * Reads all state once, so preference changes made later are not seen by this instance; a
     * fresh instance is needed to pick them up.
     */
    public MenuClickOperation(Context context) {
        super();
        this.mContext = context;
        this.settings = mContext.getSharedPreferences("PREFS_NAME", 0);

        sharedprefs = mContext.getSharedPreferences(Constants.appName, 0);
        // getInt falls back to 0 for both ids when the keys are absent, for example after logout
        // has cleared this file.
        this.user_id = sharedprefs.getInt("id", 0);
        this.client_id = sharedprefs.getInt("client_id",0);
        this.SaleV = sharedprefs.getString("saleLog", "");
        this.adminLocations = sharedprefs.getString("locations", "");
        this.adminCalendar = sharedprefs.getString("calendar", "");
        this.adminTasks = sharedprefs.getString("tasks", "");
        this.adminForms = sharedprefs.getString("forms", "");
        this.adminContent_library = sharedprefs.getString("content_library", "");
        this.adminWeb_links = sharedprefs.getString("web_links", "");
        this.adminSales = sharedprefs.getString("sales", "");
        this.adminNotifications = sharedprefs.getString("notifications", "");
        // The cart helper is built on the application context, while the other three table helpers
        // get the given context.
        compulsoryTaskModel = new CompulsoryTaskModel(mContext);
        cart_model = new CartModel(mContext.getApplicationContext());

        offlineLocationVisitedModel=new OfflineLocationVisitedModel(mContext);
        productupdateModel=new ProductUpdateTimeModel(mContext);

        // A third preference file holds the check-in and check-out times; logout clears it along
        // with the main one.
        SharedPreferences prefs = (SharedPreferences) mContext.getSharedPreferences(Constants.check_out, 0);
        this.check_out_time=prefs.getString("check_out_time", "");
        this.check_in_time= prefs.getString("check_in_time", "");

////////for client app module level access /////////////////////////////////////////
        disable_addlocations = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_addlocations");

        disable_calendar = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_calendar");

        disable_tasks = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_tasks");

        disable_forms = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_forms");

        disable_content = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_content");

        disable_product_sales = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_product_sales");

        disable_notifications = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_notifications");

        disable_weblinks = CommonFunctions.getClientDataFieldValueWithKey(mContext,"disable_weblinks");

    }

    //for click on at a time of public access users-To set menu per specific click positions
    public void clickItemForPerticularUsers(int position) {

      // Public-access layout with fourteen entries. Record sales sits at position 8, so
      // notifications, web links, support, sync and logout are one index later than in
      // clickItemForAllUsers. Example: position 9 opens notifications here but web links there.
      // Positions outside 0 to 13 do nothing.
      switch (position) {
            case 0:
            dashBoardButton();
            break;
            case 1:
            locationsButton();
            break;
            case 2:
            addLocationsButton();
            break;
            case 3:
            calendarButton();
            break;
            case 4:
            tasksButton();
            break;
            case 5:
            formsButton();
            break;
            case 6:
            contentLibraryButton();
            break;
            case 7:
            productButton();
            break;
            case 8:
            recordSalesButton();
            break;
            case 9:
            notificationsButton();
            break;
            case 10:
            webLinkButton();
            break;
            case 11:
            supportButton();
            break;
            case 12:
            syncButton();
            break;
            case 13:
              logoutButton();
            break;
            default:
            break;
     }
    }
    //for click on at a time of private access users-To set menu per specific click positions
    public void clickItemForAllUsers(int position) {

        // Thirteen-entry layout without record sales. Positions 0 to 7 match the other dispatcher
        // and positions 8 to 12 are shifted down by one; any other position is ignored.
        switch (position) {
            case 0:
                dashBoardButton();
                break;
            case 1:
                locationsButton();
                break;
            case 2:
                addLocationsButton();
                break;
            case 3:
                calendarButton();
                break;
            case 4:
                tasksButton();
                break;
            case 5:
                formsButton();
                break;
            case 6:
                contentLibraryButton();
                break;
            case 7:
                productButton();
                break;
            case 8:
                notificationsButton();
                break;
            case 9:
                webLinkButton();
                break;
            case 10:
                supportButton();
                break;
            case 11:
                syncButton();
                break;
            case 12:
                logoutButton();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes SaleV from the settings file, falling back to the text "null" when the key is
     * missing, then opens the dashboard with no access check.
     */
    public  void dashBoardButton()
    {
          try {
                // If the stored value has a type other than String, getString throws, and the
                // catch keeps the earlier SaleV so navigation still happens.
                SaleV = settings.getString("sale", "null");
              } catch (Exception e) {

              e.printStackTrace();
              }
              
            navigateToDashBoard(SaleV, mContext);
       
    }

    /**
     * Only the plan access value gates this screen; no client disable flag exists for viewing
     * locations.
     */
    public  void locationsButton()
    {
        // Opens the map unless the stored value is "0". Example: "1" or an empty value from a
        // missing key both pass, while "0" falls to the dialog.
        if (!adminLocations.equals("0") && adminLocations != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), LocationsMapView.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            // The dialog is not cancelable, so the user must tap OK; the empty listener means the
            // tap only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            // getButton is called after show(), since the dialog's buttons exist only once it has
            // been shown. Every dialog in this class uses the same order.
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Gated only by the client disable flag; plan access values are not consulted for adding a
     * location.
     */
    public  void addLocationsButton()
    {
        if (disable_addlocations.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
        } else {
            // Stores the current time, formatted in the device's default locale and time zone, in
            // a shared static before the add-location screen starts.
            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            Intent intent = new Intent(mContext.getApplicationContext(), MilestoneAddLocation.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }

    }

    /**
     * Two gates in order: the client disable flag, which returns early with the admin dialog, then
     * the plan access value, which shows the upgrade dialog. Example: disable_calendar "1" with
     * adminCalendar "1" shows the admin dialog; disable_calendar "0" with adminCalendar "0" shows
     * the upgrade dialog.
     */
    public  void calendarButton() {
        if (disable_calendar.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            // Returning here stops the plan check from showing a second dialog or starting the
            // screen.
            return;
        }

        if (!adminCalendar.equals("0") && adminCalendar != "0") {
            Intent intent = new Intent(mContext.getApplicationContext(), Calender.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();

            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Same two-gate order as calendarButton, leading to the task list.
     */
    public  void tasksButton()
    {
        if (disable_tasks.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }
        if (!adminTasks.equals("0") && adminTasks != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), TaskListActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Same two-gate order, opening the forms screen.
     */
    public  void formsButton()
    {
        if (disable_forms.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }
        if (!adminForms.equals("0") && adminForms != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), FormMainPage.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }

    }

    /**
     * Same two-gate order, using the content flag and the content library access value.
     */
    public  void contentLibraryButton()
    {
        if (disable_content.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }

        if (!adminContent_library.equals("0") && adminContent_library != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), Category.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * The product list is gated by the product sales disable flag and the sales access value, not
     * by the saleLog value held in SaleV.
     */
    public  void productButton()
    {
        if (disable_product_sales.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }

        if (!adminSales.equals("0") && adminSales != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), ProductListExample.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Opens record sales without any access check; of the two dispatchers, only the public-access
     * one reaches it through a menu position.
     */
    public  void recordSalesButton()
    {
        Intent intent = new Intent(mContext.getApplicationContext(), RecordSalesActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Same two-gate order for notifications.
     */
    public  void notificationsButton()
    {
        if (disable_notifications.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }

        if (!adminNotifications.equals("0") && adminNotifications != "0") {

            Intent intent = new Intent(mContext.getApplicationContext(), NotificationTabActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }

    }
    /**
     * Same two-gate order for web links.
     */
    public  void webLinkButton()
    {
        if (disable_weblinks.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please contact your system admin to enable this section")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            return;
        }

        if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
            Intent intent = new Intent(mContext.getApplicationContext(), WebLinkPage.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Upgrade Account to gain access!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Support opens without any access check.
     */
    public  void supportButton()
    {
        Intent intent = new Intent(mContext.getApplicationContext(), Support.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Opens the offline check-in screen, also without any gate.
     */
    public  void syncButton()
    {
        Intent intent = new Intent(mContext.getApplicationContext(), OfflineCheckInActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Asynchronous: the method returns once the request is queued. All clearing and navigation
     * happens later in the response callback, so the current screen stays open meanwhile.
     */
    public  void logoutButton()
    {
        // POST to the logout endpoint; the form body is built by getParams below.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KLogout,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            // A body that is not JSON, or one that lacks the status key, throws
                            // JSONException and lands in the catch, so nothing is cleared and the
                            // user stays signed in.
                            JSONObject objResult = new JSONObject(response);

                            String status = objResult.getString(Constants.RESPONSE_STATUS);

                            // Only a status of fail, in any letter case, counts as failure; every
                            // other status value takes the success branch.
                            if (status.equalsIgnoreCase("fail")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("Failed to Logout")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                                Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
                            } else {

                                // Local data goes first: the four table helpers, then the shared
                                // static counters, then the remaining database content through
                                // LogoutUtil, all before the preference files are cleared.
                                compulsoryTaskModel.clearTable();
                                productupdateModel.clearTable();
                                cart_model.clearTable();
                                offlineLocationVisitedModel.clearTable();

                                Singleton.count = 0;
                                Singleton.main_discount_percentage = 0;

                                LogoutUtil.clearDbWhenLogout(mContext.getApplicationContext());

                                // commit writes synchronously, so the cleared ids and access
                                // values are on disk before MainActivity starts.
                                SharedPreferences.Editor editor = mContext.getSharedPreferences(Constants.appName, 0).edit();
                                editor.clear();
                                editor.commit();

                                // Clearing these preferences resets the check-in and check-out
                                // times that bottomLocationNavigation checks.
                                SharedPreferences.Editor editor1 = mContext.getSharedPreferences(Constants.check_out, 0).edit();
                                editor1.clear();
                                editor1.commit();

                                // The screen that started logout is finished after MainActivity
                                // starts, so it is removed from the back stack.
                                Intent intent = new Intent(mContext.getApplicationContext(), MainActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();


                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A network or server error arrives here and produces no dialog and clears
                    // nothing, so the user stays on the current screen, still signed in.
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The only form field is user_id, taken from the value loaded at construction; a
                // missing id is sent as "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));

                return params;
            }
        };
        // Queues the request on the app-wide Volley queue held by ApplicationController.
        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Chooses between the open-visit screen and the locations map for the bottom navigation
     * button.
     */
    public void bottomLocationNavigation()
    {
        // A visit counts as open when check_out_time is still the all-zero timestamp and
        // check_in_time is not empty. Example: any check_in_time with check_out_time equal to
        // 0000-00-00 00:00:00 opens LocationInformationActivity, while both empty defaults fail
        // the first test and run the map path.
        if (check_out_time.equals("0000-00-00 00:00:00") && ! check_in_time.equals("")) {

            Intent intent = new Intent(mContext.getApplicationContext(), LocationInformationActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {

            // Falls back to the same plan access check as locationsButton, with no client disable
            // flag.
            if (!adminLocations.equals("0") && adminLocations != "0") {

                Intent intent = new Intent(mContext.getApplicationContext(), LocationsMapView.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Upgrade Account to gain access!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
                Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(mContext.getResources().getColor(R.color.dialog_button_color));
            }
        }
    }

    /**
     * Usable without an instance. It starts the dashboard with the given context, which must be an
     * Activity because it is finished right afterwards.
     */
    public static void navigateToDashBoard(String sale,Context context){

        context.startActivity(new Intent(context,DashBoardWithTabsActivity.class));
        ((Activity) context).finish();
    }
}
