/*
 * Activates a batch of devices found by a lightning search and builds one result row per device
 * for the view. startActive gathers each non-null entry's LightningSearchBean, starts LIGHTNING
 * mode activation and posts a timeout. Success and limited callbacks each add a row and record the
 * UUID; an error or the timeout adds failure rows for the devices still without a row, at most
 * once. The counters and the row list are read back through the getters, and stopActive, also run
 * from onDestroy, stops the manager once.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.content.Context;

import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 闪电判断设备连接 presenter
 */
public class LightningDeviceBindPresenter extends BasePresenter implements ILightningBindContract.Presenter {
    /**
     * Passed to the activator as is and multiplied by 1000 for the delayed timeout in startActive,
     * so 120 gives a 120000 ms post.
     */
    private static final long CONFIG_TIME_OUT = 120L;

    private ILightningBindContract.View mView;
    private ITyActiveManager mITyActiveManager;

    private List<DeviceScanConfigBean> scanList;

    /**
     * Rows are appended as results arrive; nothing here removes them.
     */
    private List<ActiveResultUiBean> uiBeans;
    /**
     * Holds the UUIDs of both successful and limited devices; showActiveFailure uses it to skip
     * devices that already have a row.
     */
    private List<String> successUuids;

    /**
     * Number of non-null entries in the scan list, set in startActive.
     */
    private int fountCount;
    private int successCount;
    private int failureCount;
    private int limitCount;
    private boolean hasStop;
    private String configId;

    /**
     * Ensures failure rows are built only by the first of onActiveError or the timeout.
     */
    private boolean hasShowFailure;

    public LightningDeviceBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        mView = view;
        uiBeans = new ArrayList<>();
        successUuids = new ArrayList<>();
    }

    /**
     * The list of failed rows is built only once, and the counter goes up once per row. Each
     * device not yet seen in successUuids gets one failure row.
     */
    private void showActiveFailure(String errCode, String errMsg) {
        // For three devices A, B and C, where A succeeds and B is limited before the timeout, this
        // pass adds one row for C. The counts become successCount 1, limitCount 1 and failureCount
        // 1.
        if (!hasShowFailure) {
            hasShowFailure = true;
            // Null entries in scanList are skipped here, as in startActive.
            for (DeviceScanConfigBean configBean : scanList) {
                if (configBean != null && !successUuids.contains(configBean.getLightningBean().getUuid())) {
                    failureCount += 1;
                    ActiveResultUiBean uiBean = new ActiveResultUiBean();
                    uiBean.setUuid(configBean.getLightningBean().getUuid());
                    uiBean.setName(configBean.getDeviceConfigName());
                    uiBean.setIcon(configBean.getDeviceConfigIcon());
                    uiBean.setSuccess(false);
                    uiBean.setErrorCode(errCode);
                    uiBean.setErrorMsg(errMsg);
                    uiBeans.add(uiBean);
                }
            }
            mView.onShowActiveResult();
        }
    }

    /**
     * Limited results raise limitCount, not failureCount, which only showActiveFailure raises. The
     * UUID is recorded after the view is told, and before any later failure pass reads it.
     */
    private void showActiveResult(ActiveResultUiBean uiBean) {
        if (uiBean.isSuccess()) {
            successCount += 1;
        } else {
            limitCount += 1;
        }
        uiBeans.add(uiBean);
        mView.onShowActiveResult();
        successUuids.add(uiBean.getUuid());
    }

    public String getConfigId() {
        return configId;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getFountCount() {
        return fountCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<ActiveResultUiBean> getUiBeans() {
        return uiBeans;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActive();
    }

    @Override
    public void startActive(List<DeviceScanConfigBean> scanList) {
        // Kept so showActiveFailure can later walk the same entries.
        this.scanList = scanList;

        List<LightningSearchBean> lightningBeanList = new ArrayList<>();
        for (DeviceScanConfigBean configBean : scanList) {
            if (configBean != null) {
                lightningBeanList.add(configBean.getLightningBean());
                // Overwritten by each non-null entry, so configId ends up as the last one's config
                // id.
                configId = configBean.getDeviceConfigId();
            }
        }
        fountCount = lightningBeanList.size();
        // With no usable entries, no manager is created and no timeout is posted, so stopActive
        // finds nothing to stop.
        if (lightningBeanList.isEmpty()) {
            return;
        }

        long homeId = ActivatorContext.INSTANCE.getHomeId();
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(new TyDeviceActiveBuilder()
                .setLightningSearchBeans(lightningBeanList)
                .setTimeOut(CONFIG_TIME_OUT)
                .setHomeId(homeId)
                .setActiveModel(TyDeviceActiveModeEnum.LIGHTNING)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onFind(@NotNull String s) {
                        // do nothing
                    }

                    @Override
                    public void onBind(@NotNull String s) {
                        // do nothing
                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        // The device is recorded with BindDeviceManager, then turned into a
                        // success row from its id, icon, name and UUID.
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        ActiveResultUiBean uiBean = new ActiveResultUiBean();
                        uiBean.setDevId(deviceBean.getDevId());
                        uiBean.setIcon(deviceBean.getIconUrl());
                        uiBean.setName(deviceBean.getName());
                        uiBean.setUuid(deviceBean.getUuid());
                        uiBean.setSuccess(true);
                        showActiveResult(uiBean);
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                        // One error marks the whole remaining batch as failed, not a single
                        // device.
                        showActiveFailure(tyDeviceActiveErrorBean.getErrCode(), tyDeviceActiveErrorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
                        // A limited device is logged as a failure with BindDeviceManager, yet it
                        // is shown as its own row carrying the limit's error code and message.
                        BindDeviceManager.getInstance().configDevFailure(tyDeviceActiveLimitBean);
                        ActiveResultUiBean uiBean = new ActiveResultUiBean();
                        uiBean.setDevId(tyDeviceActiveLimitBean.getId());
                        uiBean.setIcon(tyDeviceActiveLimitBean.getIconUrl());
                        uiBean.setName(tyDeviceActiveLimitBean.getName());
                        uiBean.setUuid(tyDeviceActiveLimitBean.getUuid());
                        uiBean.setErrorCode(tyDeviceActiveLimitBean.getErrorCode());
                        uiBean.setErrorMsg(tyDeviceActiveLimitBean.getErrorMsg());
                        uiBean.setSuccess(false);
                        showActiveResult(uiBean);
                    }
                }));

        // Runs on the base presenter's mHandler after the timeout; if an error already built the
        // failure rows, this call does nothing. Empty strings mark the timeout case in the rows'
        // error fields.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showActiveFailure("", "");
            }
        }, CONFIG_TIME_OUT * 1_000);
    }

    @Override
    public void stopActive() {
        // Stops the manager at most once; when startActive returned early the manager is null and
        // only the flag is set.
        if (!hasStop) {
            hasStop = true;
            if (mITyActiveManager != null) {
                mITyActiveManager.stopActive();
            }
        }
    }
}
