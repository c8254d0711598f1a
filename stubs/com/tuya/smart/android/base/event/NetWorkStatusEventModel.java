// Stand-in for the smart-home vendor SDK's network status event (not served by the registry): posted on the
// SDK event bus when the network goes up or down.
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel {
    private final boolean isAvailable;

    public NetWorkStatusEventModel(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
