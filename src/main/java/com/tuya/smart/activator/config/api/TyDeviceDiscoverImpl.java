/*
 * Wraps a discovery service that is looked up once from MicroServiceManager when the singleton is
 * built. Each scan, stop and popup call is forwarded to that service and silently does nothing if
 * the lookup returned null.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;

class TyDeviceDiscoverImpl implements ITyDiscover {

    /**
     * Resolved a single time, during construction; a service registered after that is not picked
     * up by this instance.
     */
    private TyDeviceDiscoverService mTyDeviceDiscoverService = (TyDeviceDiscoverService)
            MicroServiceManager.getInstance().findServiceByInterface(TyDeviceDiscoverService.class.getName());

    public static ITyDiscover getInstance() {
        return TyDeviceDiscoverImpl.SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final TyDeviceDiscoverImpl instance = new TyDeviceDiscoverImpl();
    }

    @Override
    public void popResponseView(Activity activity) {
        if (mTyDeviceDiscoverService != null)
            mTyDeviceDiscoverService.popResponseView(activity);
    }

    @Override
    public void startOnlyBlueScan(final IResponse response) {
        if (mTyDeviceDiscoverService != null)
            mTyDeviceDiscoverService.startOnlyBlueScan(response);
    }

    @Override
    public void startScan(IResponse response) {
        if (mTyDeviceDiscoverService != null)
            mTyDeviceDiscoverService.startScan(response);
    }

    @Override
    public void stopScan() {
        if (mTyDeviceDiscoverService != null)
            mTyDeviceDiscoverService.stopScan();
    }

    /**
     * Private, so the holder's instance returned by getInstance is the only one.
     */
    private TyDeviceDiscoverImpl() {
    }


}
