/*
 * Drives activation of one scanned Bluetooth device and reports the outcome to the fragment.
 * startConfig builds a single-BLE activation request from the device UUID and the scan config bean
 * and listens for the result. On success the device is recorded with BindDeviceManager and shown
 * on the view, and after 500 ms it is handed to the fragment; a limited result goes to the
 * fragment at once; an error opens a dialog whose help button looks up a help URL before opening
 * it. stopConfig, also run from onDestroy, ends both the BLE config and the activation manager.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.activator.ui.kit.utils.UrlUtil;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 自由配网蓝牙设备配页面 presenter
 */
public class FreeScanBleDeviceBindPresenter extends BindDevicePresenter {

    /**
     * Created afresh in each startConfig; null until then, which stopConfig checks.
     */
    private ITyActiveManager mITyActiveManager;

    private String mDeviceUUID;
    private DeviceScanConfigBean configBean;

    /**
     * Set once the activation manager has been stopped, so stopActive runs at most once per
     * presenter.
     */
    private boolean hasStop;
    private Fragment mFragment;

    public FreeScanBleDeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view,
                                          String deviceUUID,
                                          DeviceScanConfigBean configBean) {
        super(activity, fragment, view);
        mFragment = fragment;
        mDeviceUUID = deviceUUID;
        this.configBean = configBean;
    }

    /**
     * Copies the scan fields the activator needs into a ScanDeviceBean; a null config yields null,
     * which is passed on unchanged to the builder.
     */
    private ScanDeviceBean createScanDeviceBean(DeviceScanConfigBean deviceData) {
        if (deviceData == null) {
            return null;
        }
        ScanDeviceBean bluetoothDevice = new ScanDeviceBean();
        bluetoothDevice.setUuid(deviceData.getUuid());
        bluetoothDevice.setDeviceType(deviceData.getRealDeviceType());
        bluetoothDevice.setAddress(deviceData.getAddress());
        bluetoothDevice.setProductId(deviceData.getProductId());
        bluetoothDevice.setFlag(deviceData.getFlag());
        return bluetoothDevice;
    }

    /**
     * Shows a full-page loader while querying the domain for biz code "faq" and key "mesh4". Both
     * outcomes hide the loader; an error toasts the second error string, and a result opens the
     * help page.
     */
    private void getDomainUrl() {
        ProgressUtils.showLoadingViewFullPage(mActivity);
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onError(String s, String s1) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(mActivity, s1);
            }

            @Override
            public void onSuccess(String url) {
                ProgressUtils.hideLoadingViewFullPage();
                goForHelp(url);

            }
        });
    }

    private void goForHelp(String serverUrl) {
        UrlUtil.gotoHelpUrl(mActivity, serverUrl, mActivity.getString(R.string.ty_ez_help));
    }

    /**
     * Only acts when hosted by FreeScanDeviceBindActivity, and then treats mFragment as a
     * FreeScanBleDeviceBindFragment. Success passes the device's name and id with no limit bean;
     * failure passes the limit bean's name and id plus the bean itself, so each branch needs its
     * own argument to be non-null.
     */
    private void gotoSuccessView(boolean success, DeviceBean deviceBean, TyDeviceActiveLimitBean limitBean) {
        if (mActivity instanceof FreeScanDeviceBindActivity) {
            if (success) {
                ((FreeScanBleDeviceBindFragment) mFragment).onConfigResult(true, deviceBean.getName(), mDeviceUUID, deviceBean.getDevId(), null);
            } else {
                ((FreeScanBleDeviceBindFragment) mFragment).onConfigResult(false, limitBean.getName(), mDeviceUUID, limitBean.getId(), limitBean);
            }
        }
    }

    /**
     * The confirm button closes the activity; the cancel button, labelled with the help string,
     * starts the help URL lookup instead.
     */
    public void configFail() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.bluetooth_on_failure),
                mActivity.getString(R.string.bluetooth_on_failure_ex),
                mActivity.getString(R.string.ty_ez_status_failed_know),
                mActivity.getString(R.string.ty_ez_help),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        getDomainUrl();
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        mActivity.finish();
                        return true;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base teardown runs first, then the BLE config and activation are stopped.
        stopConfig();
    }

    /**
     * Left empty: errors in this flow reach the user through onActiveError and configFail.
     */
    @Override
    public void onConfigFailure(String devId, String errMsg) {
    }

    @Override
    public void startConfig() {
        // Base setup runs before a new activation manager is made and started.
        super.startConfig();
        long homeId = ActivatorContext.INSTANCE.getHomeId();
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        // The timeout is given as 120 * 1000 = 120000, and the mode is SINGLE_BLE, targeting the
        // one device named by mDeviceUUID.
        mITyActiveManager.startActive(new TyDeviceActiveBuilder()
                .setHomeId(homeId)
                .setTimeOut(120 * 1_000L)
                .setUuid(mDeviceUUID)
                .setScanDeviceBean(createScanDeviceBean(configBean))
                .setActiveModel(TyDeviceActiveModeEnum.SINGLE_BLE)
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
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        mView.showBindDeviceSuccessTip();
                        mView.showSuccessView();
                        // The delay is posted on the main looper, so the fragment update runs on
                        // the UI thread 500 ms after the success view appears.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoSuccessView(true, deviceBean, null);
                            }
                        }, 500L);
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                        L.e("autoscan", tyDeviceActiveErrorBean.getErrMsg() + "--" + tyDeviceActiveErrorBean.getErrCode());
                        configFail();
                    }

                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
                        // A limited device skips the dialog and the success tip and goes straight
                        // to the fragment's result screen as a failure.
                        gotoSuccessView(false, null, tyDeviceActiveLimitBean);
                    }
                }));
        // Shown right after the request starts, before any callback.
        mView.showDeviceFindTip(mDeviceUUID);

    }

    @Override
    public void stopConfig() {
        // Called on every stopConfig. The manager stop below is limited to one call by hasStop and
        // is skipped if startConfig never ran.
        TuyaHomeSdk.getBleManager().stopBleConfig(mDeviceUUID);
        if (!hasStop && mITyActiveManager != null) {
            mITyActiveManager.stopActive();
            hasStop = true;
        }
    }

}
