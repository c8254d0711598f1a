package com.tuya.smart.jsbridge.base;

/**
 * Lifecycle of the page hosting the H5 container.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    /**
     * After onHostDestroy the context clears all its listener sets, so no listener is called
     * again.
     */
    void onHostDestroy();
}
