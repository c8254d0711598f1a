/*
 * Implements ILocation on top of the platform LocationManager. start picks the best enabled
 * provider for fine accuracy at no cost and medium power, then registers a listener. The listener
 * turns each fix into a LocationBean with empty city code, name and address and hands it to the
 * callback given at construction. stop unregisters the listener and drops the manager, so the next
 * start fetches it again.
 */
package com.tuya.smart.location.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import common.location.api.ILocation;
import common.location.api.ILocationCallback;

import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.bean.location.LocationBean;

public class SystemLocation implements ILocation {
    public static final String TAG = "SystemLocation";
    private Context mContext;
    private LocationManager mLocationManager;
    private ILocationCallback mTuyaLocationManager;
    /**
     * Fixes are dropped once stop has cleared mLocationManager, and also when latitude and
     * longitude are both exactly 0.
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (mLocationManager == null) {
                return;
            }

            L.d(TAG, "onLocationChanged");
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }
            L.d(TAG, location.getLatitude() + "," + location.getLongitude());
            LocationBean bean = new LocationBean();
            bean.setCityCode("");
            bean.setCityName("");
            bean.setAddress("");
            bean.setLat(location.getLatitude());
            bean.setLon(location.getLongitude());
            // The callback is not null-checked, so a null callback from the constructor throws
            // here on the first fix.
            mTuyaLocationManager.onLocation(bean);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public SystemLocation(Context context, ILocationCallback tuyaLocationManager) {
        mContext = context;
        mTuyaLocationManager = tuyaLocationManager;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void start() {

        try {
            // Fetched lazily and reused by later start calls until stop sets it back to null.
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
            // enabledOnly is true, so only providers that are switched on are considered; a
            // provider name the manager rejects is handled by the IllegalArgumentException branch
            // below.
            String bestProvider = mLocationManager.getBestProvider(criteria, true);
            L.d("TuyaLocationManager", "bestProvider:" + bestProvider);

            // The listener is called at most every two hours (7,200,000 ms) and after 50 metres of
            // movement, using TuyaLocationManager's constants.
            mLocationManager.requestLocationUpdates(bestProvider, TuyaLocationManager.MIN_TIME,
                    TuyaLocationManager.MIN_DISTANCE,
                    mLocationListener);
        } catch (SecurityException e) {
            // Without location permission the failure is only logged, and no callback follows.
            L.i(TAG, "fail to request location update, ignore" + e);
        } catch (IllegalArgumentException e) {
            L.d(TAG, "provider does not exist " + e.getMessage());
        }
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void stop() {
        if (mLocationManager != null) {
            // without any location permission the manager is kept as it is
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.removeUpdates(mLocationListener);
        }
        // Reached when there was no manager or its updates were removed; clearing it makes the
        // listener ignore late fixes and makes start fetch a new manager.
        mLocationManager = null;
    }
}
