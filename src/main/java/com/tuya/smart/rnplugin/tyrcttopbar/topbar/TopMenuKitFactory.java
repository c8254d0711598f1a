package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;

/**
 * Group panels (types 2 and 3) get the group kit; device panels get the device kit.
 */
public class TopMenuKitFactory {

    public static BaseTopMenuKit getTopMenuKit(PanelConfig config) {
        int type = config.getPanelType();
        // Any other panel type, unknown values included, falls through to the device kit.
        if (type == 2 || type == 3) {
            return new GroupPanelTopMenuKit(config);
        }
        return new SmartPanelTopMenuKit(config);
    }
}
