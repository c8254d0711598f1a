package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

/**
 * Told when a batch of room property icons has loaded (or failed).
 */
public interface ILoadIconBitmap {
    /**
     * Called once per batch, whether the icons loaded or failed.
     */
    void onIconLoadFinish();
}
