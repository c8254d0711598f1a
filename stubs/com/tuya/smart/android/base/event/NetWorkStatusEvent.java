// Stand-in for the smart-home SDK's network status event subscriber (delivered through the SDK event bus).
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
