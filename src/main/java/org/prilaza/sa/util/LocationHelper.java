/*
 * Feeds a LocationListener from the network provider and then the GPS provider. Each enabled
 * provider hands over its last known fix at once if it has one, or otherwise registers for
 * updates. The listener can therefore be called more than once and must accept null.
 */
package org.prilaza.sa.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Helper methods for dealing with device GPS location info.
 */
public class LocationHelper {

    public static void requestLocation(LocationManager locationManager, LocationListener listener) {
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkEnabled) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) listener.onLocationChanged(location);
            else {
                // Zero minimum time and distance ask for every update; nothing here unregisters
                // the listener, so removing updates is up to the caller.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
            }
        }

        if (gpsEnabled) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) listener.onLocationChanged(location);
            else
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        } else {//GPS disabled: report no location
            // Runs even after a network fix was delivered, so the listener may get a real location
            // followed by null.
            listener.onLocationChanged((Location) null);
        }
    }
    
}
