// Stand-in for the smart-home vendor SDK (not served by the registry): the service that has a BLE gateway connect to or disconnect
// from its sub-devices. Registered only where a gateway module is present.
package com.tuya.smart.singleble.gw.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public abstract class BleGatewayService extends MicroService {
    public abstract void sendGatewayConnectTask(String gwId, Map<String, Object> params, IResultCallback callback);

    public abstract void sendGatewayDisconnectTask(String gwId, Map<String, Object> params, IResultCallback callback);
}
