// Stand-in for the smart-home SDK's home plug-in (interior api), found through PluginManager: makes the
// per-home patch that holds device business properties.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomePatch;

public interface ITuyaHomePlugin {
    ITuyaHomePatch newHomePatchInstance(long homeId);
}
