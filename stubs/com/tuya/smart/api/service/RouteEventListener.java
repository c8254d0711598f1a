// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Told when a route (UrlRouter target) has no page behind it.
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

public interface RouteEventListener {
    void onFaild(int errorCode, UrlBuilder urlBuilder);
}
