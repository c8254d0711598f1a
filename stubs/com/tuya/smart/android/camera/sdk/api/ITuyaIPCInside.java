// Stand-in for the smart-home vendor camera SDK (native, not served by the registry): the in-app camera
// entry, a plain interface with no members called here.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCInside {
}
