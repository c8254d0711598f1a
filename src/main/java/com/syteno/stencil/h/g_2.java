package com.syteno.stencil.h;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tuya.smart.api.MicroContext;

/**
 * Whether geofenced scenes can work: the app may read the precise location.
 */
public class g_2 {

    public static boolean e() {
        Context context = MicroContext.getApplication();
        // A missing application, or only coarse location granted, gives false; only the fine
        // permission counts.
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
