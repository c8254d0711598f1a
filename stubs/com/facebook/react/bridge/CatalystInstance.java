// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

public interface CatalystInstance {
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    boolean isDestroyed();

    void destroy();
}
