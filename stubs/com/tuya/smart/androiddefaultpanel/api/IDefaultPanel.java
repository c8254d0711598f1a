// Stand-in for the vendor's default-panel SDK (not served by the registry): the device behind a default panel
// (its reports, its texts, commands to it).
package com.tuya.smart.androiddefaultpanel.api;

import java.util.Map;

public interface IDefaultPanel {
    void setDevListener(IPanelDevListener listener);

    void getI18nMap(IPanelCallback<Map<String, Map<String, Object>>> callback);

    void sendCommand(String command, IPanelCallback<String> callback);
}
