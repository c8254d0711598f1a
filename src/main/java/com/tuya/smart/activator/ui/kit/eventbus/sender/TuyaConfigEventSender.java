/*
 * Posts configuration-flow events through the static send method inherited from EventPoster, each
 * helper wrapping its arguments in one event model: a page switch by position with an optional
 * Bundle, an activity-close request for one name or a list of names, a configuration-success
 * update, a JS bridge JSON string, or a QR scan result string.
 */
package com.tuya.smart.activator.ui.kit.eventbus.sender;

import android.os.Bundle;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.JsBridgeEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.QRCodeScanConfigEventModel;
import com.syteno.stencil.event.EventPoster;

import java.util.List;

public class TuyaConfigEventSender extends EventPoster {

    public static void sendDevConfigChangePage(int position) {
        send(new DevConfigSwitchFragmentEventModel(position));
    }

    public static void sentCloseAllPageEvent(String toName) {
        send(new ActivityCloseEventModel(toName));
    }

    public static void sentCloseOtherPageEvent(List<String> toName) {
        send(new ActivityCloseEventModel(toName));
    }

    public static void sendDevConfigSuccessUpdate() {
        send(new DevConfigSuccessUpdateEventModel());
    }

    /**
     * Overload used by WifiChooseFragmentPresenter to carry the SSID, password and token Bundle
     * together with the target page code.
     */
    public static void sendDevConfigChangePage(int position, Bundle bundle) {
        send(new DevConfigSwitchFragmentEventModel(position, bundle));
    }

    public static void sendJsBridgeEvent(String json) {
        send(new JsBridgeEventModel(json));
    }

    public static void sendQRCodeScanConfigEvent(String result) {
        send(new QRCodeScanConfigEventModel(result));
    }

}
