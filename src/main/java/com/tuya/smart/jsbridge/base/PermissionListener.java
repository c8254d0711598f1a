package com.tuya.smart.jsbridge.base;

/**
 * Results of permission requests made for a JS call; true when the listener is done with them.
 */
public interface PermissionListener {
    /**
     * Return true to be removed from HybridContext after this result. Return false to keep
     * listening.
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
