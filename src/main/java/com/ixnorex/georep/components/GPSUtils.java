/*
 * Static helpers that start or stop the GPSTracker service for an activity, and register or remove
 * one LocationListener for location updates. resumeLocationUpdates registers the listener with
 * each provider that is enabled, and removeLocationUpdates detaches it again.
 */
package com.ixnorex.georep.components;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;

import com.ixnorex.georep.geo_rep_applevel.GPSTracker;

public class GPSUtils {

    /**
     * Service start and stop failures are only printed, so callers get no sign that either call
     * failed.
     */
    public static void stopGPSTrackerService(Activity _activity) {
        try {
            _activity.stopService(new Intent(_activity, GPSTracker.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startGPSTrackerService(Activity _activity) {

        try {
            _activity.startService(new Intent(_activity, GPSTracker.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * To resume location updates from the enabled GPS and network providers
     */
    public static void resumeLocationUpdates(LocationManager _locationManager, LocationListener _locationListener) {
        // Each provider is checked on its own, and an exception counts as disabled, so one failing
        // check does not block the other provider.
        boolean lGpsEnabled = false, lNetworkEnabled = false;

        try {
            lGpsEnabled = _locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            lNetworkEnabled = _locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        if (lGpsEnabled) {
            // A minimum time and distance of 0 means updates arrive as often as the provider sends
            // them. When both providers are enabled, the same listener gets fixes from both.
            _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, _locationListener);
        }

        if (lNetworkEnabled) {
            _locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, _locationListener);
        }
    }

    /**
     * To remove location updates
     */
    public static void removeLocationUpdates(LocationManager _locationManager, LocationListener _locationListener) {
        // Does nothing if either argument is null; otherwise the listener is removed from every
        // provider at once.
        if (_locationManager != null && _locationListener != null) {
            _locationManager.removeUpdates(_locationListener);
        }
    }
}
