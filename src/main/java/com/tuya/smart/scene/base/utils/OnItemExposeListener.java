package com.tuya.smart.scene.base.utils;

/**
 * Told when a list item becomes visible (or hidden) on screen.
 */
public interface OnItemExposeListener {
    /**
     * visibility is true when the item enters the view and false when it leaves.
     */
    void onItemViewVisible(boolean visibility, int position);
}
