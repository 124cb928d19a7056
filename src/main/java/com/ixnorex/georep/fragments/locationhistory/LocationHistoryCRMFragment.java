/*
 * Reads the user, client and location ids and the check-in time from two shared-preference files
 * and loads two asset typefaces when its view is created. It also tracks visibility through
 * setUserVisibleHint. The isLoaded flag becomes true either when the view is created while the
 * fragment is already visible, or when it becomes visible while attached. No request or list is
 * driven by these flags here.
 */
package com.ixnorex.georep.fragments.locationhistory;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;

public class LocationHistoryCRMFragment extends Fragment {

    // SHARED PREFS
    int location_id=0,client_id,user_id;
    Typeface headerTypeface,semiBoldTf;

    private boolean isVisibleToUser=false;
    private boolean isLoaded=false;
    private String check_in_time="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_history_crm, container, false);
        getSharedPrefs();

        initViews(v);
        // Covers the case where setUserVisibleHint(true) arrived before the fragment was attached,
        // so the flag could not be set there.
        if(isVisibleToUser && !isLoaded){
            isLoaded=true;
        }
        return  v;
    }

    private void getSharedPrefs() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.appName,0);
        user_id = sharedPreferences.getInt("id",0);
        client_id = sharedPreferences.getInt("client_id",0);

        // The check-out file supplies the location and check-in time; they default to 0 and ""
        // when no check-out has been stored.
        sharedPreferences = getActivity().getSharedPreferences(Constants.check_out,0);
        location_id = sharedPreferences.getInt("location_id",0);
        check_in_time = sharedPreferences.getString("check_in_time","");
    }

    private void initViews(View v) {
        headerTypeface  = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        semiBoldTf  = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");


    }

    public  void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // only mark as loaded once the fragment is attached
            if(isAdded()) {
                isLoaded=true;
            }
        }
    }

}
