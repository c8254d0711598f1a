/*
 * Finds the devices of a home whose activation time is zero and gives that list to the tip view,
 * both on request and whenever the SDK reports a change to the home's info.
 * registerFamilyDetailObserver adds one home-change listener to the home manager. onDestroy
 * removes it and drops the view and the activity, after which view updates and navigation are
 * skipped.
 */
package com.tuya.smart.homepage.activationtip.present;

import android.app.Activity;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the plug-and-play devices of a home that are not activated yet (no activation time in the
 * home detail) and shows them in the tip; refreshes when the home detail changes.
 */
public class PlugPlayActivationTipPresenter {

    private Activity mActivity;
    private IDeviceActivationTipView mView;
    private ITuyaHomeChangeListener mHomeChangeListener;

    public PlugPlayActivationTipPresenter(Activity activity, IDeviceActivationTipView view) {
        mActivity = activity;
        mView = view;
    }

    public void registerFamilyDetailObserver() {
        // Repeated calls register only one listener.
        if (mHomeChangeListener != null) {
            return;
        }
        mHomeChangeListener = new ITuyaHomeChangeListener() {
            @Override
            public void onHomeAdded(long homeId) {
            }

            @Override
            public void onHomeInvite(long homeId, String homeName) {
            }

            @Override
            public void onHomeRemoved(long homeId) {
            }

            @Override
            public void onHomeInfoChanged(long homeId) {
                AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                // Refreshes when the changed home is the current one. If no family service is
                // found, every home's change is taken.
                if (familyService == null || familyService.getCurrentHomeId() == homeId) {
                    getUnactivationDevices(homeId);
                }
            }

            @Override
            public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
            }

            @Override
            public void onSharedGroupList(List<com.tuya.smart.sdk.bean.GroupBean> sharedGroupList) {
            }

            @Override
            public void onServerConnectSuccess() {
            }
        };
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(mHomeChangeListener);
    }

    public void getUnactivationDevices(long homeId) {
        // The view is called even with an empty list, for example when the home is unknown or has
        // no devices, so the tip can clear.
        List<DeviceBean> pending = new ArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean != null && homeBean.getDeviceList() != null) {
            for (DeviceBean bean : homeBean.getDeviceList()) {
                // A time of 0 marks a device that has not been activated yet.
                if (bean.getTime() == 0) {
                    pending.add(bean);
                }
            }
        }
        if (mView != null) {
            mView.updateActivationTipView(pending);
        }
    }

    /** Opens device pairing, where the waiting devices are activated. */
    public void goToDeviceActivationTipPage() {
        if (mActivity != null) {
            UrlRouter.execute(new UrlBuilder(mActivity, "config_device"));
        }
    }

    public void onDestroy() {
        if (mHomeChangeListener != null) {
            // Unregisters before clearing the field, so the SDK keeps no reference to this
            // presenter, and a later registerFamilyDetailObserver can register again.
            TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(mHomeChangeListener);
            mHomeChangeListener = null;
        }
        mView = null;
        mActivity = null;
    }
}
