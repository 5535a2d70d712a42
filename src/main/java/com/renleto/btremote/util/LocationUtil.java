package com.renleto.btremote.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service checks.
 */
public class LocationUtil {

    /**
     * True when the GPS or the network location provider is enabled; false when there is no
     * location manager.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
