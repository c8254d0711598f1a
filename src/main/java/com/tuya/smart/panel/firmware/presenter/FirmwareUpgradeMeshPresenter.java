/*
 * Drives a firmware upgrade for a mesh-capable device, from the version check through the package
 * download to the device upgrade. The model reports each step back as a message to the inherited
 * mHandler, and handleMessage routes it. A check result opens a confirmation dialog, a downloaded
 * package path starts upgradeMeshDevice, and a failure tears the model down. Progress and
 * completion of the upgrade itself arrive separately through iOtaListener, which the constructor
 * registers with the model. upgradeInfoBean is written when a check result arrives and read again
 * when the download finishes, so a check must come before any download.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.ota.R;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.model.FirmwareUpgradeMeshModel;
import com.tuya.smart.panel.firmware.model.IFirmwareUpgradeMeshModel;
import com.syteno.stencil.helper.BluetoothUtils2;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

public class FirmwareUpgradeMeshPresenter extends FirmwareUpgradeBasePresenter {


    // 版本检查成功
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;

    // 版本检查失败
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;

    // 下载固件失败
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;

    // 下载固件成功
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;

    // 固件升级失败
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;

    /**
     * Handled in handleMessage exactly like MSG_CHECK_UPGRADE_SUCC, so an automatic check also
     * ends in the confirmation dialog.
     */
    public static final int MSG_AUTO_CHECK_UPDATE = 1008;

    private static final String TAG = "FirmwareBLEZed";

    private String mMeshId;

    private BLEUpgradeInfoBean upgradeInfoBean;

    private DeviceBean mDevBean;

    private IFirmwareUpgradeMeshModel iFirmwareUpgradeMeshModel;


    /**
     * Upgrade callbacks that the constructor registers with the model. A failure is turned into
     * MSG_FIRMWARE_UPGRADE_FAILE so that its handling runs in handleMessage, and progress updates
     * are posted to mHandler before they touch the view.
     */
    private IOtaListener iOtaListener = new IOtaListener() {
        @Override
        public void onFailure(int otaType, String code, String error) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   onFailure:" + code + "  " + error);
            mHandler.sendEmptyMessage(MSG_FIRMWARE_UPGRADE_FAILE);
        }

        @Override
        public void onFailureWithText(int otaType, String code, OTAErrorMessageBean bean) {

        }

        @Override
        public void onProgress(final int otaType, final int percent) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   percent:" + percent);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgress(percent, 50L);
                }
            });

        }

        @Override
        public void onSuccess(int otaType) {
            L.d(TAG, "onUpgrade onSuccess:" + otaType);
            // otaType selects the follow-up: 1 shows a reconnecting loader and keeps the model
            // alive; 3 restarts the mesh scan and reports success after 5000 ms; any other type
            // resets the progress to 0 and reports success at once.
            if (otaType == 1) {
                //ble
                mView.hideDialog();
                ProgressUtil.showLoading(mContext, mContext.getString(com.syteno.stencil.R.string.bluetooth_reconnection));
            } else {
                mView.hideDialog();
                //重新start meshClient
                if (otaType == 3) {
                    startMeshClient();
                    // The loader stays up for 5000 ms after the scan is started, then is replaced
                    // by the success tip.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.hideLoading();
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.upgrade_success), null);
                        }
                    }, 5000);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showProgress(0);
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.ota.R.string.upgrade_success), null);
                        }
                    });
                }
                // Reached for every type except 1, so an upgrade of type 1 leaves the model
                // running.
                iFirmwareUpgradeMeshModel.onDestroy();
            }
        }

        @Override
        public void onStatusChanged(int otaType, int status) {

        }

        @Override
        public void onTimeout(int otaType) {

        }
    };


    public FirmwareUpgradeMeshPresenter(Context context, String devId) {
        super(context, devId);
        // The device must already be in the SDK's cache, because a null bean here makes getMeshId
        // throw.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mMeshId = mDevBean.getMeshId();
        // The model is given mHandler, so its results come back through handleMessage.
        iFirmwareUpgradeMeshModel = new FirmwareUpgradeMeshModel(context, mHandler, mDevId, mMeshId);
        iFirmwareUpgradeMeshModel.setUpgradeDeviceUpdateAction(iOtaListener);
    }

    @Override
    public void upgradeCheck() {
        // Both check outcomes close this loader in handleMessage.
        ProgressUtil.showLoading(mContext, mContext.getString(com.syteno.stencil.R.string.upgrade_get_infoing));
        if (mDevId != null) {
            iFirmwareUpgradeMeshModel.upgradeCheck();
        } else {
            // Sent without an obj, so handleMessage hides the loader but shows no toast.
            mHandler.sendEmptyMessage(MSG_CHECK_UPGRADE_FAIL);
        }
    }

    @Override
    public void autoCheck() {
        iFirmwareUpgradeMeshModel.autoCheck();
    }


    private void checkAutoUpdateSuccess(Message msg) {
        upgradeInfoBean = (BLEUpgradeInfoBean) ((Result) msg.obj).getObj();
        if (mDevBean.getIsLocalOnline()) {
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    L.e(TAG, "ProgressUtil onCancel");
                    iFirmwareUpgradeMeshModel.cancelDownload();
                }
            });

            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
        }
    }

    private void checkVersionSuccess(Message msg) {
        // Stored in the field because the download-success path later passes this bean to
        // upgradeMeshDevice.
        upgradeInfoBean = (BLEUpgradeInfoBean) ((Result) msg.obj).getObj();

        // 有固件更新
        if (upgradeInfoBean.isNeedUpgrade()) {
            L.d(TAG, "showUpgradeConfimDiaolg show");

            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.firmware_has_upgrade_title), upgradeInfoBean.getGw().getDesc(), mContext.getString(com.syteno.stencil.R.string.firmware_upgrade_now), mContext.getString(com.syteno.stencil.R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // getType picks the transport: 0 upgrades over Wi-Fi directly with the
                    // progress dialog shown, 1 needs the package downloaded first, and other
                    // values do nothing.
                    if (upgradeInfoBean.getGw().getType() == 0) {
                        // wifi
                        mView.showDialog();
                        iFirmwareUpgradeMeshModel.upgradeWifiDevice();
                    } else if (upgradeInfoBean.getGw().getType() == 1) {
                        // ble mesh
                        if (mDevBean.getIsLocalOnline()) {
                            // Cancelling this loader cancels the download; a finished download
                            // arrives as MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC.
                            ProgressUtil.showLoading(mContext, mContext.getString(R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    L.e(TAG, "ProgressUtil onCancel");
                                    iFirmwareUpgradeMeshModel.cancelDownload();
                                }
                            });
                            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
                        } else {
                            // When the device is not locally online and Bluetooth is on, the mesh
                            // scan is restarted and a disconnect tip is shown. With Bluetooth off,
                            // the user is asked to enable it.
                            if (BluetoothUtils2.isBluetoothEnabled()) {
                                startMeshClient();
                                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_device_disconnect_tip), null);
                            } else {
                                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_please_open_bluetooth), null);
                            }
                        }
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });

        } else {
            // The hint text from the bean is appended to the no-update text.
            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.syteno.stencil.R.string.firmware_no_update_one) + upgradeInfoBean.getVersionHintMessage(), null);
        }
        L.d(TAG, "ProgressUtil.hideLoading");
        // This runs before any button is pressed, closing the loader from upgradeCheck while the
        // dialog stays up.
        ProgressUtil.hideLoading();
    }

    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        mView.showProgressSpin();
        mView.showDevUpgrading();
        mView.showDialog();
        // The Result payload is read as the local path of the downloaded package.
        String path = (String) ((Result) msg.obj).getObj();
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        // Relies on upgradeInfoBean having been set by checkVersionSuccess; the outcome is
        // reported through iOtaListener.
        iFirmwareUpgradeMeshModel.upgradeMeshDevice(upgradeInfoBean, path);
    }

    private void startMeshClient() {
        // Routes a meshScan action to the meshAction target, restarting the mesh client after an
        // upgrade ends or when the device is unreachable.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction").putString("action", "meshScan"));
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage:" + msg.what);
        // After any case, control passes to the base handleMessage, whose return value is handed
        // back.
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
            case MSG_AUTO_CHECK_UPDATE:
                // 检查版本结果
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                // Only a Result obj carries an error text to show.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    ToastUtil.shortToast(mContext, result.getError());
                }
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, "download fail");
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC:
                ProgressUtil.hideLoading();
                downloadOverRequestFirmwareUpgrade(msg);
                break;
            case MSG_FIRMWARE_UPGRADE_FAILE:
                // On failure the model is released and the mesh scan is restarted. After 5000 ms
                // the loader closes, progress resets to 0 and the failure view appears.
                iFirmwareUpgradeMeshModel.onDestroy();
                startMeshClient();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtil.hideLoading();
                        mView.showProgress(0);
                        mView.showFailureView();
                    }
                }, 5000);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base cleanup, which also destroys the progress view.
        iFirmwareUpgradeMeshModel.onDestroy();
    }

    /**
     * Wraps an error code and text in a Result and sends it to mHandler with the given what;
     * nothing is sent if mHandler is null.
     */
    protected void resultError(int what, String code, String error) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            message.obj = new Result(code, error);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Wraps obj in a Result so that handleMessage can unwrap it with getObj, as
     * checkVersionSuccess and downloadOverRequestFirmwareUpgrade do.
     */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            message.obj = new Result(obj);
            mHandler.sendMessage(message);
        }
    }

}
