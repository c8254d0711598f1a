package com.tuya.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;
import com.tuya.smart.api.service.MicroService;

/**
 * The camera module's service: the React Native package of its camera views and managers, added to
 * a panel's packages when the module is registered.
 */
public abstract class CameraRCTPackageCallerService extends MicroService {

    /**
     * Supplied by the registered module's subclass; the result joins a panel's packages.
     */
    public abstract ReactPackage createCameraRCTPackage();
}
