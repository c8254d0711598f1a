/*
 * Gives React Native one native module, TYRCTEncryptImageDownloadManager, built on the app's React
 * context, and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers TYRCTEncryptImageDownloadManager with the React Native host.
 */
public class TYRCTEncryptImageDownloadPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module bound to the given context, and returns it in an immutable
        // one-element list.
        return Collections.<NativeModule>singletonList(new TYRCTEncryptImageDownloadManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package has no native views, so it returns a fresh, empty, mutable list.
        return new ArrayList<>();
    }
}
