// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;

/** The view a JS app renders into; starting it asks the JS app registry to run the app. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;
    private static int sNextRootViewTag = 1;
    /**
     * Tags count up by one as views are constructed, while React Native's root-view tag generator
     * steps by ten.
     */
    private final int mRootViewTag = sNextRootViewTag++;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        startReactApplication(reactInstanceManager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        ReactContext context = reactInstanceManager.getCurrentReactContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            WritableMap params = Arguments.createMap();
            params.putInt("rootTag", mRootViewTag);
            if (initialProperties != null) {
                // The props are sent as the bundle's toString() text, while React Native converts
                // the bundle into a nested map.
                params.putString("initialProps", initialProperties.toString());
            }
            context.getJSModule(AppRegistry.class).runApplication(moduleName, params);
        }
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            ReactContext context = mReactInstanceManager.getCurrentReactContext();
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(mRootViewTag);
            }
        }
        mReactInstanceManager = null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public int getRootViewTag() {
        return mRootViewTag;
    }
}
