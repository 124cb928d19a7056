/*
 * Receives a broadcast and hands it on to NotificationServices as a wakeful service, so the device
 * stays awake while that service starts. Notification posts the user id to the notification
 * endpoint through the shared Volley queue. On a response whose status is not "fail" it clears the
 * local notification table, parses each entry into a NotificationDataObject, inserts it and
 * collects it in a list, then posts one system notification per collected entry. Network and JSON
 * errors reset the shared Singleton.requestInProgress flag.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.NotificationTabActivity;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastManager extends WakefulBroadcastReceiver {
    /**
     * Opens the database, clears its table and inserts rows on the success path; Notification
     * dereferences it there, so it must be set before a response arrives.
     */
    NotificationModel notificationModel;
    int user_id;
    /**
     * A field rather than a local, so it persists across Notification calls on the same receiver
     * and the display loop walks everything gathered so far.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArray = new ArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Points the received intent at NotificationServices by setting its component explicitly,
        // then starts it through startWakefulService, which holds a wake lock until that service
        // completes the wakeful intent.
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), NotificationServices.class.getName()))));
        setResultCode(Activity.RESULT_OK);
    }

    /**
     * Builds a POST carrying one form field, user_id, and queues it; the listeners run later,
     * after this method has returned, so nothing is stored or shown by the time it ends.
     */
    public void Notification( final Context context, final int user_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KNotification,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(response);
                        Log.e("notification", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Any status other than "fail", compared ignoring case, counts as
                            // success; a missing status key throws JSONException and skips the
                            // whole update.
                            if (!jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                                notificationModel.OpenDataBase();
                                // The table is cleared before parsing, so afterwards it holds only
                                // this response's entries; if parsing throws partway, rows
                                // inserted before the throw remain and the earlier ones are
                                // already gone.
                                notificationModel.clearTable();
                                JSONArray jsonArray = jsonObject.getJSONArray("notification_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    NotificationDataObject notificationDataObject = new NotificationDataObject();
                                    // Ids arrive as strings and are parsed to int;
                                    // notification_id, client_id, notification_name,
                                    // notification_type, comments and delivery_date are read
                                    // unconditionally, so a missing one of these keys throws
                                    // JSONException.
                                    notificationDataObject.setNotification_id(Integer.parseInt(jsonobject.getString("notification_id")));
                                    notificationDataObject.setClient_id(Integer.parseInt(jsonobject.getString("client_id")));
                                    // Optional fields: org.json's getString renders a JSON null as
                                    // the text "null", so both that text and an empty string leave
                                    // the field unset on the data object.
                                    if(!jsonobject.getString("location_id").equals("null") && !jsonobject.getString("location_id").equals("") ){
                                        notificationDataObject.setLocation_id(Integer.parseInt(jsonobject.getString("location_id")));}
                                    if(!jsonobject.getString("notification_deliveries").equals("null") && !jsonobject.getString("notification_deliveries").equals("") ){
                                        notificationDataObject.setNotification_deliveries(Integer.parseInt(jsonobject.getString("notification_deliveries")));}
                                    notificationDataObject.setNotification_name(jsonobject.getString("notification_name"));
                                    if(!jsonobject.getString("headline").equals("null") && !jsonobject.getString("headline").equals("") ){
                                        notificationDataObject.setHeadline(jsonobject.getString("headline"));}
                                    notificationDataObject.setNotification_type(jsonobject.getString("notification_type"));
                                    if(!jsonobject.getString("invoice_number").equals("null") && !jsonobject.getString("invoice_number").equals("") ){
                                        notificationDataObject.setInvoice_number(jsonobject.getString("invoice_number"));}
                                    if(!jsonobject.getString("amount_outstanding").equals("null") && !jsonobject.getString("amount_outstanding").equals("") ){
                                        notificationDataObject.setAmount_outstanding(jsonobject.getString("amount_outstanding"));}
                                    if(!jsonobject.getString("pos_required").equals("null") && !jsonobject.getString("pos_required").equals("") ){
                                        notificationDataObject.setPos_required(jsonobject.getString("pos_required"));}
                                    notificationDataObject.setComments(jsonobject.getString("comments"));
                                    if(!jsonobject.getString("group").equals("null") && !jsonobject.getString("group").equals("") ){
                                        notificationDataObject.setGroup(jsonobject.getString("group"));}
                                    if(!jsonobject.getString("start_date").equals("null") && !jsonobject.getString("start_date").equals("") ){
                                        notificationDataObject.setStart_date(jsonobject.getString("start_date"));}
                                    if(!jsonobject.getString("end_date").equals("null") && !jsonobject.getString("end_date").equals("") ){
                                        notificationDataObject.setEnd_date(jsonobject.getString("end_date"));}
                                    notificationDataObject.setDelivery_date(jsonobject.getString("delivery_date"));
                                    notificationDataObjectArray.add(notificationDataObject);

                                    // Each entry is inserted as soon as it is parsed, so a later
                                    // entry that fails does not undo earlier inserts.
                                    notificationModel.insert_notifications(notificationDataObject);
                                }

                                Log.d("getHeadline", "" + notificationDataObjectArray.size());
                                // One system notification per collected entry, using the index i
                                // as its notification id, so a later run reusing the same indices
                                // replaces the earlier notifications rather than stacking them.
                                for(int i=0; i<notificationDataObjectArray.size(); i++) {
                                    Log.d("getHeadline", "" + notificationDataObjectArray.get(i).getHeadline());

                                    PendingIntent resultPendingIntent;
                                    Intent resultIntent = new Intent(context, NotificationTabActivity.class);
                                    // The whole list, not only entry i, goes into the extras as a
                                    // Serializable ArrayList, so its elements must be serialisable
                                    // when the intent is delivered.
                                    resultIntent.putExtra("notification_array", notificationDataObjectArray);

                                    // Request code 0 with FLAG_UPDATE_CURRENT makes every
                                    // iteration reuse the same PendingIntent and overwrite its
                                    // extras, so all notifications open NotificationTabActivity
                                    // with the same list.
                                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(context, "notifications")
                                                    .setSmallIcon(R.mipmap.footer_notification)
                                                    .setContentTitle( String.valueOf(notificationDataObjectArray.get(i).getHeadline()))
                                                    .setContentText(String.valueOf(notificationDataObjectArray.get(i).getNotification_name()))
                                                    .addAction(R.mipmap.ic_launcher, "Action Button", resultPendingIntent)
                                                    .setContentIntent(resultPendingIntent).setAutoCancel(true);

                                    NotificationManager mNotificationManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // From Android 8 a notification is shown only through a channel.
                                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                                        // Creating a channel whose id already exists leaves the
                                        // existing channel's settings unchanged, so repeating this
                                        // call for every notification creates only one channel.
                                        mNotificationManger.createNotificationChannel(new android.app.NotificationChannel("notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                                    }
                                    mNotificationManger.notify(i,mBuilder.build());
                                }

                            }} catch (JSONException e) {
                            e.printStackTrace();
                            // Only the failure paths clear this shared flag; a successful response
                            // leaves it as it was.
                            Singleton.requestInProgress = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error.Response", error.getMessage());
                Singleton.requestInProgress = false;
            }
        }
        )

        {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                // user_id here is the method's parameter captured by the anonymous class, not the
                // field of the same name.
                params.put("user_id", String.valueOf(user_id));

                return params;
            }
        };
        // Queued on ApplicationController's request queue rather than through AppController.
        ApplicationController.getInstance().addToRequestQueue(postRequest);

    }
    /**
     * True when ConnectivityManager reports a non-null active network info; it does not check
     * isConnected or whether that network reaches the server.
     */
    private boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
