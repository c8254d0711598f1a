/*
 * Process-wide singleton that coordinates location fixes and reverse address lookups. On creation
 * it chooses an ILocation source, preferring amap for non-foreign accounts and google otherwise,
 * then falling back to the other service and finally to SystemLocation, and it loads the cached
 * bean on a computation thread. updateLocation uses mIsUpdating to prevent overlapping rounds,
 * starts the source through a Handler and arms a 15-second timeout. onLocation publishes
 * coordinates to the SDK and event bus and may request address info from LocationBusiness, whose
 * result is cached in LocationStorage and broadcast.
 */
package com.tuya.smart.location.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import common.location.api.ILocation;
import common.location.api.ILocationCallback;
import common.location.api.ILocationImmediateListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.model.LocationEvent;
import com.syteno.stencil.location.AmapLocationService;
import com.syteno.stencil.location.GoogleLocationService;
import com.syteno.stencil.location.business.LocationBusiness;

import java.util.concurrent.atomic.AtomicBoolean;

public class TuyaLocationManager implements ILocationCallback {
    /**
     * 60 * 60 * 2 * 1000 = 7,200,000 ms, i.e. two hours between platform updates.
     */
    public static final long MIN_TIME = 60 * 60 * 2 * 1000;
    public static final float MIN_DISTANCE = 50;
    public static final String BROADCAST_ACTION_LOCATION = "tuya.intent.action.LOCATION";
    private static final String TAG = "TuyaLocationManager";
    private static final int START_LOCATION = 1;
    private static final int START_INIT = 2;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TuyaLocationManager mLocationManager = null;
    private Context mContext;
    private LocationBean mLocationInfo;
    private ILocation mLocation;
    /**
     * Set by updateLocation and cleared by a fix, by running out of retries or by a lookup result;
     * while it is set, updateLocation returns at once.
     */
    private AtomicBoolean mIsUpdating = new AtomicBoolean(false);
    private LocationStorage mLocationStorage;
    private LocationBusiness mLocationBusiness;
    /**
     * Attempts made in the current round; reset to 0 by a fix or by giving up.
     */
    private int retry = 0;
    private String locationProvider;
    private ILocationImmediateListener locationImmediateListener;

    private TuyaLocationManager(Context context) {
        // The application context is kept, so this singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mLocationInfo = new LocationBean();
        mLocationStorage = LocationStorage.getInstance(mContext);
        mLocation = getLocationManager();
        mLocationBusiness = new LocationBusiness();
        // Loading runs asynchronously; until it finishes, mLocationInfo is the empty bean created
        // above.
        init();
    }

    private synchronized void cancelTimerKiller() {
        mHandler.removeMessages(START_LOCATION);
        L.d(TAG, "cancelTimerKiller");
    }

    private synchronized void disableLocation() {
        mIsUpdating.set(false);
    }

    /**
     * Clears the updating flag and broadcasts the result: errorCode 1 sends result false, and any
     * other code sends true.
     */
    private void drainCallbacks(int errorCode) {
        disableLocation();
        Intent intent = new Intent(BROADCAST_ACTION_LOCATION);
        intent.putExtra("result", errorCode == 1 ? false : true);
        mContext.sendBroadcast(intent);
    }

    /**
     * Returns null when no amap service is registered; the nested throw and catch only log a stack
     * trace.
     */
    private ILocation getAmapLocationService() {
        AmapLocationService service = (AmapLocationService) MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
        if (service != null) {
            return service.createLocation(mContext, this);
        }
        try {
            try {
                throw new ClassNotFoundException("can't acquire amap  class");
            } catch (ClassNotFoundException error) {
                error.printStackTrace();
                L.e(TAG, "can't acquire  amap   class");
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private ILocation getGoogleLocationService() {
        GoogleLocationService service = (GoogleLocationService) MicroServiceManager.getInstance().findServiceByInterface(GoogleLocationService.class.getName());
        if (service != null) {
            return service.createLocation(mContext, this);
        }
        try {
            try {
                throw new ClassNotFoundException("can't acquire google map class");
            } catch (ClassNotFoundException error) {
                error.printStackTrace();
                L.e(TAG, "can't acquire  google map  class");
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static TuyaLocationManager getInstance(Context context) {

        if (mLocationManager == null) {
            synchronized (TuyaLocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new TuyaLocationManager(context);
                }
            }
        }
        return mLocationManager;
    }

    private ILocation getLocationManager() {
        // Non-foreign accounts try amap first, then google, then SystemLocation.
        if (!TuyaBaseSdk.isForeignAccount()) {
            locationProvider = "amap";
            L.d(TAG, "amap");
            AmapLocationService service = (AmapLocationService) MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
            if (service != null) {
                return service.createLocation(mContext, this);
            }
            L.d(TAG, "amap not exist，user google map");
            ILocation google = getGoogleLocationService();
            // Neither map service is registered: the platform's own LocationManager is used.
            return google != null ? google : new SystemLocation(mContext, this);
        } else {
            locationProvider = "google";
            L.d(TAG, "google");

            // An unavailable Play Services status is only logged; the google service is still
            // tried.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
            if (resultCode != ConnectionResult.SUCCESS) {
                L.e(TAG, "google map unused, status:" + resultCode);
            }
            ILocation google = getGoogleLocationService();
            if (google != null) {
                return google;
            } else {
                ILocation amap = getAmapLocationService();
                return amap != null ? amap : new SystemLocation(mContext, this);
            }

        }
    }

    private void init() {
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                loadFromCache();
            }
        });
    }

    private void loadFromCache() {
        mLocationInfo = mLocationStorage.getLocation();
        // Passes the cached coordinates to the SDK so they are available before any new fix.
        TuyaBaseSdk.setLatAndLong(String.valueOf(mLocationInfo.getLat()), String.valueOf(mLocationInfo.getLon()));

    }

    /**
     * Replaces any pending timeout with a new one after seconds * 1000 ms, e.g. 15 gives 15000 ms.
     */
    private void setTimerKiller(int seconds) {
        cancelTimerKiller();
        Message message = Message.obtain();
        message.what = START_LOCATION;
        mHandler.sendMessageDelayed(message, seconds * 1000);
        L.d(TAG, "TimeKiller >> start!");

    }

    /**
     * The source is started on the handler's looper thread, not on the caller's thread.
     */
    private void start() {
        mHandler.sendEmptyMessage(START_INIT);
    }

    private void startLocation() {
        start();
        setTimerKiller(15);
        retry++;
    }

    private void stopLocate() {
        mLocation.stop();
    }

    /** Stops a running fix (the name LocationProvider's callers use). */
    public void stop() {
        stopLocate();
    }

    /** Starts a new fix (the name LocationProvider's callers use for updateLocation). */
    public void requestLocation() {
        updateLocation();
    }

    public boolean getIsLocating() {
        return mIsUpdating.get();
    }

    public LocationBean getLocation() {

        return mLocationInfo;
    }

    /**
     * Starts the source without a timeout and without setting mIsUpdating. The listener stays set
     * and is called on every later fix.
     */
    public void getLocationImmediate(ILocationImmediateListener callback) {
        locationImmediateListener = callback;
        start();
    }

    /**
     * service location callback
     *
     * @param bean the located position
     */
    @Override
    public void onLocation(LocationBean bean) {
        // The timeout is cancelled only during an updateLocation round, since getLocationImmediate
        // never arms one.
        if (mIsUpdating.get()) {
            cancelTimerKiller();
        }
        mIsUpdating.set(false);
        retry = 0;
        TuyaBaseSdk.setLatAndLong(String.valueOf(bean.getLat()), String.valueOf(bean.getLon()));
        TuyaSmartSdk.getEventBus().post(new LocationEvent(bean));
        if (null != locationImmediateListener) {
            locationImmediateListener.getLocationResult(bean.getLon(), bean.getLat());
        }

        // The address lookup runs only when the fix is more than 1000 away from the cached bean by
        // MapUtil.calculateDistance, or when the cached language differs from the current one.
        double distance = MapUtil.calculateDistance(mLocationInfo.getLat(), mLocationInfo.getLon(), bean.getLat(), bean.getLon());
        // When neither condition holds, no lookup runs and no broadcast is sent for this round.
        if (distance > 1000 || !TextUtils.equals(mLocationInfo.getLang(), TuyaUtil.getLang(mContext))) {
            mLocationBusiness.requestLocationInfo(bean.getLat(), bean.getLon(), locationProvider, mLocationListener);
        }
        // The source is stopped after every fix, so each start yields one fix.
        mLocation.stop();
    }

    private Handler mHandler = new Handler(ThreadEnv.getGlobalThreadLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case START_LOCATION:
                    L.d(TAG, "TuyaLocationManager >> time out!");
                    stopLocate();
                    // Example: updateLocation makes retry 1, the first timeout restarts and makes
                    // it 2, and the second timeout resets it and broadcasts failure, giving two
                    // attempts of 15 s each.
                    if (retry < 2) {
                        TuyaLocationManager.this.startLocation();
                    } else {
                        retry = 0;
                        TuyaLocationManager.this.drainCallbacks(1);
                    }
                    break;
                case START_INIT:
                    mLocation.start();
                    break;
                default:
                    break;
            }
        }
    };
    private Business.ResultListener<LocationBean> mLocationListener = new Business.ResultListener<LocationBean>() {

        @Override
        public void onSuccess(BusinessResponse businessResponse, LocationBean eventbean, String s) {
            // Stamps the current language on the bean so a later onLocation can detect a language
            // change.
            eventbean.setLang(TuyaUtil.getLang(mContext));
            mLocationInfo = eventbean;
            mLocationStorage.setLocation(mLocationInfo);
            TuyaLocationManager.this.drainCallbacks(0);
        }

        // On failure the cached address stays as it was and the failure is broadcast.
        @Override
        public void onFailure(BusinessResponse error, LocationBean result, String s) {
            // Failure leaves the cached address as it was and broadcasts result false.
            TuyaLocationManager.this.drainCallbacks(1);
        }
    };

    public synchronized void updateLocation() {
        // The atomic check-and-set lets only one round start, even if calls race.
        if (!mIsUpdating.compareAndSet(false, true)) {
            return;
        }
        // Stopping first removes any registration left from an earlier round before the source is
        // started again.
        stopLocate();
        startLocation();
    }
}
