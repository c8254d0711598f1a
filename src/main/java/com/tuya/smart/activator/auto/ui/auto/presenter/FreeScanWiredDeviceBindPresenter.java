/*
 * Runs activation of a wired gateway device described by an HgwBean taken from the fragment's
 * arguments. It maps the activator's callbacks onto BindDevicePresenter's find, bind, success and
 * failure steps. Success and failure, including limited devices, end by telling
 * FreeScanLocalDeviceBindFragment the status for configId when hosted by
 * FreeScanDeviceBindActivity. stopConfig, also run from onDestroy, stops the activation manager
 * once using the base mStop flag.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.jetbrains.annotations.NotNull;

/**
 * 自由配网有线设备配页面 presenter
 */
public class FreeScanWiredDeviceBindPresenter extends BindDevicePresenter {
    /**
     * Made in startConfig; null before it, which stopConfig tolerates.
     */
    private ITyActiveManager mITyActiveManager;

    private HgwBean hgwBean;
    private String configId;

    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Without fragment arguments, hgwBean and configId stay null and the activation request
     * carries a null gateway bean.
     */
    public FreeScanWiredDeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        mActivity = activity;
        mFragment = fragment;
        Bundle data = fragment.getArguments();
        if (data != null) {
            hgwBean = data.getParcelable("hgwBean");
            configId = data.getString("configId");
        }
    }

    @Override
    public void onConfigFailure(String devId, String errMsg) {
        // Reports the failure for configId to the fragment; devId and errMsg are not used here.
        if (mActivity instanceof FreeScanDeviceBindActivity) {
            ((FreeScanLocalDeviceBindFragment) mFragment).showConfigStatus(configId, false);
        }
    }

    @Override
    public void onConfigSuccess(String devId) {
        // Base success handling runs first. The fragment then marks configId as succeeded, but
        // only when both the activity and the fragment have the expected types.
        super.onConfigSuccess(devId);
        if (mActivity instanceof FreeScanDeviceBindActivity && mFragment instanceof FreeScanLocalDeviceBindFragment) {
            ((FreeScanLocalDeviceBindFragment) mFragment).showConfigStatus(configId, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopConfig();
    }

    @Override
    public void startConfig() {
        super.startConfig();
        long homeId = ActivatorContext.INSTANCE.getHomeId();
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        // The context and the gateway bean identify the device for WN mode; the timeout value
        // passed is 120.
        mITyActiveManager.startActive(new TyDeviceActiveBuilder()
                .setContext(mActivity)
                .setHomeId(homeId)
                .setHgwBean(hgwBean)
                .setTimeOut(120L)
                .setActiveModel(TyDeviceActiveModeEnum.WN)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onFind(@NotNull String s) {
                        // Find and bind events go to the base presenter's step handlers with the
                        // id string the activator gives.
                        onFindDevSuccess(s);
                    }

                    @Override
                    public void onBind(@NotNull String s) {
                        onBindSuccess(s);
                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        // The device is recorded with BindDeviceManager before onConfigSuccess
                        // updates the base presenter and the fragment.
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        onConfigSuccess(deviceBean.getDevId());
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                        onConfigFailure(tyDeviceActiveErrorBean.getId(), tyDeviceActiveErrorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
                        // A limited device is recorded as a failure with the manager and shown as a failure.
                        BindDeviceManager.getInstance().configDevFailure(tyDeviceActiveLimitBean);
                        onConfigFailure(tyDeviceActiveLimitBean.getId(), tyDeviceActiveLimitBean.getErrorMsg());
                    }
                }));
    }

    @Override
    public void stopConfig() {
        // mStop comes from the base class and is set even when no manager was created, so a stop
        // before startConfig makes later stops do nothing.
        if (!mStop) {
            if (mITyActiveManager != null) {
                mITyActiveManager.stopActive();
            }
            mStop = true;
        }
    }

}
