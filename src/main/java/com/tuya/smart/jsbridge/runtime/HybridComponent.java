package com.tuya.smart.jsbridge.runtime;

/**
 * A part of the H5 container (the web view, the white list, ...) that takes actions by id.
 */
public interface HybridComponent {
    /**
     * params is untyped, so each action must cast it to what it expects.
     */
    void doAction(int actionId, Object params);
}
