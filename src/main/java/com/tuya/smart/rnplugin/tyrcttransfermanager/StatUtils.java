/*
 * Builds parameter maps for sweeper statistics events and sends them through the StatService found
 * in the micro-service manager. Callers build params with buildParams or buildParamsWithErrorCode
 * and then pass them, with one of the event-name constants, to pushSweeperLog.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static final String TY_SWEEPER_START_CONNECT = "ty_sweeper_start_connect";
    public static final String TY_SWEEPER_TRANSFERDATA = "ty_sweeper_transferData";
    public static final String TY_SWEEPER_SUBSCRIBE_ON = "ty_sweeper_subscribe_on";
    public static final String TY_SWEEPER_SUBSCRIBE_OFF = "ty_sweeper_subscribe_off";
    public static final String TY_SWEEPER_RECEIVE_MESSAGE = "ty_sweeper_receive_message";

    public static Map<String,Object> buildParams(String devId, int status) {
        Map<String,Object> params = new HashMap<>();
        params.put("device_id",devId);
        params.put("status",status);
       return params;
    }

    /**
     * Example: ("d1", FAIL, "e9") gives {device_id=d1, status=0, error_code=e9}, while ("d1",
     * SUCCESS, "e9") omits error_code and ignores the code.
     */
    public static Map<String,Object> buildParamsWithErrorCode(String devId, int status, String errestStatCode) {
        Map<String,Object> params = buildParams(devId, status);
        if (status == FAIL) {
            params.put("error_code",errestStatCode);
        }

        return params;
    }

    /**
     * Drops the event without any signal when the service is not registered, params is null or the
     * event name is null or empty; the service lookup runs first, even for input that is then
     * rejected.
     */
    public static void pushSweeperLog(String event, Map<String,Object> params) {
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if(service == null){
            return ;
        }
        if (params == null){
            return ;
        }
        if (TextUtils.isEmpty(event)) {
            return  ;
        }
        service.eventObjectMap(event, params);
    }
}
