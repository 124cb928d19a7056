/*
 * Builds one flat list for a ListFragment from the dates that WeekModel.getDistinctLocations
 * returns. Each date kept is followed by that date's rows from getWeekByDate, so the list passed
 * to WeekListAdapter mixes date entries and their rows in order. A date is kept only when
 * TimeManager.isDayOver and TimeManager.isSameDay both return false for it against the current
 * date.
 */
package com.ixnorex.georep.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.ListFragment;

import com.ixnorex.georep.adapter.WeekListAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.WeekModel;

import java.util.ArrayList;

public class WeekFragment extends ListFragment {

    /**
     * This field is cleared at the start of onActivityCreated, so each run lists everything once.
     */
    ArrayList<Object> locationMatchesArray = new ArrayList<>();
    int user_id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setDivider(null);
        locationMatchesArray.clear();

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getInt("id", 0);

        WeekModel weekModel = new WeekModel(getActivity());

        // Raw list. Each element is cast to String below, so an element of any other type throws
        // ClassCastException.
        ArrayList dateList = weekModel.getDistinctLocations();
        ArrayList<Object> nsStoreWeekData = new ArrayList<>();
        ArrayList<Object> storeWeekData = new ArrayList<>();

        String TAG = "WeekFragment";
        Log.d(TAG, "onActivityCreated: 1111" + dateList.toString());

        for (int i=0; i < dateList.size(); i++){

            boolean currentDay = TimeManager.isDayOver(TimeManager.getCurrentDate(), (String) dateList.get(i));
            boolean futureDay = TimeManager.isSameDay(TimeManager.getCurrentDate(), (String) dateList.get(i));

            // Example: a date for which isSameDay returns true is skipped together with all of its
            // rows.
            if (currentDay == false && futureDay == false){

                locationMatchesArray.add(dateList.get(i));
                locationMatchesArray.addAll(weekModel.getWeekByDate((String) dateList.get(i)));

            }
        }

        setListAdapter(new WeekListAdapter(getActivity(), locationMatchesArray, true));

    }

}
