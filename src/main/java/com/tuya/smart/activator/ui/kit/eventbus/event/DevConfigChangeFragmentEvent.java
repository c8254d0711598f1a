package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;

/**
 * Subscriber of the "switch pairing page" event (posted on the main thread).
 */
public interface DevConfigChangeFragmentEvent {
    /**
     * The bus delivers to onEventMainThread on the main thread, so keep the name.
     */
    void onEventMainThread(DevConfigSwitchFragmentEventModel model);
}
