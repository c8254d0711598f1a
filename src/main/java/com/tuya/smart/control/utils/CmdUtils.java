package com.tuya.smart.control.utils;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public final class CmdUtils {
    private CmdUtils() {
    }

    /** The current home's id (0 when no family service knows one). */
    public static long getHomeId() {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // 0 means no current home; the service is looked up on every call.
        return familyService != null ? familyService.getCurrentHomeId() : 0L;
    }
}
