/*
 * Publishes gateway discovery results on the event bus. Each static method wraps the given list in
 * its own model type and posts it with EventPoster.send, so subscribers can tell search results
 * from gateway lists by the event class they receive.
 */
package com.tuya.smart.activator.ui.body.eventbus.sender;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.ui.body.eventbus.model.GatewayListModel;
import com.tuya.smart.activator.ui.body.eventbus.model.SearchGatewayResultModel;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.syteno.stencil.event.EventPoster;

import java.util.List;

public class GatewayDiscoverEventSender extends EventPoster {

    public static void onDiscoverSearchGW(List<SearchDeviceInfoBean> devices) {
        SearchGatewayResultModel model = new SearchGatewayResultModel(devices);
        EventPoster.send(model);
    }


    public static void onDiscoverZigbeeGW(List<GwInfoBean> infoBeanList) {
        GatewayListModel model = new GatewayListModel(infoBeanList);
        EventPoster.send(model);
    }
}
