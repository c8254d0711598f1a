/*
 * Declares the home page's device activation tip service as four abstract steps: setup with an
 * activity, loading a home's data by id, making the tip's view, and teardown.
 */
package com.tuya.smart.homepage.activationtip.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.api.service.MicroService;

/** The service that provides the home page's device activation tip. */
public abstract class AbsDeviceActivationTipViewService extends MicroService {
    public abstract void init(Activity activity);

    public abstract void getData(long homeId);

    public abstract View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot);

    public abstract void onDestroy();
}
