/*
 * Drives a device firmware-upgrade screen: it checks Wi-Fi signal strength before an upgrade,
 * routes upgrade status codes to abstract hooks, and runs the auto-upgrade switch. The pre-check
 * chain is checkRssi, then checkNeedQueryWifiSignal, then queryWifiSignal, then confirm(). A
 * one-shot CountDownLatch is shared between the signal callback and a 2-second Handler timeout, so
 * whichever comes first decides and the other is ignored. Results reach the user only through the
 * IOtaUpdateView, which both the network callbacks and handleMessage drive.
 */
package com.tuya.smart.panel.newota.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.utils.ActivityStackUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;

public abstract class OTAPresenter extends BasePresenter implements IOTAView.IOTAControlModel {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Values 0 to 5 match the type codes that onStatusChanged dispatches; 100, 18 and 19 are
     * Handler message ids read in handleMessage; 11 is not referenced in this class.
     */
    public static final int OTA_START = 0;
    public static final int OTA_PROGRESS = 1;
    public static final int OTA_FAILED = 2;
    public static final int OTA_SUCCESS = 3;
    public static final int OTA_WAKING = 5;
    public static final int OTA_TIME_OUT = 11;
    public static final int OTA_QUERY_RSSI = 100;
    public static final int OTA_CANCEL_FAILED = 18;
    public static final int OTA_CANCEL_SUCCESS = 19;
    protected IOtaUpdateView iView;
    protected Context mContext;
    protected String mDevId;
    protected ITuyaDevice iTuyaDevice;
    protected OTABaseModel mModel;
    /**
     * Used only as a flag, never awaited here: a count of 1 means a signal reply is still pending,
     * and 0 means the signal callback or the timeout has already acted.
     */
    protected CountDownLatch countDownLatch;

    /**
     * getModel is called while this constructor runs, so a subclass implementation executes before
     * that subclass's own field initializers.
     */
    public OTAPresenter(Context context, String devId, IOtaUpdateView iotaView) {
        mContext = context;
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevId = devId;
        iView = iotaView;
        mModel = getModel(mContext, devId, iView);
    }

    /**
     * This form leaves the device id, device, view and model null, so methods that touch iView or
     * mModel need the other constructor.
     */
    public OTAPresenter(Context context) {
        mContext = context;
    }

    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView iotaView);

    /**
     * A null bean means no support info, so the upgrade goes ahead without measuring signal.
     */
    public void checkNeedQueryWifiSignal(RssiSupportBean rssiSupportBean) {
        if (rssiSupportBean == null) {
            confirm();
            return;
        }
        if (rssiSupportBean.isSupported() && moduleCheckSupport()) {
            iView.showLoadingView();
            queryWifiSignal(rssiSupportBean.getValue());
        } else {
            confirm();
        }
    }

    /**
     * Second gate on the signal query; returning false sends checkNeedQueryWifiSignal straight to
     * confirm().
     */
    public boolean moduleCheckSupport() {
        return true;
    }

    /*
     * type: 0(ota start), 1(ota progress), 2(ota failed), 3(ota success), 5(waiting for wake-up); others are ignored
     */
    @Override
    public void onStatusChanged(int type, int code, String downloadUrl, Object data) {
        switch (type) {
            case 0:
                otaStart(code, downloadUrl, data);
                break;
            case 1:
                otaProgress(code, downloadUrl, data);
                break;
            case 2:
                otaFailed(code, downloadUrl, data);
                break;
            case 3:
                otaSuccess(code, downloadUrl, data);
                break;
            case 5:
                otaWaitWaking(code, downloadUrl, data);
                break;
            default:
                break;
        }
    }

    public abstract void otaStart(int code, String downloadUrl, Object data);

    public abstract void otaProgress(int code, String downloadUrl, Object data);

    public abstract void otaFailed(int code, String downloadUrl, Object data);

    public abstract void otaSuccess(int code, String downloadUrl, Object data);

    public abstract void otaWaitWaking(int code, String downloadUrl, Object data);

    /**
     * defaultValue is the weakest acceptable signal reading; replies at or below it trigger a
     * warning dialog.
     */
    public void queryWifiSignal(final int defaultValue) {

        L.d(TAG, "defaultValue:" + defaultValue);
        if (iTuyaDevice == null)
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        countDownLatch = new CountDownLatch(1);
        // if no signal arrives in time, OTA_QUERY_RSSI continues the upgrade
        mHandler.sendEmptyMessageDelayed(OTA_QUERY_RSSI, 2 * 1000);
        iTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String s) {
                L.d(TAG, "signal received:");
                // A count of 0 means the timeout already continued the upgrade, so a late reply is
                // dropped; a null latch (after onDestroy) skips both branches.
                if (countDownLatch != null && countDownLatch.getCount() < 1) {
                    return;
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                    L.d(TAG, "signal:" + s);

                    // A non-numeric reply makes parseInt throw NumberFormatException.
                    int sign = Integer.parseInt(s);
                    // With defaultValue -70, a reading of -60 continues, while -70 or -80 shows
                    // the weak-signal dialog; any positive reading always continues.
                    if (sign > 0 || sign > defaultValue) {
                        iView.hideLoadingView();
                        confirm();
                    } else if (sign <= defaultValue) {
                        iView.showDialog(null, mContext.getString(R.string.ota_wifi_signal_weak_tips), mContext.getString(R.string.ota_I_know), mContext.getString(R.string.ota_still_update), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object object) {
                                // Cancelling does not upgrade; it puts the upgrade button back so
                                // the user can retry.
                                iView.hideLoadingView();
                                iView.showOperationButton();
                                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object object) {
                                iView.hideLoadingView();
                                confirm();
                                return true;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    /**
     * Does nothing in this class; every pre-check path that is not stopped by a dialog ends here.
     */
    public void confirm() {

    }

    public void checkRssi() {
        // Entry point of the pre-check; the model reports whether this device supports a signal
        // query and which threshold to use.
        mModel.queryRssiSupport(mDevId, new ITuyaResultCallback<RssiSupportBean>() {
            @Override
            public void onSuccess(RssiSupportBean result) {
                checkNeedQueryWifiSignal(result);
            }

            @Override
            public void onError(String s, String s1) {
                // On failure the screen resets to its idle upgrade button and shows the server
                // message s1 in a one-button dialog.
                iView.hideLoadingView();
                iView.showOperationButton();
                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                iView.showDialog("", s1, "", mContext.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Binary units with two decimals, rounded half-up: 512 gives "512B", 1536 gives 1.5 and
     * "1.50KB", 1048576 gives "1.00MB". Negative values fall through to the MB branch.
     */
    public String getFileSizeMB(long byteNum) {
        String size = "";
        if (byteNum >= 0 && byteNum < 1024L) {
            size = byteNum + "B";
        } else if (byteNum >= 1024L && byteNum < 1024L * 1024L) {
            double kb = byteNum / 1024d;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            size = df.format(kb) + "KB";
        } else {
            double mb = byteNum / 1024d / 1024d;
            DecimalFormat df = new DecimalFormat("#.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            size = df.format(mb) + "MB";
        }

        return size;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTA_CANCEL_SUCCESS:
                iView.refreshPage();
                break;
            case OTA_CANCEL_FAILED:
                Result result = (Result) msg.obj;
                iView.showDialog("", result.error, "", mContext.getString(R.string.Confirm), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }
                });
                break;
            case OTA_QUERY_RSSI:
                L.d(TAG, "OTA_QUERY_RSSI");
                // A positive count means no reply arrived in time; counting down here makes the
                // signal callback ignore any later reply.
                if (countDownLatch != null && countDownLatch.getCount() > 0) {
                    L.d(TAG, "not received signal");
                    countDownLatch.countDown();
                    iView.hideLoadingView();
                    confirm();
                }
                break;
        }
        // Every message, handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the latch turns both a late signal reply and a pending timeout into no-ops.
        countDownLatch = null;
    }

    public void checkForAutoUpgradeSwitchState() {
        // Only OTANormalModel supports the switch; other models leave the view untouched.
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).getAutoUpgradeState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // The server value 1 means on; any other value, or an error, shows the switch
                    // as off.
                    iView.showAutoUpgradeStateAfterChange(result.intValue() == 1);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    iView.showAutoUpgradeStateAfterChange(false);
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                }
            });
        }
    }


    public void modifyAutoUpgradeSwitchState(final boolean open) {
        ProgressUtils.showLoadViewInPage(mContext, mContext.getString(R.string.loading));
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).switchAutoUpgradeState(open ? 1 : 0, new IResultCallback() {
                @Override
                public void onSuccess() {
                    ProgressUtils.hideLoadingViewInPage();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On failure the switch is flipped back to its previous state, since the view
                    // already shows the requested one.
                    iView.showAutoUpgradeStateAfterChange(!open);
                    ProgressUtils.hideLoadingViewInPage();
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                }
            });
        }
    }


    public boolean isForeground(Context context, String className) {

        // The result depends only on whether ActivityStackUtil reports any foreground activity;
        // the context and className arguments are not read.
        Activity curActivity = ActivityStackUtil.getForeActivity();
        return curActivity != null;
    }


}
