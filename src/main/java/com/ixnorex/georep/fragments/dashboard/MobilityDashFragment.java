/*
 * Shows the mobility card: it fetches a list of named percentage values and draws one text row per
 * entry. onCreateView restores fromScreen if it was saved, reads the user and location ids from
 * shared preferences, binds the header views and filter button, and then sends the request.
 * setUserVisibleHint sends it again whenever the fragment becomes visible while added. The URL
 * carries the parent dashboard's filters when fromScreen is "dashboard", and the stored location
 * id otherwise. A successful reply refills mobilityItems and rebuilds the list container through
 * loadMobilityData and dynamicListUI.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.dashboard.MobilityItem;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilityDashFragment extends Fragment implements View.OnClickListener {


    LinearLayout ll_id_list_container;
    TextView tv_id_header;

    SharedPreferences sharedprefs;
    /**
     * Only location_id gets an explicit 0; getSharedPrefs sets all three before the request URL is
     * built.
     */
    int user_id, client_id, location_id = 0;

    Typeface gilroyBoldTypeface, gilroyMediumTypeface;

    ArrayList<MobilityItem> mobilityItems;


    private ImageView iv_id_filter_button;
    private String fromScreen = "";

    /**
     * The system recreates fragments through the no-argument constructor, which leaves fromScreen
     * empty; that is why fromScreen is also kept in the saved instance state.
     */
    public MobilityDashFragment() {
    }

    public MobilityDashFragment(String fromScreen) {
        this.fromScreen = fromScreen;
    }

    /**
     * Stores fromScreen so that onCreateView can read it back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen", fromScreen);
    }

    private boolean isVisibleToUser = false, isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.slide_mobility_dash, container, false);
        // The restore has to come before init and the request, because both branch on fromScreen.
        // The current value is the fallback when the key is absent.
        if (savedInstanceState != null) {
            fromScreen = savedInstanceState.getString("fromScreen", fromScreen);
        }
        /*method to get shared preferences*/
        getSharedPrefs();

        /*method to initialise*/
        init(view);

        /*method to load mobility data*/
        getCardMobilityData();

        return view;
    }

    /**
     * method to get shared preferences
     */
    private void getSharedPrefs() {

        /*initialise sharedPreferences*/
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Activity.MODE_PRIVATE);

        /*get current user and client ids from shared prefs*/
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);

        // The location comes from a separate preferences file and reads as 0 when none was saved;
        // that 0 is then sent outside the dashboard.
        SharedPreferences sharedPrefsLoc = getActivity().getSharedPreferences(Constants.check_out, Activity.MODE_PRIVATE);
        /*get current login location*/
        location_id = sharedPrefsLoc.getInt("location_id", 0);

    }

    private void init(View view) {

        mobilityItems = new ArrayList<>();

        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");

        ll_id_list_container = view.findViewById(R.id.ll_id_list_container);

        tv_id_header = view.findViewById(R.id.tv_id_header);
        TextView prev_week_heading = view.findViewById(R.id.prev_week_heading);
        TextView tv_id_actual_sr_heading = view.findViewById(R.id.tv_id_actual_sr_heading);

        tv_id_header.setTypeface(gilroyBoldTypeface);
        prev_week_heading.setTypeface(gilroyBoldTypeface);
        tv_id_actual_sr_heading.setTypeface(gilroyBoldTypeface);

        /*Filter option is only shown on the dashboard*/
        iv_id_filter_button = view.findViewById(R.id.iv_id_filter_button);
        if (fromScreen.equals("dashboard")) {


            iv_id_filter_button.setVisibility(View.VISIBLE);

        } else {

            iv_id_filter_button.setVisibility(View.GONE);
        }
        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The parent is cast to FragmentDashboardMain, so this card must sit inside
                    // that fragment when fromScreen is "dashboard".
                    if (fromScreen.equalsIgnoreCase("dashboard")) {

                        /*Method to open BottomSheet*/
                        ((FragmentDashboardMain) getParentFragment()).openBottomSheet();
                    }

            }
        });

    }

    private void loadMobilityData() {

        // As on the innovation card, a reply after detach is dropped: dynamicListUI needs the activity.
        if (getActivity() == null) return;

        for (int i = 0; i < mobilityItems.size(); i++) {


            dynamicListUI(mobilityItems.get(i));


        }

    }

    /**
     * Inflates one label-and-percentage row and appends it to the list container; no sizing
     * depends on layout here.
     */
    private void dynamicListUI(MobilityItem mobilityItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // parent used only for the layout params of the inflated row
        final LinearLayout lila1 = new LinearLayout(getActivity());
        lila1.setOrientation(LinearLayout.VERTICAL);
        View view = inflater.inflate(R.layout.row_mobility_dash, lila1, false);

        TextView tv_id_mobility_name = view.findViewById(R.id.tv_id_mobility_name);

        TextView tv_id_mobility_value = view.findViewById(R.id.tv_id_mobility_value);

        tv_id_mobility_name.setTypeface(gilroyBoldTypeface);

        tv_id_mobility_value.setTypeface(gilroyBoldTypeface);


        tv_id_mobility_name.setText(mobilityItem.getName());

        // A value of 42 shows as "42%".
        tv_id_mobility_value.setText(mobilityItem.getValue()+"%");

        ll_id_list_container.addView(view);

    }

    // kMobility
    private void getCardMobilityData() {

        String url = Constants.kMobility + "?user_id=" + user_id;

        if (fromScreen.equals("dashboard")) {

            String regionFilter = ((FragmentDashboardMain) getParentFragment()).selectedRegionFilter;
            String groupFilter = ((FragmentDashboardMain) getParentFragment()).selectedGroupFilter;
            String managerFilter = ((FragmentDashboardMain) getParentFragment()).selectedManagerFilter;
            String usersFilter = ((FragmentDashboardMain) getParentFragment()).selectedUserFilter;

            // Empty filters are dropped, in the order groups, regions, managers, users. For
            // example, user 7 with only region "2" gives "?user_id=7&regions=2". No location_id is
            // sent on this path.
            url = Constants.kMobility + "?user_id=" + user_id +
                    (!groupFilter.isEmpty()?("&groups="+groupFilter):"") +
                    (!regionFilter.isEmpty()?("&regions="+regionFilter):"") +
                    (!managerFilter.isEmpty()?("&managers="+managerFilter):"")+
                    (!usersFilter.isEmpty()?("&users="+usersFilter):"");


        } else {

            // Outside the dashboard, the stored location scopes the data instead of filters.
            url = Constants.kMobility + "?user_id=" + user_id + "&location_id=" + location_id;

        }


        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("kMobility:" + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    // Any other status leaves the rows already on screen.
                    if (status.equalsIgnoreCase("success")) {


                        // Emptying first makes each reply replace the earlier rows. If parsing
                        // later throws, the container is left empty.
                        mobilityItems.clear();
                        ll_id_list_container.removeAllViews();
                        JSONArray jsonArray = jsonObject.getJSONArray("mobility_date");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);


                            // An entry may carry label, manager, both or neither. Each key present
                            // adds its own row with the same actual_sr, so an entry with both
                            // gives two rows and one with neither gives none.
                            if (jsonObject2.has("label")) {

                                String label = jsonObject2.getString("label");
                                // A missing actual_sr throws JSONException, which ends parsing
                                // with the container already emptied and nothing redrawn.
                                int actual_sr = jsonObject2.getInt("actual_sr");

                                mobilityItems.add(
                                        new MobilityItem(label,  actual_sr)
                                );
                            }

                            if (jsonObject2.has("manager")) {

                                String manager = jsonObject2.getString("manager");
                                 int actual_sr = jsonObject2.getInt("actual_sr");

                                mobilityItems.add(
                                        new MobilityItem(manager,  actual_sr)
                                );
                            }


                        }


                        /*method to load mobility data*/
                        loadMobilityData();

                    }

                } catch (JSONException e) {
                    // Parse failures are only printed; the user sees nothing.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors are only logged, and the list keeps what it showed before.
                Log.d("kMobility", "onErrorResponse: " + error.toString());
            }
        });

        // Zero initial timeout and one retry. The backoff multiplier of 1.0 keeps the retry's
        // timeout unchanged.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        ApplicationController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Sends a fresh request each time the fragment becomes visible while added, in addition to the
     * one from onCreateView. Because each successful reply rebuilds the list, rows do not pile up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        if (this.isVisibleToUser && isAdded()) {
            getCardMobilityData();

            /*set fragment is loaded*/
            isLoaded = true;

        }

    }
}
