/*
 * Tracks the device position through Android's location service and keeps the last latitude and
 * longitude seen in fields that callers read back. Each call of getLocation checks permission,
 * registers this object as listener on the network and GPS providers, and seeds the fields from
 * their last known fixes; onLocationChanged keeps them current after that. A screen can build the
 * tracker with its own context, and tracking then starts at once. It can also run as a sticky
 * service that uses itself as context.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ixnorex.georep.R;

/**
 * Location source backed by the GPS and network providers. Screens build one with their context
 * to read a starting position; started as a service it keeps the providers updating while the
 * app runs, so later last-known positions stay fresh.
 */
public class GPSTracker extends Service implements LocationListener {

    /**
     * Passed to requestLocationUpdates for both providers as the minimum distance in metres and
     * the minimum time in milliseconds (60000) between updates.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // metres
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // one minute

    /**
     * Set by the two-argument constructor or by onStartCommand, and null before either has run.
     */
    private Context mContext;
    /**
     * Used only to show the settings dialog; null when running as a service.
     */
    private Activity mActivity;
    private LocationManager locationManager;
    private boolean canGetLocation = false;
    /**
     * Keep their old values when a later fix is null, so a position once had is never reset to 0.
     */
    private double latitude, longitude;

    /**
     * Used by the platform when the tracker runs as a service.
     */
    public GPSTracker() {
    }

    public GPSTracker(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // Runs at once, so the caller can read a position or canGetLocation right after
        // construction.
        getLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A started service has no screen context, so the service itself becomes the context;
        // START_STICKY asks the system to start it again if it is killed.
        mContext = this;
        getLocation();
        return START_STICKY;
    }

    /**
     * Registers for updates on every enabled provider and takes the last known fix, GPS first.
     * Without location permission or an enabled provider canGetLocation stays false.
     */
    private void getLocation() {
        // Reset first, so a repeated call, for example from resumeLocationUpdates, reflects the
        // current permission and provider state.
        canGetLocation = false;
        locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        // && binds tighter than ||, so this returns when there is no location service or when
        // neither fine nor coarse permission is granted; either one of the two is enough.
        if (locationManager == null
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isNetworkEnabled) {
                canGetLocation = true;
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                // Network is read before GPS, so when both providers have a last known fix the GPS
                // one overwrites it and wins.
                updateFrom(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (isGPSEnabled) {
                canGetLocation = true;
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                updateFrom(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (SecurityException e) {
            // Thrown by the location calls if permission is missing when they run; whatever was
            // set before the throw is kept.
            e.printStackTrace();
        }
    }

    private void updateFrom(Location newLocation) {
        // getLastKnownLocation returns null when a provider has no fix yet, and the old position
        // is then kept.
        if (newLocation != null) {
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
        }
    }

    /**
     * 0 until a fix has been had.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True when permission is granted and the GPS or network provider is enabled.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Stops the updates until resumeLocationUpdates.
     */
    public void pauseLocationUpdates() {
        // Null when getLocation has never run, as for a service not yet started.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void resumeLocationUpdates() {
        // mContext is null for a tracker made with the no-argument constructor and not yet
        // started, so nothing is registered in that case.
        if (mContext != null) {
            getLocation();
        }
    }

    /**
     * Asks the user to open the location settings.
     */
    public void showSettingsAlert() {
        // An Activity is preferred because a dialog needs a window; the fallback covers trackers
        // built without one.
        final Context dialogContext = mActivity != null ? mActivity : mContext;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(dialogContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // getButton returns the buttons only once the dialog has been shown, so the colours are
        // set after show().
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialogContext.getResources().getColor(R.color.dialog_button_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialogContext.getResources().getColor(R.color.dialog_button_color));
    }

    /**
     * Also called by screens on a tracker they built themselves, to stop its updates.
     */
    @Override
    public void onDestroy() {
        pauseLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both providers call this, so the fields hold whichever provider reported last.
        updateFrom(location);
    }

    /**
     * Provider changes are not acted on, so the last position stays readable after a provider is
     * switched off.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
