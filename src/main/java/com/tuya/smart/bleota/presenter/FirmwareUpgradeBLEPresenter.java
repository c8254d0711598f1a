/*
 * Runs BLE firmware upgrade checks for one device. check asks the model, and the model posts its
 * result to mHandler as message 1001 or 1002, which handleMessage dispatches. The autoCheck flag
 * picks the mode. An automatic check stays quiet unless a forced or reminded upgrade exists, and
 * then it shows a dialog. A manual check shows a loading indicator, opens BLEOTAActivity when any
 * upgrade exists, and shows a toast on failure.
 */
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.bleota.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.utils.OTAUpgradeUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.presenter.FirmwareUpgradeBasePresenter;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeBLEPresenter extends FirmwareUpgradeBasePresenter {
    /**
     * These values must equal the codes the model passes to resultSuccess and resultError.
     */
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 1006;
    /**
     * Set by autoCheck or upgradeCheck before each request and read again when the reply arrives,
     * so a reply is handled in the mode of the most recent call.
     */
    private boolean autoCheck = false;

    private IFirmwareUpgradeBLEModel mModel;

    public FirmwareUpgradeBLEPresenter(Context context, String devId) {
        super(context, devId);
        // The model gets this presenter's handler, so its results arrive in handleMessage.
        mModel = new FirmwareUpgradeBLEModel(context, mHandler);
    }


    @Override
    public void autoCheck() {
        autoCheck = true;
        check();
    }

    private void check() {

        // The loading indicator is shown only for manual checks; handleMessage hides it on both
        // success and failure.
        if (!autoCheck) {
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        }

        mModel.bleFirmwareUpgradeCheck(mDevId);
    }

    /**
     * 升级检测成功回调
     */
    private void checkVersionSuccess(Message message) {
        Result result = (Result) message.obj;
        // The model delivers the response list as the Result's object.
        ArrayList<BLEUpgradeBean> upgradeBeans = (ArrayList<BLEUpgradeBean>) result.getObj();

        if (upgradeBeans == null) {
            upgradeBeans = new ArrayList<>();
        }

        if (autoCheck) {
            // A forced upgrade takes precedence over a reminder; if neither applies, nothing is
            // shown.
            if (OTAUpgradeUtils.isForceUpgrade(upgradeBeans)) {
                upgradeDialog(true, upgradeBeans);
            } else if (OTAUpgradeUtils.isRemindUpgrade(upgradeBeans)) {
                upgradeDialog(false, upgradeBeans);
            }
        } else {
            // An empty list leads to no navigation and no message for the manual check.
            if (upgradeBeans.size() > 0) {
                Intent intent = new Intent(mContext, BLEOTAActivity.class);
                intent.putExtra("devId", mDevId);
                if (mContext instanceof Activity) {
                    ((Activity)mContext).startActivityForResult(intent,MSG_CHECK_UPGRADE_FAIL);
                } else {
                    // Without an Activity context, the screen is started without a result request.
                    mContext.startActivity(intent);
                }
            }
        }
    }

    private void upgradeDialog(final boolean forceUpgrade, final List<BLEUpgradeBean> data) {
        // The dialog needs an Activity, so other contexts show nothing.
        if (!(mContext instanceof Activity)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (BLEUpgradeBean bleUpgradeBean : data) {
            // Only beans with upgradeStatus 1 are listed. For example, typeDesc "Module" and desc
            // "Fixes" add "Module:\nFixes\n".
            if (bleUpgradeBean.getUpgradeStatus() == 1) {
                stringBuilder.append(bleUpgradeBean.getTypeDesc());
                stringBuilder.append(":");
                stringBuilder.append("\n");
                stringBuilder.append(bleUpgradeBean.getDesc());
                stringBuilder.append("\n");
            }
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.firmware_has_upgrade_title),
                stringBuilder.toString(), mContext.getString(R.string.upgrade_at_once), mContext.getString(R.string.cancel),
                true, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        // Declining a forced upgrade closes the hosting Activity.
                        if (forceUpgrade) {
                            ((Activity) mContext).finish();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        Intent intent = new Intent(mContext, BLEOTAActivity.class);
                        intent.putExtra("devId", mDevId);
                        if (mContext instanceof Activity) {
                            ((Activity)mContext).startActivityForResult(intent,MSG_CHECK_UPGRADE_FAIL);
                        } else {
                            mContext.startActivity(intent);
                        }
                        return true;
                    }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                if (!autoCheck) {
                    // Automatic checks fail silently; only manual checks show a network toast.
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                }
                break;
        }
        // The base presenter still receives every message after it is handled here.
        return super.handleMessage(msg);
    }

    private void showNoUpdateDialog(String devId) {
        if (mContext instanceof Activity) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.firmware_no_update_title), devId);
        }
    }

    private void reconnectBleDeviceAfterUpdate(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> scanLinkTaskIds = new ArrayList<>();
                scanLinkTaskIds.add(mDevId);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSON.toJSONString(scanLinkTaskIds));
            }
        },100);
    }

    @Override
    public void upgradeCheck() {
        // A manual check clears the flag so that the reply shows the loading and navigation
        // behaviour.
        autoCheck = false;
        check();
    }
}
