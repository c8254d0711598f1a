/*
 * Drives a Bluetooth LE firmware upgrade screen through a handler-driven sequence of steps.
 * check() asks the model for upgrade info, and checkVersionSuccess keeps at most one type-9 entry
 * followed by one type-1 entry. newVersionUpdate makes the first entry currentBean and keeps the
 * rest in beanList. downloadUpgradePackage makes sure the device is reachable locally, then has
 * the model download the package; the downloaded file pair goes to startBleOta. Listener results
 * come back as handler messages, which either start the next queued entry or finish with a
 * reconnect and a success screen.
 */
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.utils.CUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.presenter.OTAPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewFirmwareUpgradeBLEPresenter extends OTAPresenter {
    /**
     * Posted 300 ms after otaSuccess and handled by closing the view's activity.
     */
    public static final int MSG_OTA_FINISH = 1007;
    /**
     * Posted when the 60-second local-online wait in reconnectBleDevice ends without the device
     * coming online.
     */
    public static final int MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT = 1008;
    private final String mDevId;

    private IFirmwareUpgradeBLEModel iFirmwareUpgradeBLEModel;
    /**
     * Entries still waiting after currentBean. newVersionUpdate fills it, and each 1006 message
     * pops the head.
     */
    private List<BLEUpgradeBean> beanList;
    /**
     * Entry being downloaded or flashed now. downloadUpgradePackage, startOta and
     * downloadOverRequestFirmwareUpgrade all do nothing useful while it is null.
     */
    private BLEUpgradeBean currentBean;
    /**
     * Last percent pushed to the view, so repeated percents from the listener cause no redraw.
     */
    private int currentProgress = 0;
    private IOtaUpdateView mView;
    /**
     * At most one online check is alive at a time. It is destroyed before a new one is made and in
     * onDestroy.
     */
    private DeviceOnlineCheck deviceOnlineCheck;

    private static final String TAG = "FirmwareBLEHuohuo";

    public NewFirmwareUpgradeBLEPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
        mDevId = devId;
        iFirmwareUpgradeBLEModel = new FirmwareUpgradeBLEModel(context, mHandler);
        mView = view;
    }

    /**
     * Passed to startBleOta. Failure and success go through the handler as 1005 and 1006, while
     * progress updates the view directly from the callback.
     */
    private OnBleUpgradeListener mListener = new OnBleUpgradeListener() {
        @Override
        public void onFail(String devId, String msg) {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onFail..." + msg);
            mHandler.sendEmptyMessage(1005);
        }

        @Override
        public void onSuccess() {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onSuccess...");
            mHandler.sendEmptyMessage(1006);
        }

        @Override
        public void onUpgrade(int percent) {
            L.d(TAG, "onUpgrade percent " + percent);
            if (currentProgress != percent) {
                currentProgress = percent;
                mView.setCurrentProgress(percent);
                mView.setOTAStatus(1);
            }
        }
    };

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView view) {
        return new OTANormalModel(context, mHandler, devId, this);
    }

    @Override
    public void otaStart(int channel, String errorCode, Object data) {

    }

    @Override
    public void otaProgress(int channel, String errorCode, Object data) {

    }

    @Override
    public void otaWaitWaking(int channel, String errorCode, Object data) {

    }

    @Override
    public void otaSuccess(int channel, String errorCode, Object data) {
        mView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        mView.setOTAStatus(2);
        mView.setCurrentProgress(100);
        mHandler.sendEmptyMessageDelayed(MSG_OTA_FINISH, 300);
    }

    @Override
    public void otaFailed(int channel, String errorCode, Object data) {
        showFailDialog(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setOTAStatus(3);
    }

    @Override
    public void onDestroy() {
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Entry point from the upgrade button. With Bluetooth off it only shows a dialog whose confirm
     * re-runs check(), not the download. Otherwise it shows the upgrading UI for currentBean and
     * either starts at once or first reconnects.
     */
    public void downloadUpgradePackage() {
        if (!CUtils.isBluetoothEnabled()) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, null, mContext.getString(R.string.bluemesh_please_open_bluetooth), mContext.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    check();
                    return true;
                }
                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
            });
            return;
        }

        if (this.currentBean == null) {
            return;
        }
        updatingCurrentUI(this.currentBean);

        //连接不上
        if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
            reconnectBleDevice();
        } else {
            startOta();
        }
    }

    /**
     * Called directly when the device is already local, or from the online-check callback. The
     * model reports the download result as 1004 (success) or 1003 (failure).
     */
    private void startOta() {
        if (this.currentBean == null) {
            return;
        }
        updatingCurrentUI(this.currentBean);
        iFirmwareUpgradeBLEModel.downloadUpgradePackage(this.currentBean);
    }

    /**
     * Used when the device is not locally online. For an online gateway child with a node id, it
     * first sends the parent a disconnect task for that node id, and the result is only logged.
     * Then it queues a local scan-link after 1 second and waits up to 60 seconds for the device to
     * come online. If no device bean exists it returns before any of this.
     */
    private void reconnectBleDevice() {
        L.e(TAG, "reconnectBleDeviceAfterUpdate:" + "mDevId = " + " " + mDevId);
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        if (devBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(devBean.getParentId()) && devBean.getIsOnline() && !TextUtils.isEmpty(devBean.getNodeId())) {
            DeviceBean parentDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.getParentId());
            if (parentDevBean != null) {
                List<String> subInfoList = new ArrayList<>();
                subInfoList.add(devBean.getNodeId());

                Map<String, Object> map = new HashMap<>();
                map.put("key_nodeId_list", JSON.toJSONString(subInfoList));
                BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                if (bleGatewayService != null) {
                    bleGatewayService.sendGatewayDisconnectTask(parentDevBean.getDevId(), map, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            L.d(TAG, "sendGatewayConnectTask onError() called " + " code = [" + errorCode + "], error = [" + errorMsg + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                        }
                    });
                }
            }
        }

        reconnectBleDeviceLocal();

        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }

        deviceOnlineCheck = new DeviceOnlineCheck();
        // The callback routes to startOta on success. On timeout it routes through the handler to
        // the connection-timeout dialog, instead of showing it from the callback.
        deviceOnlineCheck.checkoutLocalOnline(60 * 1000, mDevId, new OnlineCheckCallback() {
            @Override
            public void onResult(boolean isOnLine) {
                if (isOnLine) {
                    startOta();
                } else {
                    //connect fail show dialog
                     mHandler.sendEmptyMessage(MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                isChecking.set(false);
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case 1002:
                isChecking.set(false);
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                checkErrorUpdateUI();
                break;
            case 1003:
                checkErrorUpdateUI();
                showDownloadFailDialog();
                break;
            case 1004:
                // msg.obj must be a Result wrapping the downloaded path string.
                downloadOverRequestFirmwareUpgrade(msg);
                break;
            case 1005:
                otaFailed(-1, mDevId, null);
                break;
            case 1006:
                // 升级多个版本的情况下，先升级 MCU 再升级蓝牙，全部完成后才算成功
                if (beanList != null && beanList.size() > 0 ) {
                    currentBean = beanList.remove(0);
                    mView.setOTAStatus(2);
                    downloadUpgradePackage();
                }else {
                    // The scan-link and gateway-connect requests go out before the success UI and
                    // the delayed finish.
                    reconnectBleDeviceAfterUpdate();
                    otaSuccess(-1, mDevId, null);
                }
                break;
            case MSG_OTA_FINISH:
                mView.finishActivity();
                break;
            case MSG_FIRMWARE_UPGRADE_CONN_TIMEOUT:
                showFailDialog(mContext.getString(R.string.ty_ota_ble_device_connect_timeout_tip));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The right-hand text shows how many entries remain after this one. For example, with two
     * upgrades pending, the first run shows a count of 1 and the second hides the text. The bar
     * restarts at 0 for each entry.
     */
    private void updatingCurrentUI(BLEUpgradeBean bean) {
        L.d(TAG, "updatingCurrentUI");

        mView.showProgressBar();
        mView.hideOperationButton();
        mView.setSubTitle(mContext.getString(R.string.ota_upgrading_to) + ": V" + bean.getVersion());
        mView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));

        if (beanList != null && beanList.size() > 0) {
            String message = String.format(mContext.getString(R.string.ota_need_upgrade_count), this.beanList.size());
            mView.setProgressBarRightText(true, message);
        } else {
            mView.setProgressBarRightText(false, "");
        }

        mView.setDescription(bean.getUpgradingDesc());
        mView.setBottomText(getUpdateTips(bean));
        mView.setCurrentProgress(0);
    }

    /**
     * Produces "typeDesc:\ndesc\n" for a single entry; version is left out because the subtitle
     * already shows it.
     */
    private String getUpdateTips(BLEUpgradeBean bean) {
        StringBuilder tip = new StringBuilder();
        tip.append(bean.getTypeDesc()).append(":")
                .append("\n").append(bean.getDesc()).append("\n");
        return tip.toString();
    }

    /**
     * Precondition: beanList is non-empty, which checkVersionSuccess guarantees. Bottom tips are
     * built before remove(0), so they list every pending entry. The passed list is then modified
     * and kept as the queue. The version is put in the subtitle only for a single upgrade.
     */
    private void newVersionUpdate(List<BLEUpgradeBean> beanList) {
        L.d(TAG, "newVersionUpdate");
        mView.hideProgressBar();
        mView.showUpdatingUI();
        mView.showOperationButton();
        mView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.ty_ota_ble_content));

        if (beanList.size() == 1) {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version) + ": V" + beanList.get(0).getVersion());
        } else {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version));
        }

        mView.setBottomText(getUpdateTips(beanList));
        currentBean = beanList.remove(0);
        this.beanList = beanList;
    }

    /**
     * 升级完成后重新扫描连接设备，并请求网关连接该设备
     */
    private void reconnectBleDeviceAfterUpdate() {
        List<String> idlist = new ArrayList<>();
        idlist.add(mDevId);
        String ids = JSON.toJSONString(idlist);
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(ids);
        callBleGatewayConnect();
    }

    /**
     * Delayed by 1000 ms on mHandler, so onDestroy's removeCallbacksAndMessages cancels it if the
     * screen closes first.
     */
    private void reconnectBleDeviceLocal() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> idlist = new ArrayList<>();
                idlist.add(mDevId);
                String ids = JSON.toJSONString(idlist);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(ids);
            }
        }, 1000);
    }

    /**
     * Puts the screen into an error state with no operation button, so the only way forward is a
     * dialog or a new check.
     */
    private void checkErrorUpdateUI() {
        mView.hideProgressBar();
        mView.hideOperationButton();
        mView.setSubTitle("");
        mView.setOperationButtonText("");
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setBottomText(mContext.getString(R.string.ty_no_net_info));
    }

    private void showDownloadFailDialog() {
        // The confirm and dismiss handlers can both fire and both call check(). The isChecking
        // flag makes the second call return at once while the first query is still pending.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getString(R.string.bluetooth_firmware_downloadfailure), mContext.getResources().getString(R.string.ty_confirm), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                check();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * Shared by OTA failure and connection timeout. As with the download-failure dialog, confirm
     * and dismiss both lead to a fresh check().
     */
    public void showFailDialog(String message) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, message, mContext.getResources().getString(R.string.cancel_tip), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                check();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * 检查升级
     */
    private AtomicBoolean isChecking = new AtomicBoolean(false);

    /**
     * Both synchronized and the atomic getAndSet make a call return silently while a check is
     * pending. The flag stays set until a 1001 or 1002 message arrives. A missing device bean is
     * reported as 1002, giving the no-network toast and error UI.
     */
    public synchronized void check() {
        if (isChecking.getAndSet(true)) {
            return;
        }
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            iFirmwareUpgradeBLEModel.bleFirmwareUpgradeCheck(mDevId);
        } else {
            //设备已被删除
            mHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * download完 开始ota升级
     */
    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        L.d(TAG, "downloadOverRequestFirmwareUpgrade() called with: msg = [" + msg + "]");

        // The model packs two values into one string separated by '#'. For example "a#b" splits
        // into "a" and "b", which become the third and fourth arguments of startBleOta. Any other
        // part count, or no current entry, is treated as a download failure (1003).
        String filePath = (String) ((Result) msg.obj).getObj();

        String[] strings = filePath.split("#");
        if (strings.length != 2 || currentBean == null) {
            mHandler.sendEmptyMessage(1003);
            return;
        }

        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (bean == null) {
            mHandler.sendEmptyMessage(1003);
            return;
        }

        // The device uuid is the address handed to startBleOta.
        String macc = bean.getUuid();
        int upgradeType = 0;

        // Type-9 entries are flashed with upgrade type 1, and every other type with 0.
        if (currentBean.getType() == 9) {
            upgradeType = 1;
        }

        TuyaHomeSdk.getBleManager().startBleOta(macc, upgradeType, strings[0], strings[1], mListener);
    }

    /**
     * 解析升级信息列表
     *
     * @param msg
     */
    private void checkVersionSuccess(Message msg) {
        // A null payload is treated as an empty list, which leads to the latest-version screen
        // with empty tips.
        ArrayList<BLEUpgradeBean> beanArrayList = (ArrayList<BLEUpgradeBean>) ((Result) msg.obj).getObj();

        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
        }

        List<BLEUpgradeBean> upgradeBeans = new ArrayList<>();

        // Each loop looks only at the first entry of its type and breaks even if that entry's
        // status is neither 1 nor 2. For example, [type 1 status 1, type 9 status 0] gives [type
        // 1]. The result holds at most two entries, with type 9 first.
        for (BLEUpgradeBean bean : beanArrayList) {
            if (bean.getType() != 9) {
                continue;
            }

            if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                upgradeBeans.add(bean);
            }
            break;
        }


        for (BLEUpgradeBean bean : beanArrayList) {
            if (bean.getType() != 1) {
                continue;
            }
            if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                upgradeBeans.add(bean);
            }
            break;
        }

        if (upgradeBeans.size() == 0) {
            // Latest-version tips are built from the full unfiltered list, so they include types
            // the filter ignored.
            mView.showLatestVersionUI(getLatestVersionTips(beanArrayList));
        } else {
            newVersionUpdate(upgradeBeans);
        }
    }

    /**
     * More than one entry gives one "typeDesc: Vcurrent" line each. Exactly one gives just
     * "Vcurrent\n", and an empty list gives "".
     */
    private String getLatestVersionTips(List<BLEUpgradeBean> data) {
        int deviceConfig = data.size();
        StringBuilder currentVersionTxt = new StringBuilder();

        if (deviceConfig > 1) {
            for (UpgradeInfoBean item : data) {
                currentVersionTxt.append(item.getTypeDesc())
                        .append(":")
                        .append(" ").append("V")
                        .append(item.getCurrentVersion())
                        .append("\n");
            }
        } else if (deviceConfig == 1) {
            currentVersionTxt.append("V")
                    .append(data.get(0).getCurrentVersion())
                    .append("\n");
        }

        return currentVersionTxt.toString();
    }

    public boolean isForceUpdate() {
        // Only status 2 of the current entry counts here, although the filter treats both 1 and 2
        // as upgradable.
        boolean isUpdateForce = this.currentBean != null && this.currentBean.getUpgradeStatus() == 2;
        return isUpdateForce;
    }

    private String getUpdateTips(List<BLEUpgradeBean> data) {
        StringBuilder tip = new StringBuilder();
        // Versions are added per line only when several entries are listed, since a single version
        // already appears in the subtitle. The status filter skips nothing when called from
        // newVersionUpdate, because that list was already filtered.
        boolean showVersion = data.size() > 1;

        for (BLEUpgradeBean bean : data) {
            if (bean.getUpgradeStatus() != 1 && bean.getUpgradeStatus() != 2) {
                continue;
            }
            tip.append(bean.getTypeDesc()).append(":");
            if (showVersion) {
                tip.append(" V").append(bean.getVersion());
            }
            tip.append("\n").append(bean.getDesc()).append("\n");
        }
        return tip.toString();
    }

    /**
     * 设备本地不在线时，请求在线的 Wi-Fi 网关连接该子设备
     */
    private void callBleGatewayConnect() {
        // The connect task is sent only if every check passes: a device bean exists and is not
        // locally online, it has a node id, and its parent exists, has a product with Wi-Fi, and
        // is online. Each failed check returns quietly.
        DeviceBean bleBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        if (bleBean == null) {
            return;
        }

        boolean isLAN = TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId);

        if (isLAN) {
            return;
        }

        if (TextUtils.isEmpty(bleBean.getNodeId())) return;
        DeviceBean meshDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bleBean.getParentId());
        if (meshDeviceBean == null) {
            return;
        }

        if (null != meshDeviceBean.getProductBean()) {
            boolean isConnect = meshDeviceBean.getProductBean().hasWifi();
            if (!isConnect) {
                return;
            }

            if (!meshDeviceBean.getIsOnline()) {
                return;
            }
        } else {
            return;
        }

        List<String> subInfoList = new ArrayList<>();
        subInfoList.add(bleBean.getNodeId());

        Map<String, Object> map = new HashMap<>();
        map.put("key_nodeId_list", JSON.toJSONString(subInfoList));
        BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
        // The task's result is ignored: both callbacks are empty.
        if (bleGatewayService != null)
            bleGatewayService.sendGatewayConnectTask(meshDeviceBean.getDevId(), map, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                }

                @Override
                public void onSuccess() {

                }
            });
    }
}
