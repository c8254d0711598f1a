package com.tuya.smart.homepage.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

/** Sends a home page statistics event when a statistics service is registered. */
public final class StatUtil {
    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        // With no StatService registered, the event is dropped rather than queued.
        if (statService != null) {
            statService.event(eventId);
        }
    }
}
