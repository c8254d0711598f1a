package com.tuya.smart.activator.bind.success.interfaces;

/**
 * Told the new name once a device was renamed.
 */
public interface ISuccessCallback {
    /**
     * name is the new title that was given to renameTitle.
     */
    void onSuccess(String name);
}
