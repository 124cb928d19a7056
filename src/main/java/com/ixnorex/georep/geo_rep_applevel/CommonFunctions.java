/*
 * Static helpers with no fields of their own. All state lives in SharedPreferences, the local sync
 * tables, AppController and the Singleton busy flags. The getters here read settings that the
 * Singleton downloads store, so each getter returns its default until the matching download has
 * saved a value. Stored task answers (POS unique ids, FSU targets, option and image pairs) pass
 * through the encoding helpers to become submitted strings, and the LFS rows of an answer are
 * removed afterwards. syncServices starts a sync round, and isSyncInProgress reports whether that
 * round is still running by reading the busy flags.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.PointOfSaleModel;
import com.ixnorex.georep.DataObject.TaskSubmissionForAssignment;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.dbhelper.LocationCRMSyncModel;
import com.ixnorex.georep.dbhelper.location_history.AddCommentToLocationForOfflineSync;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AssortmentFacingsOfflineSyncDb;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockModuleItemsSubmitDb;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StorePOSAnswersDB;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-level helpers shared by the screens, adapters and sync tasks: stored settings, the offline
 * queue check, HTTP posts, task answer encoding, product copies and small view and dialog helpers.
 * Settings are read from and written to the Constants.appName preferences unless noted.
 */
public class CommonFunctions {

    /**
     * Returns the value of key as text, or "" when the key is absent or JSON null, so callers can
     * call equals or isEmpty on the result without a null check.
     */
    public static String validateAndReturnParamValue(JSONObject jsonObject, String key) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, and both give "". This check
        // comes first because optString can turn a JSON null into the text "null".
        if (jsonObject.isNull(key)) {
            return "";
        }
        // optString also turns numbers and booleans into text, so a stored 1 comes back as "1".
        return jsonObject.optString(key, "");
    }

    /**
     * Reads one field of the client object stored as CLIENT_DATA_OBJECT by Singleton.getClientData,
     * for example "disable_tasks" or "enable_record_sales". "" when nothing is stored or the field
     * is missing.
     */
    public static String getClientDataFieldValueWithKey(Context context, String key) {
        // The raw JSON text is parsed again on every call, so a newly stored client object is seen
        // at once.
        String clientData = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE)
                .getString(Constants.CLIENT_DATA_OBJECT, "");
        if (clientData.isEmpty()) {
            return "";
        }
        try {
            // Stored text that is not valid JSON goes to the catch below and also gives "".
            return validateAndReturnParamValue(new JSONObject(clientData), key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the logged-in client has record sales enabled ("enable_record_sales" is "1"). The
     * flag is taken from AppController, where the dashboard puts it, or else from the stored
     * client data. Any other client id than the stored one gets false.
     */
    public static boolean isSelectedClientForRecordSale(int client_id) {
        AppController appController = AppController.getInstance();
        SharedPreferences preferences = appController.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Compared with the client id stored at login. When nothing is stored, the default 0
        // matches only a client_id of 0.
        if (preferences.getInt("client_id", 0) != client_id) {
            return false;
        }
        // An empty value in memory falls back to the stored client data, which gives "" rather
        // than null, so the equals below never sees null.
        String enableRecordSales = appController.getEnable_record_sales();
        if (enableRecordSales == null || enableRecordSales.isEmpty()) {
            enableRecordSales = getClientDataFieldValueWithKey(appController, "enable_record_sales");
        }
        // Only the exact text "1" counts: "true" or " 1" give false.
        return enableRecordSales.equals("1");
    }

    /**
     * True while any sync queue still holds rows that were saved offline and not yet uploaded:
     * the same queues that OfflineItemsSync.syncAll sends.
     */
    public static boolean isOfflineDataExist(Context context) {
        // One instance serves the three stock module queue counts below.
        StockModuleItemsSubmitDb stockModuleItemsSubmitDb = new StockModuleItemsSubmitDb(context);
        // Every table is queried and the counts are added, even when an earlier table already has
        // rows. Only whether the sum is positive matters.
        int count = new CalanderSyncModel(context).getRowCountInLocationVisit()
                + new AddLocationSyncModel(context).getRowCountInAddLocation()
                + new TaskSyncSubmissionTable(context).getRowCountInTask()
                + new OrdersModel(context).getRowCountInOrder()
                + new FormSyncSubmissionTable(context).getRowCountInForm()
                + new RecordSaleSyncSubmissionTable(context).getRowCountInRecordSales()
                + new StockSubmitOfflineDb(context).getAllStockOffline().size()
                + new AssortmentFacingsOfflineSyncDb(context).getAllAssortmentOfflineFacings().size()
                + stockModuleItemsSubmitDb.getAllReturnStockModuleItems().size()
                + stockModuleItemsSubmitDb.getAllAddLocationSellToTraderStockModuleItems().size()
                + stockModuleItemsSubmitDb.getAllSwopAtTraderStockModuleItems().size()
                + new AddCommentToLocationForOfflineSync(context).getAllOfflineAddComments().size()
                + new LocationCRMSyncModel(context).getAllLocations().size();
        return count > 0;
    }

    /**
     * True while any Singleton download of a sync round is still running, that is while any of its
     * busy flags is set.
     */
    public static boolean isSyncInProgress() {
        // The flags are static fields read without a lock, so the result is a snapshot. A flag set
        // just after this read is not seen.
        return Singleton.isGetBrand || Singleton.isGetRecordSales || Singleton.isStockTake
                || Singleton.isGetAllLocations || Singleton.isGetFormMAinPage
                || Singleton.isGetDeliveryInstructions || Singleton.isGetFormData
                || Singleton.isGetWebLinkData || Singleton.isGetPriceList
                || Singleton.isGetcheckoutSetting || Singleton.isGetAllCartSearchLocations
                || Singleton.isGetCurrencyDetails || Singleton.isGetVistedLocations
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetContent
                || Singleton.isGetCategories || Singleton.isTodayList || Singleton.isGetProductType
                || Singleton.isGetWeekData || Singleton.isGetAllProducts
                || Singleton.isGetLastWeekData || Singleton.isGetAllSearchLocations;
    }

    /**
     * Starts the content downloads of a full sync round, the same set the screens start from
     * their sync buttons, together with the client's settings and reference lists.
     * Singleton.showDownloadCompleteAlert closes the round when the last download with a busy flag
     * ends, and it needs failedServices and requestBy to be non-null.
     */
    public static void syncServices() {
        // Only a null is replaced, so text already held in these fields is left as it is.
        if (Singleton.failedServices == null) {
            Singleton.failedServices = "";
        }
        if (Singleton.requestBy == null) {
            Singleton.requestBy = "";
        }
        // Client settings and reference lists. They keep no busy flag, so the round does not wait
        // for them. Background tasks run one after another: the ones below are queued first, so
        // they are done before the round's own downloads and what the caller queues after them.
        Singleton.getCheckInTypes();
        Singleton.getCheckInTypeReasons();
        Singleton.getTaskDisplayFieldData();
        // These are the submitted tasks whose rows replace the "temp" entries that storeAssignTask
        // writes for offline submissions.
        Singleton.getSubmittedTasks();
        Singleton.getStockModuleItems();
        Singleton.getProductSohWareHouseItems();
        Singleton.getAdditioanlCurrencyDetails();
        // Stores the client object that getClientDataFieldValueWithKey and
        // isSelectedClientForRecordSale read.
        Singleton.getClientData();
        // Fetches the flag that getCalendarEditStatus reads, which stays 0 until this download has
        // stored it.
        Singleton.getReqCalendarEditStatus();
        Singleton.getQuoteSetting();
        // Fetches the flag that getAddProductOnDeviceStatus reads.
        Singleton.getAddProductOnDeviceSetting();
        Singleton.getAddLocationTypeTaskStatus();
        Singleton.getAddLocationTypeFormStatus();
        Singleton.getCurrencyStatusDetails();
        Singleton.getExtraLocationFields();
        Singleton.getDeliveryPeriodOptions();
        Singleton.getFlashFlag();
        Singleton.getUserData();
        Singleton.getHierarchyUsers();
        Singleton.getAllUsers();
        Singleton.getProductReturnReasons();
        Singleton.getStockModuleReasons();
        // Shelf assortment drops, score card measures and task price formats. The drops sync sets
        // the drops sync time before the round's close stores it.
        Singleton.getAssortmentDropings();
        Singleton.getAssortmentScoreCardMeasures();
        Singleton.getTaskFormatPrices();
        // What task questions pick from: brand facings, task brands and point of sale placements
        // (LastSyncDbModel keeps no sync time for them, so all are asked for; they use the client id
        // loaded above), the FSU campaign targets and the answers given so far, and the delivery
        // instructions since their stored sync time.
        new Singleton.TaskBrandFacingsSync("0000-00-00 00:00:00").execute();
        new Singleton.TaskBrandsSync("0000-00-00 00:00:00").execute();
        new Singleton.TaskPOSLevelsSync("0000-00-00 00:00:00").execute();
        Singleton.getTaskFSUCampaigns();
        Singleton.getTaskFSUCampaignAnswers();
        Singleton.getDeliveryInstructions();
        Singleton.getRecordSales();
        // The suggested stock download clears isStockTake and closes the round like the others,
        // but does not set the flag itself. It uses the user and client ids loaded above.
        Singleton.isStockTake = true;
        Singleton.stockDetailsBasedOnLocationId();
        Singleton.getcheckoutSetting();
        Singleton.getWeekData();
        Singleton.todayList();
        Singleton.getAllProducts();
        Singleton.getProductType();
        Singleton.getBrand();
        Singleton.getCategories();
        Singleton.getTaskLists();
        Singleton.task_questions();
        // Tiered multiple choice rows: the sync replaces its table and LastSyncDbModel keeps no time for it, so all.
        new Singleton.TaskTieredMultiLevelsSync("0000-00-00 00:00:00").execute();
        Singleton.getPriceList();
        Singleton.getCurrencyDetails();
        Singleton.getFormData();
        Singleton.getFormMAinPage();
        Singleton.getContent();
        Singleton.getAllSearchLocations();
        Singleton.getVistedLocations();
        Singleton.getWebLinkData();
        Singleton.getAllCartSearchLocations();
    }

    /**
     * Form-encodes the pairs as name=value joined by "&", both parts URL-encoded in UTF-8; a null
     * value is sent as empty.
     */
    public static String getQuery(List<? extends NameValuePair> params) throws UnsupportedEncodingException {
        // Example: the pairs (a, "x y") and (b, null) give "a=x+y&b=", because URLEncoder encodes
        // a space as "+".
        StringBuilder result = new StringBuilder();
        for (NameValuePair pair : params) {
            // The separator goes before every pair except the first, so there is no leading or
            // trailing "&". An empty list gives "".
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Posts the pairs form-encoded to url and returns the response body. Returns null when the
     * server answers with any status other than 200; connection failures are thrown. Only the
     * connect step is limited, to 10 s. Must not run on the UI thread.
     */
    public static String getHttpUrlConnectionPostRequestResponse(String url, List<? extends NameValuePair> params) throws IOException {
        // openConnection does not connect yet. The connection is made by getOutputStream below,
        // and that step is the one the timeout limits.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        // setDoOutput must be set before getOutputStream. It is what lets the request carry the
        // form body.
        connection.setDoOutput(true);
        OutputStream os = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        // The body is written as UTF-8, the same charset getQuery uses for its percent-encoding.
        writer.write(getQuery(params));
        writer.flush();
        // The body is flushed and closed before getResponseCode, which completes the request and
        // waits for the status line.
        writer.close();
        os.close();
        // Any status other than 200 gives null, including other 2xx codes such as 201. Callers
        // must test for null before parsing.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder response = new StringBuilder();
        String line;
        // readLine drops line breaks, so a body that spans several lines comes back joined with no
        // separators.
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }
        reader.close();
        connection.disconnect();
        return response.toString();
    }

    /**
     * Shows the online or offline alert after the network state changed.
     */
    public static void showAlertNetwork(boolean isOnline, Context context) {
        showAlertDialog(context, isOnline ? "You are in online mode." : "You are in offline mode.");
    }

    /**
     * Shows message in a dialog with a single OK button that only closes it.
     */
    public static void showAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) ignores the back button and taps outside the dialog, so OK is the
        // only way to close it.
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // The dialog's buttons exist only after show, which is why the colour is set after this
        // call.
        alert.show();
        Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Tells the user the account is no longer active; OK clears the local data and preferences
     * and returns to the login screen.
     */
    public static void showUserInActiveMessage(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Your account is inactive. Please contact your administrator.").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LogoutUtil.clearDbWhenLogout(activity.getApplicationContext());
                        // commit writes synchronously, so both preference files are empty on disk
                        // before MainActivity starts.
                        activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit().clear().commit();
                        activity.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit().clear().commit();
                        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                        // Back cannot return to a screen of the inactive account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(activity.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * A copy of the display metrics of the screen, so callers may change it.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        return metrics;
    }

    /**
     * Colours the label and icon of the selected bottom bar option, one of the
     * Constants.BOTTOM_OPTION_* keys. colorCode is a colour like "#FFFFFF"; "" uses the text colour
     * for the app colour background. The caller sets the option's background itself.
     */
    public static void setBottomBarIconSelectedColor(Activity activity, String bottomOption, String colorCode) {
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, for
        // example "FFFFFF" without the "#".
        int color = colorCode.isEmpty()
                ? activity.getResources().getColor(R.color.text_color_on_app_color_as_background)
                : Color.parseColor(colorCode);
        int labelId;
        // A switch on a String needs a non-null bottomOption. The forms option has no label case,
        // so it falls to 0 here and is handled on its own below.
        switch (bottomOption) {
            case Constants.BOTTOM_OPTION_TASK: labelId = R.id.bottom_task_name; break;
            case Constants.BOTTOM_OPTION_CONTENT: labelId = R.id.bottom_content_name; break;
            case Constants.BOTTOM_OPTION_LOCATION: labelId = R.id.bottom_location_name; break;
            case Constants.BOTTOM_OPTION_NOTIFICATION: labelId = R.id.bottom_notification_name; break;
            case Constants.BOTTOM_OPTION_SALES: labelId = R.id.bottom_sales_name; break;
            case Constants.BOTTOM_OPTION_CALENDAR: labelId = R.id.bottom_calendar_name; break;
            default: labelId = 0; break;
        }
        ViewGroup optionLayout = null;
        // For forms, every child of the form layout is coloured directly, because there is no
        // label to start from.
        if (bottomOption.equals(Constants.BOTTOM_OPTION_FORMS)) {
            optionLayout = (ViewGroup) activity.findViewById(R.id.bottom_form_layout);
        } else if (labelId != 0) {
            View label = activity.findViewById(labelId);
            // The instanceof test also covers a null result when the label is not part of this
            // activity's layout.
            if (label instanceof TextView) {
                ((TextView) label).setTextColor(color);
            }
            // The icon is coloured only when the label sits in one of the bottom option layouts.
            if (label != null && label.getParent() instanceof ViewGroup) {
                int parentId = ((ViewGroup) label.getParent()).getId();
                // Example: a task label whose parent is linear1 qualifies, so the ImageView and
                // TextView children of linear1 get the colour. A label nested deeper, whose parent
                // is not listed, is the only view coloured.
                List<Integer> optionIds = Arrays.asList(R.id.linear1, R.id.linear2, R.id.linear3,
                        R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout);
                if (optionIds.contains(parentId)) {
                    optionLayout = (ViewGroup) label.getParent();
                }
            }
        }
        // Reached for an unknown option, for a view that is not found, or for a label outside the
        // listed layouts.
        if (optionLayout == null) {
            return;
        }
        // Only direct children are coloured. Views inside a further group within the option layout
        // keep their colour, and the label is coloured a second time here.
        for (int i = 0; i < optionLayout.getChildCount(); i++) {
            View child = optionLayout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Shows the sync icon and spins it until clearLoadinAnimation is called.
     */
    public static void rotateLoading(ImageView imageView, Context context) {
        imageView.setVisibility(View.VISIBLE);
        // The animation is loaded anew on each call, so each icon gets its own Animation object.
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.button_rotate);
        // INFINITE overrides any repeat count in the resource, so the spin stops only through
        // clearAnimation.
        rotation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotation);
    }

    /**
     * Stops the spinning started by rotateLoading; the icon stays visible. Posted to the view's thread, because the
     * dashboard calls it when a sync ends, from the sync's worker thread.
     */
    public static void clearLoadinAnimation(ImageView imageView) {
        // The post runs clearAnimation on the UI thread at its next turn, which can be after this
        // method has returned.
        imageView.post(imageView::clearAnimation);
    }

    /**
     * commit stores the value on disk before returning, and getRemoveCompulsorySetting reads it
     * back under the same key.
     */
    public static void storeRemoveCompulsorySetting(Context context, String removeCompulsorySetting) {
        context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit()
                .putString(Constants.SP_REMOVE_COMPULSORY_SETTING, removeCompulsorySetting).commit();
    }

    /**
     * The remove-compulsory setting of the check-in type chosen at the last check-in; "" when none
     * was stored.
     */
    public static String getRemoveCompulsorySetting(Context context) {
        return context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE)
                .getString(Constants.SP_REMOVE_COMPULSORY_SETTING, "");
    }

    /**
     * Stores the check-in type of the current check-in, read back as SP_LOCATION_CHECKIN_TYPE by
     * the task and form lists.
     */
    public static void storeLocationCheckInType(Context context, String checkInType) {
        // Each call overwrites the earlier type, so only the latest check-in's type is kept.
        context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit()
                .putString(Constants.SP_LOCATION_CHECKIN_TYPE, checkInType).commit();
    }

    /**
     * The show_calendar_edit_ondevice flag stored by Singleton.getReqCalendarEditStatus; 0 when
     * never fetched.
     */
    public static int getCalendarEditStatus(Context context) {
        // The value is read as an int. If the key held a String, getInt would throw
        // ClassCastException.
        return context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE)
                .getInt("show_calendar_edit_ondevice", 0);
    }

    /**
     * The add_product_on_device flag stored by Singleton.getAddProductOnDeviceSetting; 0 when never
     * fetched.
     */
    public static int getAddProductOnDeviceStatus(Context context) {
        return context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE)
                .getInt("add_product_on_device", 0);
    }

    /**
     * Only forwards the status to AppController, which keeps it. Nothing is stored here.
     */
    public static void updateCRMCompulsaryDoneStatus(Context context, int crmDoneStatus) {
        AppController.getInstance().setCRMDoneStatus(context, crmDoneStatus);
    }

    /**
     * Stores the location field flags from the getextrafields response. Every "0"/"1" value found
     * in the response, also inside nested objects and arrays, is stored as an int under
     * "LOC_FIELD_" plus the upper-case key; a key ending in "_mandatory" is stored under the
     * matching "_MNDTRY" name. For example "city":"0" gives LOC_FIELD_CITY = 0.
     */
    public static void setLocationFieldsStatus(Context context, JSONObject response) {
        // All values go into one editor and are written by one commit at the end, so a response is
        // stored as a whole.
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
        // Breadth-first walk: objects and arrays are queued and taken from the front, so deep
        // nesting needs no recursion.
        LinkedList<Object> pending = new LinkedList<>();
        pending.add(response);
        while (!pending.isEmpty()) {
            Object item = pending.removeFirst();
            if (item instanceof JSONArray) {
                JSONArray array = (JSONArray) item;
                for (int i = 0; i < array.length(); i++) {
                    // opt never throws, so elements of any type are queued. Plain values taken
                    // from the queue are then ignored, because only objects are searched for keys,
                    // so a "0" inside an array is never stored.
                    pending.add(array.opt(i));
                }
            } else if (item instanceof JSONObject) {
                JSONObject object = (JSONObject) item;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.opt(key);
                    if (value instanceof JSONObject || value instanceof JSONArray) {
                        pending.add(value);
                    } else if (!key.equals("status") && (String.valueOf(value).equals("0") || String.valueOf(value).equals("1"))) {
                        // Locale.US keeps the upper-casing independent of the device language.
                        // Under a Turkish locale, "i" would become a dotted capital letter.
                        String name = key.toUpperCase(Locale.US);
                        // Example: "city_mandatory":"1" becomes CITY_MANDATORY, then CITY_MNDTRY,
                        // and is stored as LOC_FIELD_CITY_MNDTRY = 1.
                        if (name.endsWith("_MANDATORY")) {
                            name = name.substring(0, name.length() - "_MANDATORY".length()) + "_MNDTRY";
                        }
                        // A key that already starts with loc_field_ is not given the prefix a
                        // second time.
                        if (!name.startsWith("LOC_FIELD_")) {
                            name = "LOC_FIELD_" + name;
                        }
                        // When the same key appears at several depths, the value met last in the
                        // walk wins, because putInt overwrites.
                        editor.putInt(name, Integer.parseInt(String.valueOf(value)));
                    }
                }
            }
        }
        editor.commit();
    }

    /**
     * Reloads the locations that the maps and location searches read from AppController. The
     * region and alternate-master settings in AppController must be set first.
     */
    public static void updatingDatabase(Context context) {
        // Both lists come from the same model instance, read one after the other. AppController
        // holds them until the next call.
        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(context);
        AppController.getInstance().setAllLocationsList(mapAndCartLocationsModel.getAllLocations());
        AppController.getInstance().setMainlocationsList(mapAndCartLocationsModel.getAllMainLocationsStringBased());
    }

    /**
     * Updates the security provider through Google Play services so HTTPS connections use current
     * TLS; throws when Play services is missing or needs a repair.
     */
    public static void updateAndroidSecurityProvider(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // installIfNeeded runs synchronously, so the calling thread waits while the provider is
        // updated.
        ProviderInstaller.installIfNeeded(context);
    }

    /**
     * Saves the answers under name, one entry per question id, replacing what was saved before.
     */
    public static void saveMap(Context context, String name, Map<Integer, String> answers) {
        // Each answer set has its own preference file, named by name. clear empties the file
        // first, so questions missing from answers are removed.
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.clear();
        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
            // Keys are the question ids as decimal text, which loadMap parses back into integers.
            editor.putString(String.valueOf(entry.getKey()), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Reads back the answers saved by saveMap under name; empty when nothing was saved.
     */
    public static HashMap<Integer, String> loadMap(Context context, String name) {
        HashMap<Integer, String> answers = new HashMap<>();
        // getAll returns every entry in the file. A key that is not a number makes parseInt throw
        // NumberFormatException, so only saveMap should write to this file.
        Map<String, ?> stored = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            answers.put(Integer.parseInt(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return answers;
    }

    /**
     * Records a task submission in the assignment table. taskSubmissionId is the server's id, or
     * "temp" for an offline submission until the next submitted-tasks sync replaces it. A row with
     * the same real id is updated instead of added twice.
     */
    public static void storeAssignTask(Context context, String taskSubmissionId, int taskId, String locationId,
                                       String clientId, String userId) {
        TaskSubmissionForAssignment submission = new TaskSubmissionForAssignment();
        submission.setTask_submission_id(taskSubmissionId);
        submission.setTask_id(taskId);
        submission.setLocation_id(locationId);
        submission.setClient_id(clientId);
        submission.setUser_id(userId);
        // A new or updated row is always marked as not deleted.
        submission.setDelete_status("0");
        // The time stamp and the submission date both take the current time. loadTaskList compares
        // the submission date against the task's period.
        submission.setTime_stamp(TimeManager.getCurrentTimeStamp());
        submission.setSubmission_date(TimeManager.getCurrentTimeStamp());
        TaskAssignmentDBModel taskAssignmentDBModel = new TaskAssignmentDBModel(context);
        // A "temp" id is never looked up, so each offline submission adds its own row even when
        // other temp rows exist.
        if (!taskSubmissionId.equals("temp") && taskAssignmentDBModel.isTaskExist(taskSubmissionId)) {
            taskAssignmentDBModel.update_task(submission, taskSubmissionId);
        } else {
            taskAssignmentDBModel.insert_submitted_task(submission);
        }
    }

    /**
     * Decides whether a task is offered now: today must lie within its valid dates and be one of
     * its specific days, the user type must be one it is assigned to (empty or "All" means any),
     * and its submit period ("once", "daily", "weekly" or "monthly") must not already hold a
     * submission. With isLocationSpecific only submissions for locationId count, otherwise those
     * for any location.
     */
    public static boolean loadTaskList(Context context, Task task, int locationId, String userType, boolean isLocationSpecific) {
        Date now = new Date();
        String today = TimeManager.getCurrentDate();
        String startDate = task.getValid_startdate() == null ? "" : task.getValid_startdate().trim();
        String endDate = task.getValid_enddate() == null ? "" : task.getValid_enddate().trim();
        // The dates are compared as strings on their first ten characters. This follows date order
        // only when both sides use the same year-first, zero-padded layout. A date shorter than
        // ten characters, or one starting with 0000, sets no limit.
        if (startDate.length() >= 10 && !startDate.startsWith("0000") && today.compareTo(startDate.substring(0, 10)) < 0) {
            return false;
        }
        // The end date itself still counts, because only a today greater than the end date is
        // rejected.
        if (endDate.length() >= 10 && !endDate.startsWith("0000") && today.compareTo(endDate.substring(0, 10)) > 0) {
            return false;
        }

        String specificDays = task.getSpecific_days() == null ? "" : task.getSpecific_days().trim();
        if (!specificDays.isEmpty() && !specificDays.equalsIgnoreCase("All")) {
            // Day names are matched on their first three letters, so "Mon" and "Monday" both match.
            String todayName = new SimpleDateFormat("EEE", Locale.US).format(now);
            boolean isToday = false;
            for (String day : specificDays.split(",")) {
                String trimmed = day.trim();
                // An entry shorter than three letters never matches. The loop does not stop at a
                // match, but the result is the same.
                if (trimmed.length() >= 3 && trimmed.substring(0, 3).equalsIgnoreCase(todayName)) {
                    isToday = true;
                }
            }
            if (!isToday) {
                return false;
            }
        }

        String assignUserType = task.getAssign_user_type() == null ? "" : task.getAssign_user_type().trim();
        // The user type is compared without regard to case. A null userType matches no listed
        // type, because equalsIgnoreCase(null) is false.
        if (!assignUserType.isEmpty() && !assignUserType.equalsIgnoreCase("All")) {
            boolean isAssigned = false;
            for (String type : assignUserType.split(",")) {
                if (type.trim().equalsIgnoreCase(userType)) {
                    isAssigned = true;
                }
            }
            if (!isAssigned) {
                return false;
            }
        }

        // Lower-cased with Locale.US so "Weekly" and "WEEKLY" reach the same case. An empty or
        // unknown period returns true at the default, without querying submissions.
        String period = task.getSubmit_period_type() == null ? "" : task.getSubmit_period_type().trim().toLowerCase(Locale.US);
        String periodPattern;
        switch (period) {
            case "once":
            case "once off":
                // An empty pattern marks a one-time task: any submission not marked deleted then
                // blocks it.
                periodPattern = "";
                break;
            case "daily":
            case "weekly":
                // For "weekly" both dates are moved back to the first day of their week below.
                periodPattern = "yyyy-MM-dd";
                break;
            case "monthly":
                // Only the year and month are compared, so a submission earlier in the same
                // calendar month blocks the task until the month changes.
                periodPattern = "yyyy-MM";
                break;
            default:
                return true;
        }
        ArrayList<TaskSubmissionForAssignment> submissions = new TaskAssignmentDBModel(context)
                .getAllSubmittedTasksBasedOnLocationId(isLocationSpecific ? locationId : 0, task.getTask_id());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (TaskSubmissionForAssignment submission : submissions) {
            // Rows whose delete status is "1" never count against the period.
            if ("1".equals(submission.getDelete_status())) {
                continue;
            }
            if (periodPattern.isEmpty()) {
                return false;
            }
            String submissionDate = submission.getSubmission_date();
            // Rows without a usable date are skipped, so they block neither daily, weekly nor
            // monthly tasks. For one-time tasks the method has already returned false before this
            // check.
            if (submissionDate == null || submissionDate.length() < 10) {
                continue;
            }
            try {
                Calendar submitted = Calendar.getInstance();
                submitted.setTime(dateFormat.parse(submissionDate.substring(0, 10)));
                Calendar current = Calendar.getInstance();
                if (period.equals("weekly")) {
                    // Moves the date back to the first day of its week by (day of week − first day
                    // + 7) % 7 days. Example, with Sunday as the first day: Wednesday is day 4 and
                    // Sunday is 1, so (4 − 1 + 7) % 7 = 3 days back, to Sunday.
                    submitted.add(Calendar.DAY_OF_MONTH, -((submitted.get(Calendar.DAY_OF_WEEK) - submitted.getFirstDayOfWeek() + 7) % 7));
                    // current keeps its time of day, but only the formatted date is compared, so
                    // the hour makes no difference.
                    current.add(Calendar.DAY_OF_MONTH, -((current.get(Calendar.DAY_OF_WEEK) - current.getFirstDayOfWeek() + 7) % 7));
                }
                SimpleDateFormat periodFormat = new SimpleDateFormat(periodPattern, Locale.US);
                // Equal text means the same day, the same week start or the same month, so the
                // task was already submitted in this period.
                if (periodFormat.format(submitted.getTime()).equals(periodFormat.format(current.getTime()))) {
                    return false;
                }
            } catch (ParseException e) {
                // A date that cannot be parsed is skipped, in the same way as a missing one.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The stored question with this task question id; a question with an empty answer type when
     * none is stored.
     */
    public static Question getTaskQuestionById(int taskQuestionId, Context context) {
        // When several rows are returned, only the first is used.
        ArrayList<Question> questions = new TaskQuestionsModel(context).getQuestionByTaskId(taskQuestionId);
        if (questions.isEmpty()) {
            Question question = new Question();
            // A non-null empty type means callers that compare it get false rather than an
            // exception.
            question.setType_of_answer("");
            return question;
        }
        return questions.get(0);
    }

    /**
     * True when the question is a multiple linear forward share question, whose answer is the set
     * of LFS images stored in LFSDb. Both spellings of the type are accepted.
     */
    public static boolean getDetailsByTaskQId(int taskQuestionId, Context context) {
        String type = getTaskQuestionById(taskQuestionId, context).getType_of_answer();
        return type != null && (type.equalsIgnoreCase("multiple_linear_forward_share")
                || type.equalsIgnoreCase("mulitple_linear_forward_share"));
    }

    /**
     * Turns a stored POS answer, the POS unique ids followed by the "POS_ANSWER" marker, into the
     * submitted value: a JSON array with one object per stored POS entry (product_id, quantity,
     * facings, brand, placement_type, area and the photo as Base64, "" without one). Ids with no
     * stored entry are left out.
     */
    public static String getPOSAnswerForSubmit(Context context, String answer) {
        StorePOSAnswersDB storePOSAnswersDB = new StorePOSAnswersDB(context);
        JSONArray posArray = new JSONArray();
        // The answer is split on commas. The marker entry and empty parts left by doubled commas
        // are dropped. For example, "u1,,u2" followed by the marker looks up only u1 and u2.
        for (String uniqueId : answer.split(",")) {
            if (uniqueId.isEmpty() || uniqueId.equals(Constants.POS_ANSWER_TYPE)) {
                continue;
            }
            PointOfSaleModel pos = storePOSAnswersDB.getPOSDetailsBasedOnUniqueId(uniqueId);
            // An id with no stored entry is skipped rather than sent as an empty object.
            if (pos == null) {
                continue;
            }
            try {
                JSONObject posObject = new JSONObject();
                posObject.put("product_id", pos.getProduct_id());
                posObject.put("quantity", pos.getPosQty());
                posObject.put("facings", pos.getPosFacings());
                posObject.put("brand", pos.getPosBrand());
                posObject.put("placement_type", pos.getPosPlacementType());
                posObject.put("area", pos.getPosArea());
                // Base64.DEFAULT inserts line breaks into long output, and these breaks are part
                // of the submitted image text.
                posObject.put("image", pos.getPosImage() == null ? "" : Base64.encodeToString(pos.getPosImage(), Base64.DEFAULT));
                posArray.put(posObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When there are no usable ids, the result is the text "[]".
        return posArray.toString();
    }

    /**
     * The options of a "Multi-Select with Photo" answer, stored as option,image,option,image...:
     * the entries at even positions. Empty entries are kept so positions line up with the images.
     */
    public static ArrayList<String> getOptions(String answer) {
        ArrayList<String> options = new ArrayList<>();
        if (answer == null) {
            return options;
        }
        // The -1 limit keeps trailing empty strings so the pairs stay aligned. For example,
        // "a,,b," splits into a, "", b, "": the options are a and b, and both images are "".
        String[] parts = answer.split(",", -1);
        for (int i = 0; i < parts.length; i += 2) {
            options.add(parts[i]);
        }
        return options;
    }

    /**
     * The image paths of a "Multi-Select with Photo" answer: the entries at odd positions, "" for
     * an option without a photo.
     */
    public static ArrayList<String> getMultiSelectImages(String answer) {
        ArrayList<String> images = new ArrayList<>();
        if (answer == null) {
            return images;
        }
        // With an odd number of parts, the last option has no image entry, so this list can be one
        // shorter than getOptions.
        String[] parts = answer.split(",", -1);
        for (int i = 1; i < parts.length; i += 2) {
            images.add(parts[i]);
        }
        return images;
    }

    /**
     * Turns a stored FSU campaign answer (a JSON array of targets with id, input, fsu_cumulative,
     * acheivement and campaignName) into the submitted value: the targets with an entered input,
     * without the display-only campaign name. A value that is not such an array is returned as is.
     */
    public static String getFsuAnswer(String answer) {
        try {
            // Text that is not a JSON array, such as a plain number, throws here and is returned
            // unchanged by the catch.
            JSONArray targets = new JSONArray(answer);
            JSONArray selected = new JSONArray();
            for (int i = 0; i < targets.length(); i++) {
                // getJSONObject throws when an element is not an object, which also returns the
                // whole answer unchanged.
                JSONObject target = targets.getJSONObject(i);
                String input = validateAndReturnParamValue(target, "input");
                // Targets left blank are not sent. An answer whose targets are all blank gives
                // "[]".
                if (input.isEmpty()) {
                    continue;
                }
                JSONObject submitted = new JSONObject();
                // Every value is sent as text, so a numeric id such as 5 goes out as "5".
                submitted.put("id", validateAndReturnParamValue(target, "id"));
                submitted.put("input", input);
                submitted.put("fsu_cumulative", validateAndReturnParamValue(target, "fsu_cumulative"));
                submitted.put("acheivement", validateAndReturnParamValue(target, "acheivement"));
                selected.put(submitted);
            }
            return selected.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return answer;
        }
    }

    /**
     * Deletes the LFS rows of this task and question and their image files, once the answer has
     * reached the server.
     */
    public static void removeMultipleLFSData(int taskId, String taskQuestionId, Context context) {
        LFSDb lfsDb = new LFSDb(context);
        // The task id is turned back into text, because the LFS query takes both ids as strings.
        ArrayList<LFSModel> lfsData = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(taskId), taskQuestionId);
        for (LFSModel lfs : lfsData) {
            // The row is deleted before its files. If a file is already gone, delete returns
            // false, and that result is ignored.
            lfsDb.deleteRow(lfs.getLfs_id());
            if (lfs.getImage() != null) {
                new File(lfs.getImage()).delete();
            }
            if (lfs.getLfsSelectionImagePath() != null) {
                new File(lfs.getLfsSelectionImagePath()).delete();
            }
        }
    }

    /**
     * removeMultipleLFSData for each of the question ids.
     */
    public static void clearLfsImages(ArrayList<String> taskQuestionIds, String taskId, Context context) {
        for (String taskQuestionId : taskQuestionIds) {
            // taskId is parsed on every pass. Text that is not a decimal integer throws
            // NumberFormatException at the first question id. An empty list removes nothing.
            removeMultipleLFSData(Integer.parseInt(taskId), taskQuestionId, context);
        }
    }

    /**
     * An independent copy of the product, so quantities and facings set on it leave the original
     * unchanged.
     */
    public static Product getProduct(Product product) {
        // The copy is made by a round trip through JSON, so only fields that Gson serializes are
        // copied. Transient fields come back with their default values.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(product), Product.class);
    }

    /**
     * Copies of the products listed for the location's group split (assort_listing holds the
     * comma-separated groups). An empty group split matches no product.
     */
    public static ArrayList<Product> getProductsForFacings(ArrayList<Product> products, String groupSplit) {
        ArrayList<Product> facingProducts = new ArrayList<>();
        // A null or blank group split returns at once, without looking at any product.
        if (groupSplit == null || groupSplit.trim().isEmpty()) {
            return facingProducts;
        }
        for (Product product : products) {
            String listing = product.getAssort_listing() == null ? "" : product.getAssort_listing();
            // Only the group split is trimmed, so listing entries must match exactly. For example,
            // " A" in "B, A" does not match "A".
            if (Arrays.asList(listing.split(",")).contains(groupSplit.trim())) {
                facingProducts.add(getProduct(product));
            }
        }
        return facingProducts;
    }

    /**
     * The distinct product types of the stored products that are not POS items, in first-seen
     * order.
     */
    public static ArrayList<String> getNonPOSTypes(Context context) {
        ArrayList<String> types = new ArrayList<>();
        for (Product product : new ProductModel(context).getAllProducts()) {
            String type = product.getProduct_type();
            // The tag comparison is exact and case-sensitive, so a product tagged "pos" or with no
            // tag counts as a non-POS item.
            if (!"POS".equals(product.getProduct_tag()) && type != null && !type.isEmpty() && !types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * The distinct brands of the stored products that are not POS items, in first-seen order.
     */
    public static ArrayList<String> getNonPOSBrands(Context context) {
        ArrayList<String> brands = new ArrayList<>();
        for (Product product : new ProductModel(context).getAllProducts()) {
            String brand = product.getBrand();
            // The same exact "POS" tag test as for types. Null and empty brands are never listed.
            if (!"POS".equals(product.getProduct_tag()) && brand != null && !brand.isEmpty() && !brands.contains(brand)) {
                brands.add(brand);
            }
        }
        return brands;
    }

    /**
     * The check-out values for CalanderSyncModel.updateCheckOut of an existing check-in row.
     */
    public static Today_Week_DataObject getTodayWeekObject(String checkOutTime, String pauseTime, String pauseTime1,
                                                           String resumeTime, String resumeTime1, String rfCheckOut,
                                                           String sync, String customFieldSpinnerString,
                                                           String inputField, String comments, double latitude,
                                                           double longitude, String enableComment) {
        // Only the check-out fields are set. Every other field keeps the default of a new
        // Today_Week_DataObject.
        Today_Week_DataObject dataObject = new Today_Week_DataObject();
        dataObject.setCheck_out_time(checkOutTime);
        dataObject.setPause_time(pauseTime);
        dataObject.setPause_time1(pauseTime1);
        dataObject.setResume_time(resumeTime);
        dataObject.setResume_time1(resumeTime1);
        dataObject.setRfCheckOut(rfCheckOut);
        dataObject.setSync(sync);
        dataObject.setCustom_feild_spinner_string_check_out_setting(customFieldSpinnerString);
        dataObject.setInput_feild_check_out_setting(inputField);
        dataObject.setComments_check_out_setting(comments);
        dataObject.setCheckout_latitude(latitude);
        dataObject.setCheckout_longitude(longitude);
        dataObject.setEnable_comment(enableComment);
        return dataObject;
    }

    /**
     * Size of the bitmap's pixels in bytes.
     */
    public static int sizeOf(Bitmap bitmap) {
        // The byte count is the bytes per row times the height. For example, a 100 × 100 ARGB_8888
        // bitmap gives 40,000 bytes.
        return bitmap.getByteCount();
    }

    /**
     * The bitmap scaled down by compressRate percent on each side, e.g. 20 gives 80% of the width
     * and height.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int compressRate) {
        // Integer division truncates, and Math.max keeps each side at least one pixel. For
        // example, width 1000 with rate 20 gives 800, and width 3 with rate 90 gives 0, which
        // becomes 1. Rate 0 keeps the size, and a rate over 100 gives a negative size, which also
        // becomes 1.
        int width = Math.max(1, bitmap.getWidth() * (100 - compressRate) / 100);
        int height = Math.max(1, bitmap.getHeight() * (100 - compressRate) / 100);
        // The last argument turns on filtering, which smooths the pixels when the bitmap is
        // scaled.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * text with every occurrence of word removed, e.g. "A &amp; B" without "amp;" gives "A & B".
     */
    public static String removeWords(String text, String word) {
        // String.replace matches word literally, not as a regular expression, and removes every
        // occurrence.
        return text.replace(word, "");
    }
}
