// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.common;

/** PRE_LOAD is the vendor fork's state for a host started before any activity exists. */
public enum LifecycleState {
    PRE_LOAD,
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED,
}
