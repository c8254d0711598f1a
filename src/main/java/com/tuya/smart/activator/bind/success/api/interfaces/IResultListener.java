package com.tuya.smart.activator.bind.success.api.interfaces;

import java.util.List;

/**
 * Told when the bind-success page closes: whether to open the device panel, and the devices that
 * failed.
 */
public interface IResultListener {
    /**
     * isPanelOpen is true only when exactly one device was paired.
     */
    void finishAndBackActivity(boolean isPanelOpen, List<String> failDevs);
}
