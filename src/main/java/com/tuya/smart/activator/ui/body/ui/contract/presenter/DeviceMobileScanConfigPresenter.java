/*
 * Binds cellular devices after a scan. startScan opens the scan page through the router. The two
 * bind methods start SDK activation for a scanned uuid in the current home, in GPRS or NB mode.
 * Both show loading first and hide it on success or error. On success they register the device
 * with BindDeviceManager and show the success view. They differ only in how an error is shown.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 扫码绑定 GPRS / NB-IoT 设备
 */
public class DeviceMobileScanConfigPresenter extends BasePresenter {

    /**
     * Passed as the activation timeout by both bind methods.
     */
    private static final long TIME_OUT = 120L;

    private IDeviceScanView mView;

    private Context mContext;

    /**
     * The view must not be null, because every bind step calls it directly.
     */
    public DeviceMobileScanConfigPresenter(Context context, IDeviceScanView view) {
        mContext = context;
        mView = view;
    }


    public void startScan(String source) {
        Bundle bundle = new Bundle();
        // The caller's source tag reaches the scan page under the extra key "extra_source_from".
        bundle.putString("extra_source_from", source);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan").putExtras(bundle));
    }

    private void showBindFailureView(String msg) {
        mView.showFailureView(msg);
    }

    private void showSuccessPage() {
        mView.showSuccessView();
    }

    public void bindGprsDevice(String uuid) {
        mView.showLoading();
        // Activation targets the home that is current when this method is called, not when the
        // presenter was built.
        long mCurrentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();

        TyDeviceActivator
                .INSTANCE
                .newTyActiveManager()
                .startActive(new TyDeviceActiveBuilder()
                        .setContext(mContext)
                        .setTimeOut(TIME_OUT)
                        .setHomeId(mCurrentHomeId)
                        .setUuid(uuid)
                        .setActiveModel(TyDeviceActiveModeEnum.GPRS)
                        .setListener(new ITyDeviceActiveListener() {


                            @Override
                            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                                // Loading is hidden first; the device is then handed to
                                // BindDeviceManager before the success view shows.
                                mView.hideLoading();

                                BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                                showSuccessPage();
                            }

                            @Override
                            public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                                mView.hideLoading();

                                // In GPRS mode an error appears as a toast; an empty message shows
                                // nothing beyond hiding the loading.
                                if (!TextUtils.isEmpty(tyDeviceActiveErrorBean.getErrMsg())) {
                                    ToastUtil.showToast(mContext, tyDeviceActiveErrorBean.getErrMsg());
                                }
                            }

                            // Limited, bind and find events are ignored, so loading stays visible
                            // until success or error arrives.
                            @Override
                            public void onActiveLimited(@NotNull TyDeviceActiveLimitBean p0) {

                            }

                            @Override
                            public void onBind(@NotNull String p0) {

                            }

                            @Override
                            public void onFind(@NotNull String p0) {

                            }
                        }));

    }

    public void bindNboitDevice(String uuid) {
        mView.showLoading();
        // Same flow as bindGprsDevice, except for NB mode and the error display.
        long mCurrentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();

        //开始执行绑定操作
        TyDeviceActivator
                .INSTANCE
                .newTyActiveManager()
                .startActive(new TyDeviceActiveBuilder()
                        .setContext(mContext)
                        .setTimeOut(TIME_OUT)
                        .setHomeId(mCurrentHomeId)
                        .setUuid(uuid)
                        .setActiveModel(TyDeviceActiveModeEnum.NB)
                        .setListener(new ITyDeviceActiveListener() {


                            @Override
                            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                                mView.hideLoading();

                                BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                                showSuccessPage();
                            }

                            @Override
                            public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                                mView.hideLoading();

                                // In NB mode a non-empty error message goes to the failure view
                                // instead of a toast; an empty one shows neither.
                                if (!TextUtils.isEmpty(tyDeviceActiveErrorBean.getErrMsg())) {
                                    showBindFailureView(tyDeviceActiveErrorBean.getErrMsg());
                                }
                            }

                            @Override
                            public void onActiveLimited(@NotNull TyDeviceActiveLimitBean p0) {

                            }

                            @Override
                            public void onBind(@NotNull String p0) {

                            }

                            @Override
                            public void onFind(@NotNull String p0) {

                            }
                        }));
    }

}
