package com.syteno.stencil.location;

import android.content.Context;

import com.tuya.smart.location.util.TuyaLocationManager;
import com.syteno.stencil.bean.location.LocationBean;

/**
 * The location manager under the name the scene and country code use: the last fix, a new fix, and
 * stopping a running fix.
 */
public class LocationProvider {
    private static volatile LocationProvider instance;
    private final TuyaLocationManager manager;

    private LocationProvider(Context context) {
        manager = TuyaLocationManager.getInstance(context);
    }

    /**
     * Double-checked locking; volatile stops a half-built instance from being seen. Only the first
     * call's context is kept, and later contexts are ignored.
     */
    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider(context);
                }
            }
        }
        return instance;
    }

    public LocationBean getLocation() {
        return manager.getLocation();
    }

    public void requestLocation() {
        manager.updateLocation();
    }

    /**
     * Stops a running fix. TuyaLocationManager keeps its stopLocate() private, so it is reached by
     * name; a failure leaves the fix running until its own timer ends it.
     */
    public void stop() {
        try {
            // The lookup runs on every call. A missing method's NoSuchMethodException is swallowed
            // like any other failure.
            java.lang.reflect.Method stopLocate = TuyaLocationManager.class.getDeclaredMethod("stopLocate");
            stopLocate.setAccessible(true);
            stopLocate.invoke(manager);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
