/*
 * Sends analytics events for the pairing pages through a StatService looked up from the micro
 * service manager, either as a bare event id or together with a map of values. One lazily created
 * instance holds that service reference. The two business methods each build a small map and pass
 * it to the map-taking upload method. Every upload is silently skipped when the lookup returned
 * null.
 */
package com.tuya.smart.activator.ui.kit.analysis;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 事件埋点数据上传工具类
 */
public final class TyActivatorEventPointsUploadKit {
    private static final String TAG = "TyActivatorEventPoints";

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile TyActivatorEventPointsUploadKit instance = null;

    private StatService statService;

    private TyActivatorEventPointsUploadKit() {
        // The lookup runs once, here; if the service is not registered at this moment, statService
        // stays null for the life of the singleton and every upload becomes a no-op.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static TyActivatorEventPointsUploadKit getInstance() {
        if (instance == null) {
            synchronized (TyActivatorEventPointsUploadKit.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from creating two instances.
                if (instance == null) {
                    instance = new TyActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * 进入配网页发送数据
     */
    public void eventEntryTypeUpload(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("activatorEntryType", type);
        eventUpload("ty_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", map);
    }

    /**
     * 配网完成后发送配网结果
     */
    public void eventFinishBusinessFlow(int success, int failure) {
        Map<String, Object> map = new HashMap<>();
        map.put("activatorSuccessNum", success);
        map.put("activatorFailureNum", failure);
        eventUpload("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", map);
    }

    /**
     * 上传单个事件埋点
     */
    public void eventUpload(@NotNull String eventId) {
        if (statService != null)
            statService.event(eventId);
    }

    /**
     * 上传有数据信息的事件埋点
     */
    public void eventUpload(@NotNull String eventId, Map<String, Object> dataMap) {
        if (statService != null) {
            statService.eventObjectMap(eventId, dataMap);

            // Logging happens only after the hand-off, so nothing is logged when the service is
            // missing.
            L.d(TAG, "eventId = " + eventId + " , map : " + dataMap.toString());
        }
    }
}
