/*
 * Panel host for split bundles. Developer support is always off, so the base builder installs the
 * exception-report handler, and the initial lifecycle state is PRE_LOAD. With a UI path, the base
 * bundle is read from the split storage directory, and a camera package is appended when the
 * microservice is found.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.syteno.stencil.app.VersionConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SplitPanelReactNativeHost extends BasePanelReactNativeHost {

    public SplitPanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application, builder);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        //禁用RN调试
        return false;
    }

    @Override
    public LifecycleState getInitialState() {
        return LifecycleState.PRE_LOAD;
    }

    @Override
    protected @Nullable
    String getJSBundleFile() {
        // With UI path p, the result is storage base, separator, p, separator, then
        // VersionConfig.bundleDir and base.jsbundle joined without a separator between them.
        if (!TextUtils.isEmpty(getBuilder().getUIPath())) {
            return SplitBundleFileUtil.storageBasePath()
                    + File.separator + getBuilder().getUIPath() + File.separator + VersionConfig.bundleDir
                    + "base.jsbundle";
        } else {
            return super.getJSBundleFile();
        }
    }

    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.addAll(super.getPackages());

        // The camera package is added only when the service lookup returns an instance; otherwise
        // the inherited list is returned as is.
        CameraRCTPackageCallerService cameraService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (cameraService != null) {
            packages.add(cameraService.createCameraRCTPackage());
        }
        return packages;
    }
}
