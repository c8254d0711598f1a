package com.tuya.smart.personal.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

/** Sends a tracking event through the statistics service, when one is registered. */
public class StatUtils {

    public static void event(String eventId) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        // Without a statistics service the event is dropped silently.
        if (service != null) {
            service.event(eventId);
        }
    }
}
