/*
 * Shows a user's stock movements in a ListView and loads them from the server one page at a time.
 * The first request asks for the newest movementsLimit rows. After that, the "More...." footer
 * asks for a window of ids just below the oldest row shown. Every response is appended to
 * stockControlModules, which the adapter was built with. emptyWindowFromId carries state between
 * footer clicks so that a window holding none of this user's rows is not asked for again. Loading
 * starts from onCreateView or from setUserVisibleHint, whichever finds the fragment both visible
 * and created, and both clear the list before the first page.
 */
package com.ixnorex.georep.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.stock_control_module.StockMovementsListAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockMovementsFragment extends Fragment {

    int user_id;
    Typeface headerTypeface, semiBoldTf;
    ArrayList<StockControlModule> stockControlModules;
    ListView lv_id_movements;
    StockMovementsListAdapter stockMovementsListAdapter;
    ProgressDialog progressDialog;
    int client_id;
    /**
     * Set by setUserVisibleHint. onCreateView reads it to start the first load when the page
     * became visible before its view existed.
     */
    private boolean isVisibleToUser = false;

    /**
     * Guards only the load in onCreateView. setUserVisibleHint reloads every time the page becomes
     * visible, whatever this holds.
     */
    private boolean isLoaded = false;
    /**
     * Page size. It is sent as limit on the first request and is also the width of each id window
     * the footer asks for.
     */
    int movementsLimit = 20;
    // Lowest id of the last id window that brought no row of this user; the next window starts below it.
    int emptyWindowFromId = Integer.MAX_VALUE;
    boolean isAllRecordsShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stock_movements, container, false);

        // Preferences must be read before the load below, because getParams posts user_id.
        getSharedPrefs();
        initViews(view);

        if (isVisibleToUser && !isLoaded) {
            this.stockControlModules.clear();
            this.showMovementsStockListView();
            getStockMovementItemsList(movementsLimit, "", "");

            isLoaded = true;
        }

        return view;
    }

    private void getSharedPrefs() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Both default to 0 when nothing is stored. user_id goes out with every request.
        this.user_id = sharedpreferences.getInt("id", 0);
        this.client_id = sharedpreferences.getInt("client_id", 0);
    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(getActivity());
        headerTypeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        stockControlModules = new ArrayList<>();
        TextView tv_id_mov_description = (TextView) view.findViewById(R.id.tv_id_mov_description);
        TextView tv_id_mov_type = (TextView) view.findViewById(R.id.tv_id_mov_type);
        TextView tv_id_mov_action = (TextView) view.findViewById(R.id.tv_id_mov_action);
        TextView tv_id_mov_date = (TextView) view.findViewById(R.id.tv_id_mov_date);

        tv_id_mov_description.setTypeface(headerTypeface);
        tv_id_mov_type.setTypeface(headerTypeface);
        tv_id_mov_action.setTypeface(headerTypeface);
        tv_id_mov_date.setTypeface(headerTypeface);

        lv_id_movements = (ListView) view.findViewById(R.id.lv_id_movements);

        stockMovementsListAdapter = new StockMovementsListAdapter(getActivity(), stockControlModules);
        lv_id_movements.setAdapter(stockMovementsListAdapter);

        // Footer row that acts as the load-more button. It sits below all rows, so it is reached
        // only after scrolling to the end.
        final TextView tv = new TextView(getActivity());
        tv.setText("More....");
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.dialog_button_color));
        tv.setPadding(10, 10, 10, 10);

        lv_id_movements.addFooterView(tv);

        lv_id_movements.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the ListView, so it still scrolls and takes
                // clicks. The call above only keeps an enclosing scrolling parent from taking the
                // gesture.
                return false;
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no rows shown there is no last id to page from, so the first page is asked
                // for again.
                if (stockControlModules.size() == 0) {
                    getStockMovementItemsList(movementsLimit, "", "");
                } else {

                    // This takes the id of the last row as the oldest one, so it relies on the
                    // server sending rows newest first; a window that came back empty moves it
                    // lower. A non-numeric id throws NumberFormatException here.
                    int lastId = Math.min(emptyWindowFromId, Integer.parseInt(stockControlModules.get(stockControlModules.size() - 1).getStock_control_id()));

                    // An id of 1 or less leaves no lower window to ask for.
                    if (lastId <= 1) {
                        showAlertDialog("No Movements to get.");
                    } else {

                        // Worked example: last row id 500 with no empty window yet gives lastId
                        // 500, eID 499 and sID 479, so from=479 and to=499 are sent. If that
                        // window comes back empty, emptyWindowFromId becomes 479 and the next
                        // click asks for 458 to 478.
                        int eID = lastId - 1;
                        int sID = eID - movementsLimit;

                        // Worked example: lastId 15 gives eID 14 and sID -6, which is sent as 1.
                        if (sID < 0) {
                            sID = 1;
                        }

                        // A limit of -1 makes getParams send the from/to window instead of a row
                        // count.
                        getStockMovementItemsList(-1, String.valueOf(eID), String.valueOf(sID));
                    }
                }

            }
        });
    }

    /**
     * Only notifies the adapter. The rows themselves are added to stockControlModules by the
     * response handler.
     */
    private void showMovementsStockListView() {

        stockMovementsListAdapter.notifyDataSetChanged();

    }

    /**
     * Posts one request and appends each returned row to stockControlModules without clearing it,
     * so callers clear first when they want a fresh list. A limit other than -1 asks for that many
     * rows, while -1 asks for the id range sID to eID, both given as decimal strings. The progress
     * dialog shown here is dismissed on the response path and on the error path.
     */
    public void getStockMovementItemsList(final int limit, final String eID, final String  sID) {

        progressDialog.setMessage("Getting Movements, please wait..");
        progressDialog.show();

        StringRequest req = new StringRequest(Request.Method.POST,
                Constants.Kget_movements_stock, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);
                progressDialog.dismiss();

                try {

                    JSONObject jObj = new JSONObject(response);
                    // Any status other than "success" adds nothing and leaves the shown rows as
                    // they were.
                    if (jObj.getString("status").equals("success")) {

                        JSONArray stock = jObj.getJSONArray("Stock");
                        // An empty window is remembered by its lower bound so that the next footer
                        // click starts below it. An empty first page, which has a limit set,
                        // changes nothing.
                        if (limit == -1 && stock.length() == 0) {
                            emptyWindowFromId = Integer.parseInt(sID);
                        }

                        for (int i = 0; i < stock.length(); i++) {

                            // Every key below is read with getString, so a row missing any of them
                            // throws JSONException and stops the loop at that row.
                            JSONObject job = stock.getJSONObject(i);

                            StockControlModule stockControlModule = new StockControlModule();
                            stockControlModule.setStock_control_id(job.getString("stock_control_id"));
                            // client_id is stored as an int, so its string has to be numeric for
                            // Integer.parseInt.
                            stockControlModule.setClient_id(Integer.parseInt(job.getString("client_id")));
                            stockControlModule.setDelete_status(job.getString("delete_status"));
                            stockControlModule.setType(job.getString("Type"));
                            stockControlModule.setDescription(job.getString("Description"));
                            stockControlModule.setDetails(job.getString("Details"));
                            stockControlModule.setSerial_number(job.getString("Serial_Number"));
                            stockControlModule.setQuantity(job.getString("Quantity"));
                            stockControlModule.setScan_code(job.getString("Scan_code"));
                            stockControlModule.setAction(job.getString("Action"));
                            stockControlModule.setReason(job.getString("Reason"));
                            stockControlModule.setUser_id(job.getString("user_id"));
                            stockControlModule.setLocation_id(job.getString("location_id"));
                            stockControlModule.setWare_house_status(job.getString("Warehouse"));
                            stockControlModule.setReturn_status(job.getString("Returns"));
                            stockControlModule.setReceived_by(job.getString("received_by"));
                            stockControlModule.setReference(job.getString("reference"));
                            stockControlModule.setCount(job.getString("count"));
                            stockControlModule.setCount_id(job.getString("count_id"));
                            stockControlModule.setAdded_date(job.getString("added_date"));

                            stockControlModules.add(stockControlModule);

                        }

                        // refreshing list view
                        showMovementsStockListView();

                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AssetsFragment", "onErrorResponse: " + error.toString());
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));

                // First page: only user_id and limit are sent.
                if (limit != -1) {
                    params.put("limit", String.valueOf(limit));
                } else {
                    // A window goes out as from = sID (the lower id) and to = eID (the upper id).
                    // If either string is empty, only user_id is sent.
                    if (!eID.isEmpty() && !sID.isEmpty()) {
                        params.put("from", sID);
                        params.put("to", eID);
                    }
                }

                return params;
            }

        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0F));
        ApplicationController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this as the page becomes visible or hidden. isAdded() is false before
        // the fragment is attached, and then only the flag is stored and onCreateView starts the
        // load.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && isAdded()) {

            // Each switch to visible throws away the rows shown and loads the first page again.
            this.stockControlModules.clear();
            this.showMovementsStockListView();
            getStockMovementItemsList(movementsLimit, "", "");

            isLoaded = true;

        }
    }

    /**
     * Message dialog with one OK button that only closes it. setCancelable(false) keeps back
     * presses from closing it.
     */
    private void showAlertDialog(String msgDesc) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(msgDesc)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alertdialog = builder1.create();
        alertdialog.show();
        // getButton returns null until the dialog has been shown, so the colour is set after
        // show().
        Button nbutton = alertdialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

    }
}
