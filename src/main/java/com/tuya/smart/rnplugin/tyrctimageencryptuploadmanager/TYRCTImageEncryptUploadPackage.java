/*
 * Gives React Native one native module, TYRCTImageEncryptUploadManager, and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers TYRCTImageEncryptUploadManager with the React Native host.
 */
public class TYRCTImageEncryptUploadPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module, which creates its own upload manager for this context.
        return Collections.<NativeModule>singletonList(new TYRCTImageEncryptUploadManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // There are no native views, so this returns a fresh, empty list.
        return new ArrayList<>();
    }
}
