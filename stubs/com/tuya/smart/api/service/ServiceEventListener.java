// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Told when a service is asked for that nobody registered.
package com.tuya.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
