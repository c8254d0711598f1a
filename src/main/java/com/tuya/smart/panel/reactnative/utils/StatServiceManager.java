/*
 * Sends analytics events and crash-report context for React Native panels through the stat and
 * crash services from the service manager. The panel methods read ui id, version, device id and
 * group id from the activity's parameters, resolve a device bean directly or through its group,
 * and add product fields only when one is found. Each send is skipped when its service is missing.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatServiceManager {

    /**
     * Forwards the id and params to the crash service and does nothing if it is not registered.
     */
    public static void eventReportJavaException(Context context, HashMap<String, Object> params, String id) {
        TuyaCrashService tuyaCrashService = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (tuyaCrashService != null) {
            tuyaCrashService.reportJavaCrashForRn(context, id, params);
        }
    }

    /**
     * Looked up again on every call and may be null, so each use checks it first.
     */
    private static StatService getStatService() {
        return (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * Returns a fixed event id for callers to pass to the stat service.
     */
    public static String tyEvent_PANEL_BRIDGE_STARTUP_DURATION() {
        return "25a34577024c0354260420d454760c63";
    }

    /**
     * Returns a fixed event id for callers to pass to the stat service.
     */
    public static String tyEvent10000201() {
        return "4dE5EKaIZlxiUDzhSnryl";
    }

    /**
     * The bundle must not be null. Each non-null value is sent as its toString text; null values
     * are dropped.
     */
    public static void eventLaunchOption(Bundle bundle) {
        if (null != getStatService()) {
            Map<String, String> map = new HashMap<>();
            //取出bundle里的每一个key
            for (String key : bundle.keySet()) {


                Object value = bundle.get(key);
                if (null != value) {
                    map.put(key, value.toString());
                }
            }
            getStatService().event("9e7d74c3fe6603225648cec2f58557ca", map);
        }
    }

    public static void panelProfileLog(Activity activity, long time, String mode, String event) {
        String devId = PanelActivityParameterUtil.getPanelDeviceID(activity);
        Map<String, String> map = new HashMap();
        map.put("uiId", PanelActivityParameterUtil.getUIID(activity));
        map.put("uiVersion", PanelActivityParameterUtil.getUIVersion(activity));
        map.put("dId", devId);
        // Elapsed seconds as float text, e.g. a start time 1500 ms ago gives 1.5.
        map.put("duration", (System.currentTimeMillis() - time) / 1000f + "");
        map.put("mode", mode);
        long groupId = PanelActivityParameterUtil.getGroupId(activity);
        DeviceBean deviceBean = null;
        if (!TextUtils.isEmpty(devId)) {
            // A group id of -1 means a single device, looked up by its id.
            if (groupId == -1) {
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    // Only group types 0, 2 and 4 produce a device bean; for other types rnVersion
                    // and pId are left out.
                    if (groupBean.getGroupType() == 0 || groupBean.getGroupType() == 2 || groupBean.getGroupType() == 4) {
                        deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
                    }
                }
            }
        }
        if (deviceBean != null) {
            map.put("rnVersion", deviceBean.getAppRnVersion());
            map.put("pId", deviceBean.getProductId());
        }
        if (null != getStatService()) {
            getStatService().event(event, map);
        }

    }

    public static void initLogPage(Activity activity) {
        String devId = PanelActivityParameterUtil.getPanelDeviceID(activity);
        Map<String, String> map = new HashMap();
        map.put("uiId", PanelActivityParameterUtil.getUIID(activity));
        map.put("uiVersion", PanelActivityParameterUtil.getUIVersion(activity));
        // Mode is 1 for split panels and 0 otherwise.
        map.put("mode", PanelActivityParameterUtil.isSplit(activity) ? "1" : "0");
        long groupId = PanelActivityParameterUtil.getGroupId(activity);
        DeviceBean deviceBean = null;
        if (!TextUtils.isEmpty(devId)) {
            if (groupId == -1) {
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    // For a group, its first device supplies uiPhase and pId.
                    if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                }
            }
        }
        if (deviceBean != null) {
            String phase = deviceBean.getUiPhase();
            map.put("uiPhase", phase);
            map.put("pId", deviceBean.getProductId());
        }
        if (null != getStatService()) {
            getStatService().event("3e37eb7af82e97c76e89a22050650af1", map);
        }
        // The same fields, as a JSON string, are set as global crash params even when the stat
        // service is missing.
        TuyaCrashService crashService = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (crashService != null) {
            crashService.reportGlobalParams(new JSONObject(map).toString());
        }
    }
}
