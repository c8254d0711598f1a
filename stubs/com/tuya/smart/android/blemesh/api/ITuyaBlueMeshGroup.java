// Stand-in for the smart-home vendor SDK (not served by the registry): a group of a (SIG) mesh network.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaBlueMeshGroup extends ITuyaGroup {
}
