/*
 * Gives React Native one view manager, TYRCTTopBar, and no native modules.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the panel top bar view (JS component "TYRCTTopBar") with the React Native host.
 */
public class TYRCTTopBarPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // There are no native modules, so this returns a fresh, empty list.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds a new view manager bound to the given context.
        return Collections.<ViewManager>singletonList(new TYRCTTopBar(reactContext));
    }
}
