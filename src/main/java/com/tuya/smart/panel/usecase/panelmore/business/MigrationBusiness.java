/*
 * Makes one cloud query, by gateway id, for whether migration is enabled. The reply is parsed as a
 * Boolean and delivered to the listener later.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/** Cloud call: whether a gateway's sub-devices can be migrated to another gateway. */
public class MigrationBusiness extends Business {
    public static final String API_GATEWAY_MIGRATION_ENABLE = "tuya.m.gateway.migration.enable";

    public void queryGatewayEnable(String gwId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_GATEWAY_MIGRATION_ENABLE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", gwId);
        // Returns immediately; the listener later gets either the parsed Boolean or the failure.
        asyncRequest(params, Boolean.class, listener);
    }
}
