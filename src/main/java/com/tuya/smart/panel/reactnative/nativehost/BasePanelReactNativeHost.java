/*
 * Builds the ReactInstanceManager for panel hosts from settings in a NativeHostBuilder.
 * genReactInstanceManagerBuilder gathers the module name, developer-support flag, lifecycle state,
 * packages and bundle source through overridable getters, and createReactInstanceManager builds
 * from it. getPackages adds the main package and then the plugin packages registered for the
 * "panel" business type, whose no-argument constructors are cached in a static set shared by every
 * host; a package whose simple name is TYRCTAMapPackage is placed last. Without developer support,
 * a native-module exception is reported with panel and device details and a stack trace, and the
 * current activity is finished.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BasePanelReactNativeHost extends ReactNativeHost {

    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";

    private NativeHostBuilder mBuilder;

    /**
     * Package-private, so only types in this package create hosts; subclasses pass the builder
     * through.
     */
    BasePanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application);
        mBuilder = builder;
    }

    @Override
    protected String getJSMainModuleName() {
        // Passed to setJSMainModulePath when the manager builder is assembled.
        return "index.android";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        //是否是 rn debugger
        return PanelProfileUtil.isRNDebug(mBuilder);
    }

    /**
     * BEFORE_CREATE is the default; SplitPanelReactNativeHost overrides it with PRE_LOAD.
     */
    public LifecycleState getInitialState() {
        return LifecycleState.BEFORE_CREATE;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        ReactPackage mapRCTPackage = null;
        // The plugin scan runs only while the cache is empty, so if it finds no usable constructor
        // it is repeated on the next call. A class without a public no-argument constructor is
        // logged and skipped.
        if (sConstructorSet.size() == 0) {
            Set<Class> rctPackages = PlatformPluginManager.instance(getApplication()).getRctPackageByBizType("panel");
            if (rctPackages != null && rctPackages.size() > 0) {
                Iterator<Class> iterator = rctPackages.iterator();
                while (iterator.hasNext()) {
                    Class type = iterator.next();
                    try {
                        Constructor<ReactPackage> constructor = type.getConstructor();
                        sConstructorSet.add(constructor);
                    } catch (NoSuchMethodException e) {
                        L.e("getPackages", e.getMessage());
                    }
                }
            }
        }

        // Each call creates new package instances from the cached constructors, so hosts share
        // constructors but not package objects.
        if (sConstructorSet.size() > 0) {
            Iterator<Constructor<ReactPackage>> iterator = sConstructorSet.iterator();
            while (iterator.hasNext()) {
                try {
                    ReactPackage rctPackage = iterator.next().newInstance();
                    // The map package is held back and appended after all others. If several
                    // instances have that simple name, only the last one iterated is kept, and set
                    // iteration order is not defined.
                    if ("TYRCTAMapPackage".equals(rctPackage.getClass().getSimpleName())) {
                        mapRCTPackage = rctPackage;
                    } else {
                        packages.add(rctPackage);
                    }
                } catch (InstantiationException e) {
                    // A package whose construction fails is logged and left out; the other
                    // packages are still added.
                    L.e("getPackages", e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e("getPackages", e.getMessage());
                } catch (InvocationTargetException e) {
                    L.e("getPackages", e.getMessage());
                }
            }
        }

        if (mapRCTPackage != null) {
            packages.add(mapRCTPackage);
        }

        return packages;
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = genReactInstanceManagerBuilder();
        ReactInstanceManager instanceManager = builder.build();
        return instanceManager;
    }

    protected ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        // Every value comes from an overridable getter, so subclass overrides reach the manager
        // without changes here.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(getInitialState());

        //RN代码错误，弹出异常
        if (!getUseDeveloperSupport()) {
            // With developer support on, no handler is set here and the exception report path
            // below is not installed.
            builder.setNativeModuleCallExceptionHandler(getNativeModuleCallExceptionHandler());
        }

        // getPackages runs on each build; the subclass overrides call super first and then append
        // their own packages.
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        // The path is saved under rn_jsbundle_file_path before the null check, so whatever value
        // was chosen, including null, is recorded.
        PreferencesUtil.set("rn_jsbundle_file_path", jsBundleFile);
        // A bundle file path takes precedence; only when it is null is the asset name used, and
        // assertNotNull throws if that is also null.
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // Assertions.assertNotNull is applied to the asset name, since the builder needs one when no file
            // is given.
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        return builder;
    }

    private NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler() {
        return new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                // With no current context, nothing is reported and the activity is not finished.
                ReactContext currentContext = getReactInstanceManager().getCurrentReactContext();
                if (currentContext != null) {
                    Activity currentActivity = currentContext.getCurrentActivity();
                    HashMap<String, Object> params = new HashMap<>();
                    if (currentActivity != null) {
                        String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(currentActivity);
                        String uiId = PanelActivityParameterUtil.getUIID(currentActivity);
                        if (uiId != null) {
                            params.put("uiId", uiId);
                        }
                        String uiVersion = PanelActivityParameterUtil.getUIVersion(currentActivity);
                        if (uiVersion != null) {
                            params.put("uiVersion", uiVersion);
                        }

                        // mode is "1" when the activity is a split panel and "0" otherwise, and it
                        // is added whenever an activity exists.
                        params.put("mode", PanelActivityParameterUtil.isSplit(currentActivity) ? "1" : "0");

                        long groupId = PanelActivityParameterUtil.getGroupId(currentActivity);
                        // Device fields are added only for a non-empty device id; uiId and
                        // uiVersion are added independently when non-null.
                        if (panelDeviceID != null && !TextUtils.isEmpty(panelDeviceID)) {
                            params.put("devId", panelDeviceID);

                            DeviceBean deviceBean = null;
                            // A group id of -1 means a single device is looked up by id. Otherwise
                            // the first device of the group supplies rnVersion and pId, and an
                            // empty or missing group adds neither.
                            if (groupId == -1) {
                                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(panelDeviceID);
                            } else {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                                if (groupBean != null && groupBean.getDeviceBeans() != null &&
                                        groupBean.getDeviceBeans().size() > 0) {
                                    deviceBean = groupBean.getDeviceBeans().get(0);
                                }
                            }
                            if (deviceBean != null) {
                                params.put("rnVersion", deviceBean.getAppRnVersion());
                                params.put("pId", deviceBean.getProductId());
                            }
                        }
                    }
                    // Records the thread that delivered the exception, which is the thread the
                    // handler was called on.
                    params.put("errorThread", Thread.currentThread().getName());

                    String exception = getExceptionStack(e);
                    eventReportJavaException(currentContext, currentActivity, params, exception);
                }
            }
        };
    }

    /**
     * Prints the full stack trace into an in-memory writer; if that throws, the message of the new
     * exception is returned instead.
     */
    private String getExceptionStack(Throwable throwable) {
        String exception;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            throwable.printStackTrace(writer);

            exception = stringWriter.toString();
            //流关闭
            writer.close();
            stringWriter.close();
        } catch (Exception e) {
            exception = e.getMessage();
        }
        return exception;
    }

    /**
     * The report is sent first on the calling thread. The toast and finish are posted to the UI
     * queue and happen only when there is an activity.
     */
    private void eventReportJavaException(final ReactContext context, final Activity activity, HashMap<String, Object> params, String exception) {
        StatServiceManager.eventReportJavaException(context, params, exception);

        if (activity != null) {
            context.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getApplication(), getApplication().getString(R.string.ty_device_crash_tips));
                    activity.finish();
                }
            });
        }
        // The raw stack text is logged only in global debug mode.
        if (PanelProfileUtil.isGlobalDebug()) {
            L.e("ReactNativeCrash", exception);
        }
    }

    public NativeHostBuilder getBuilder() {
        return mBuilder;
    }

    /**
     * Static, so the constructor cache is filled once and then shared by this class and every
     * subclass instance.
     */
    private static Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<>();
}
