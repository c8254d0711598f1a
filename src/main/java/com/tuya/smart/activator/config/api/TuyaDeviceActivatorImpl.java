/*
 * Holds process-wide activation state: the home id recorded when a configuration flow starts and a
 * single listener that receives device-added, exit, open-panel and room-refresh callbacks. Each
 * forwarding method does nothing while no listener is set, and setListener replaces any earlier
 * listener.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import java.util.List;

public class TuyaDeviceActivatorImpl {

    /**
     * Sentinel meaning "no home"; getCurrentHomeId treats a family-service result equal to it as
     * absent.
     */
    public static final long NONE_FAMILY_ID = 0L;

    private ITuyaDeviceActiveListener listener;
    private long currentHomeId = NONE_FAMILY_ID;

    public static TuyaDeviceActivatorImpl getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Holder idiom: JVM class initialization creates the instance once, on the first getInstance
     * call.
     */
    private static class SingletonClassInstance {
        private static final TuyaDeviceActivatorImpl instance = new TuyaDeviceActivatorImpl();
    }

    public void activeDeviceSuccess(List<String> deviceIds) {
        if (listener != null) {
            listener.onDevicesAdd(deviceIds);
        }
    }

    /**
     * Prefers the family service's home id and falls back to the id stored by startAction, e.g.
     * service missing or returning 0 with startAction given 42 yields 42; with neither set it
     * yields 0.
     */
    public long getCurrentHomeId() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = absFamilyService != null ? absFamilyService.getCurrentHomeId() : NONE_FAMILY_ID;
        return homeId != NONE_FAMILY_ID ? homeId : currentHomeId;
    }

    public void onExitConfigBiz() {
        if (listener != null) {
            listener.onExitConfigBiz();
        }
    }

    public void openDevicePanel(String deviceId) {
        if (listener != null) {
            listener.onOpenDevicePanel(deviceId);
        }
    }

    public void refreshRoomData() {
        if (listener != null) {
            listener.onRoomDataUpdate();
        }
    }

    public void setListener(ITuyaDeviceActiveListener listener) {
        this.listener = listener;
    }

    /**
     * The id is stored before routing so getCurrentHomeId can fall back to it while the flow runs.
     */
    void startAction(Activity activity, long homeId) {
        this.currentHomeId = homeId;
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"));
    }

}
