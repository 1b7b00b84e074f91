/*
 * Reads a location once, in the constructor, with no listener for later fixes. GPS is tried before
 * the network provider, and the first enabled provider with a non-null last known fix supplies
 * both coordinates. When none has one, canGetLocation stays false and the coordinates stay 0.0, so
 * callers check it first and can then call showSettingsAlert.
 */
package com.fenvara.mymasjid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Finds the device location from the last known fix of the GPS or the network provider, whichever
 * is enabled and has one.
 */
public class GPSTracker {
    private Context mContext;
    boolean canGetLocation = false;
    double latitude, longitude;

    public GPSTracker(Context mContext) {
        this.mContext = mContext;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Throws SecurityException without location permission; a null fix falls through
                // to the next provider.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    canGetLocation = true;
                    break;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings, or to cancel.
     */
    public void showSettingsAlert() {
        // mContext should be an Activity: the dialog needs its window, and the settings intent is
        // started without a new-task flag.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
