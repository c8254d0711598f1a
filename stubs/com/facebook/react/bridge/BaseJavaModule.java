// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

    public Map<String, Object> getConstants() {
        // Empty map here; React Native's BaseJavaModule returns null.
        return new HashMap<>();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
