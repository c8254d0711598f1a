/*
 * Panel host that takes its bundle from the builder's UI path and adds a camera package. A
 * non-empty UI path is mapped to a bundle file by RnBundlePaths, and otherwise the base lookup is
 * used. The camera package from PanelProfileUtil is appended after the base packages. The manager
 * builder gets the app RN version through a reflective setLevelTag call.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.syteno.stencil.helper.RnBundlePaths;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class IntegratedPanelReactNativeHost extends BasePanelReactNativeHost {

    public IntegratedPanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application, builder);
    }

    @Override
    protected @Nullable
    String getJSBundleFile() {
        // An empty or null UI path falls back to the inherited lookup, which may return null and
        // lead to the asset-name branch in the base builder.
        String path = getBuilder().getUIPath();
        if (!TextUtils.isEmpty(path)) {
            return RnBundlePaths.getBundlePath(path);
        } else {
            return super.getJSBundleFile();
        }
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        // Starting from the base list keeps its order, including the map package placed last; the
        // camera package comes after it.
        packages.addAll(super.getPackages());

        ReactPackage cameraReactPackage = PanelProfileUtil.getCameraPackage();
        if (cameraReactPackage != null) {
            packages.add(cameraReactPackage);
        }

        return packages;
    }

    @Override
    protected ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder manager = super.genReactInstanceManagerBuilder();
        try {
            // Looked up by reflection, so when the builder class has no setLevelTag(String) the
            // stack trace is printed and the builder is returned unchanged.
            manager.getClass().getMethod("setLevelTag", String.class).invoke(manager, RNAPIUtil.getAPPRNVersion());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return manager;
    }
}
