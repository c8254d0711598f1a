/*
 * Loads a panel from a bundled React Native package behind a splash screen. The host is built
 * lazily, once, from the activity's UI path and debug flag. loadApp shows the splash, mounts the
 * app, and records two startup timings from one start time: when the JS context is ready, and at
 * the first layout after that. The splash is hidden 100 ms after that layout, or in onDestroy if
 * earlier.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.RNSplashScreen;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;

/**
 * 集成 RN Bundle 的代理类，用于初始化 RN 插件环境
 */
public class IntegratedBundlePanelDelegate extends BasePanelReactDelegate {

    private RNSplashScreen mSplashScreen;
    /**
     * Set when the bridge initializes and cleared by the next layout, so the render timing and the
     * hide happen once per initialization.
     */
    private boolean isJsInitialized = false;

    public IntegratedBundlePanelDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mSplashScreen = new RNSplashScreen();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // Cached in mNativeHost, so later calls reuse the same host and its instance manager.
        if (mNativeHost == null) {
            mNativeHost = new IntegratedPanelReactNativeHost(MicroContext.getApplication(), NativeHostBuilder.build().setUIPath(PanelActivityParameterUtil.getUIPath(mActivity)).setDebug(PanelActivityParameterUtil.isDebug(mActivity)));
        }
        return mNativeHost;
    }

    @Override
    protected void loadApp(String appKey) {
        // Shown before super.loadApp so that the splash covers the root view while it is created
        // and mounted.
        mSplashScreen.show(mActivity);
        super.loadApp(appKey);

        // 监听 JS Bridge 初始化
        final long startTime = System.currentTimeMillis();
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                isJsInitialized = true;
                StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent_PANEL_BRIDGE_STARTUP_DURATION());
            }
        });

        // 监听页面渲染回调，首次布局完成后隐藏 Splash
        mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that happen before the JS context is ready are ignored.
                if (isJsInitialized) {
                    isJsInitialized = false;
                    StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent10000201());

                    if (mReactRootView != null) {
                        mReactRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSplash();
                            }
                        }, 100);
                    }
                }
            }
        });
    }

    /**
     * 隐藏 Splash
     */
    @Override
    public void onDestroy() {
        // 页面销毁前关闭 Splash
        hideSplash();

        super.onDestroy();
    }

    /**
     * Nulling mSplashScreen makes later calls no-ops, so once the splash has been hidden it cannot
     * be shown again by this delegate.
     */
    private void hideSplash() {
        if (mSplashScreen != null) {
            mSplashScreen.hide(mActivity);
            mSplashScreen = null;
        }
    }
}
