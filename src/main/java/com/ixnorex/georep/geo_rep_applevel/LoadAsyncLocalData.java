/*
 * Runs CommonFunctions.updatingDatabase on a worker thread, then on the main thread asks the map
 * screen to reload its offline locations, but only when AppController's registered activity is a
 * LocationsMapView; otherwise the refresh is skipped.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.components.ILocations;

/**
 * Updates the local database in the background, then reloads the offline
 * locations if the map screen is the current activity.
 */
public class LoadAsyncLocalData extends AsyncTask<Void, Void, Void> {
    Context mContext;
    ILocations iLocations;

    public LoadAsyncLocalData(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... unsued) {
        // A null context skips the update, yet onPostExecute still runs and may still refresh the
        // map.
        if(mContext != null) {
            CommonFunctions.updatingDatabase(mContext);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        Log.d("SalesDash", "onPostExecute: " + AppController.getInstance().getAllLocationsList().size());

        try {
            if(AppController.getInstance().getApplicationActivity() instanceof LocationsMapView) {
                // LocationsMapView is used through ILocations; any exception from the cast or from
                // offlineLocations is logged rather than rethrown.
                iLocations = (LocationsMapView) AppController.getInstance().getApplicationActivity();
                iLocations.offlineLocations();
            }
        } catch (Exception e) {
            Log.e("ASYNC DATA ERROR", "onPostExecute: "+e.toString() );
        }

        super.onPostExecute(unused);
    }
}
