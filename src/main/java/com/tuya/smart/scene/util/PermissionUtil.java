/*
 * Reports whether location can be used: GPS must be on and location permissions granted, with the
 * required set depending on the Android version.
 */
package com.tuya.smart.scene.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * check that GPS is enabled and the location permissions are granted
     */
    public static boolean checkGeoLocationPermission(Context context) {
        // Below Android M there are no runtime permissions, so this returns true without checking
        // whether GPS is on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        boolean isGranted = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //check if GPS is enabled
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //check if app has FINE_LOCATION and COARSE_LOCATION permissions
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both fine and coarse location must be granted, and GPS must be enabled;
                // otherwise isGranted stays false.
                isGranted = true;
            }
        }

        // Background location is only required from Android Q; for example, on Q with GPS on and
        // fine and coarse granted but background denied, the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isGranted;
        }

        return isGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
