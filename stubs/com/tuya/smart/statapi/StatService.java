// Stand-in for the vendor's analytics service (not served by the registry): looked up through the
// service manager; events are kept in memory, nothing is sent.
package com.tuya.smart.statapi;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void event(String eventId);

    public abstract void eventObjectMap(String eventId, Map<String, Object> data);

    public void event(String eventId, Map<String, String> data) {
        eventObjectMap(eventId, data == null ? null : new java.util.HashMap<String, Object>(data));
    }
}
