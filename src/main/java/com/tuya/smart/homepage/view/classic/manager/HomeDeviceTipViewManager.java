/*
 * Wraps an activation-tip view service, looked up at runtime, behind the home page's
 * IHomeDeviceTipView interface. The constructor finds the service and initialises it with the
 * activity, and getData, getView and onDestroy are then passed on to it. If no service is
 * registered, every call does nothing and getView returns null.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.homepage.activationtip.api.AbsDeviceActivationTipViewService;
import com.tuya.smart.homepage.view.classic.widget.IHomeDeviceTipView;

public class HomeDeviceTipViewManager implements IHomeDeviceTipView {
    private AbsDeviceActivationTipViewService mActivationTipViewService;
    private View mHomeDeviceTipView;
    private static final String TAG = "HomeDeviceTipViewManager";

    public HomeDeviceTipViewManager(Activity activity) {
        // Lookup is by the interface's class name. It yields null when no implementation is
        // registered, and every method below checks for that.
        mActivationTipViewService = (AbsDeviceActivationTipViewService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceActivationTipViewService.class.getName());
        if (mActivationTipViewService != null) {
            mActivationTipViewService.init(activity);
        }
    }

    @Override
    public void getData(long homeId) {
        if (mActivationTipViewService != null) {
            mActivationTipViewService.getData(homeId);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        L.d(TAG, "getView:");
        if (mActivationTipViewService != null) {
            // The returned view is kept in the field and handed back to the caller as is,
            // including when the service returns null.
            mHomeDeviceTipView = mActivationTipViewService.getView(inflater, root, attachToRoot);
        }
        return mHomeDeviceTipView;
    }

    @Override
    public void onDestroy() {
        if (mActivationTipViewService != null) {
            mActivationTipViewService.onDestroy();
        }
    }
}
