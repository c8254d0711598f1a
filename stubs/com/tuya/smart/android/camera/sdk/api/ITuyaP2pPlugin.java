// Stand-in for the smart-home vendor P2P SDK (native, not served by the registry): a plain interface; no device answers unless one is registered.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.p2p.api.ITuyaP2P;

public interface ITuyaP2pPlugin {
    ITuyaP2P getP2P();
}
