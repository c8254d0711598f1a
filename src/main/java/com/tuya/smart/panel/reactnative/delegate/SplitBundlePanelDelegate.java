/*
 * Runs a panel activity on a pooled React Native host. getReactNativeHost takes a host from
 * SplitBundleRuntimeManager on first use and keeps its id, and onCreate asks the manager for the
 * base context before the superclass starts loading. loadApp shows a splash and sets a new root
 * view as content, loads a per-host business bundle into the existing context on the JS queue, and
 * only then starts the React application on the UI queue. A global-layout listener hides the
 * splash 150 ms after the first layout that follows that start, and onDestroy returns the host by
 * its id.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.panel.reactnative.RNSplashScreen;
import com.tuya.smart.panel.reactnative.runtime.NativeHostItem;
import com.tuya.smart.panel.reactnative.runtime.SplitBundleRuntimeManager;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class SplitBundlePanelDelegate extends BasePanelReactDelegate {
    /**
     * -1 means no host is attached yet; onDestroy checks for it before detaching, and once a host
     * is attached the bundle path uses this id as a directory name.
     */
    private int mNativeHostId = -1;
    private RNSplashScreen mSplashScreen;
    /**
     * Set on the UI queue right after startReactApplication and cleared by the layout listener, so
     * the profile log and splash hide happen once for each start.
     */
    private boolean isJsInitialized;

    public SplitBundlePanelDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mSplashScreen = new RNSplashScreen();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // Attaches lazily, so each delegate holds one host; later calls reuse mNativeHost, and the
        // id stored here is the one released in onDestroy.
        if (mNativeHost == null) {
            NativeHostItem nativeHostItem = SplitBundleRuntimeManager.getInstance().attachNativeHost();
            mNativeHostId = nativeHostItem.getId();
            mNativeHost = nativeHostItem.getNativeHost();
        }
        return mNativeHost;
    }

    @Override
    protected void loadApp(final String appKey) {
        mSplashScreen.show(this.mActivity);
        // A second loadApp on the same delegate is rejected, though the splash has already been
        // shown by this point.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        } else {
            this.mReactRootView = this.createRootView();
            this.mActivity.setContentView(this.mReactRootView);
            // If no host is attached yet, getReactNativeHost attaches one here, which also sets
            // mNativeHostId for the bundle path built on the JS queue.
            final ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            // With no current context, the root view stays set but no bundle is loaded, the app is
            // not started and the splash is not hidden.
            if (null != reactContext) {
                reactContext.onHostCreate(mActivity);
                // One start time is shared by both profile logs, so each measures the time from
                // here.
                final long startTime = System.currentTimeMillis();
                mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Global layout fires many times; the flag limits the log and hide
                                // to the first layout after the app starts.
                                if (isJsInitialized) {
                                    isJsInitialized = false;
                                    StatServiceManager.panelProfileLog(mActivity, startTime, "1", StatServiceManager.tyEvent10000201());//原生通知RN(JS线程)渲染完成
                                    // The splash is hidden after a fixed 150 ms delay, not at the
                                    // layout itself.
                                    Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            mSplashScreen.hide(mActivity);
                                        }
                                    });
                                }
                            }
                        });
                //在js线程中注入索引js
                reactContext.runOnJSQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        // For host id 3 the path is the storage base, then 3, then the fixed file
                        // name. The script is loaded synchronously into the already running
                        // catalyst instance on this JS thread.
                        final String bundlePath = SplitBundleFileUtil.storageBasePath() + File.separator + mNativeHostId + File.separator + "android.busi.jsbundle";
                        ((CatalystInstanceImpl) reactContext.getCatalystInstance()).jniLoadScriptFromFile(bundlePath, "", true);
                        StatServiceManager.panelProfileLog(mActivity, startTime, "1", StatServiceManager.tyEvent_PANEL_BRIDGE_STARTUP_DURATION());//bridge初始化

                        // The application is started only after the script load above returns, so
                        // the business bundle has been evaluated before startReactApplication
                        // runs.
                        reactContext.runOnUiQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                //然后在UI线程启动 RN App
                                mReactRootView.startReactApplication(
                                        getReactNativeHost().getReactInstanceManager(),
                                        appKey,
                                        getLaunchOptions());
                                // Set before onHostResume, so the flag is already true when that
                                // call or any later layout triggers the listener.
                                isJsInitialized = true;//标识js初始化完成
                                mReactRootView.getReactInstanceManager().onHostResume(mActivity);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //RN动态化之前初始化组件基座
        // The base host is prepared first: super.onCreate loads the app, which takes a host from
        // the queue.
        SplitBundleRuntimeManager.getInstance().createBaseReactContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only when getReactNativeHost actually attached a host.
        if (mNativeHostId != -1) {
            SplitBundleRuntimeManager.getInstance().detachNativeHostById(mNativeHostId);
        }
    }
}
