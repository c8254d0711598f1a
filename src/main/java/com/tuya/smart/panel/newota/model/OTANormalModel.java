/*
 * Drives a standard firmware upgrade through the SDK's per-device OTA instance and relays its
 * events to the control model. init looks up the device and picks a Zigbee sub-device instance or
 * a plain one, and initListener registers this object as that instance's IOtaListener. Each event
 * callback posts to the UI thread through the context, which must be an Activity, and calls
 * mModel.onStatusChanged with a status code. Examples are 1 for progress, 2 for failure, 3 for
 * success and 11 for timeout. onDestroy unregisters and clears the instance and the model, so
 * runnables already posted find mModel null and do nothing.
 */
package com.tuya.smart.panel.newota.model;

import android.app.Activity;
import android.content.Context;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.business.OTABusiness;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

public class OTANormalModel extends OTABaseModel implements IOtaListener {

    private static final String TAG = "OTANormalModel";
    /**
     * Null when the device id is not in the SDK's cache; iTuyaOta then stays null and every method
     * guarded by it does nothing.
     */
    DeviceBean deviceBean;
    ITuyaOta iTuyaOta;

    public OTANormalModel(Context context, SafeHandler mHandler, String devId, IOTAView.IOTAControlModel model) {
        super(context, mHandler, devId,model);
        init();
    }

    public OTANormalModel(Context context, SafeHandler mHandler, String devId) {
        super(context, mHandler, devId);
        init();
    }

    public OTANormalModel(Context context, String devId) {
        super(context, devId);
        init();
    }

    /**
     * Online here means cloud-online only; a missing device bean counts as offline.
     */
    private boolean checkDevNetwok() {
        if (deviceBean == null || !deviceBean.isCloudOnline()) {
            return false;
        }
        return true;
    }

    /**
     * True for a Bluetooth device whose product also has Wi-Fi; this selects the dual-mode wording
     * for the offline error.
     */
    private boolean isWifiBleDevice() {
        if (deviceBean != null && deviceBean.isBluetooth() && deviceBean.getProductBean()!= null && deviceBean.getProductBean().hasWifi()) {
            return true;
        }
        return false;
    }

    /**
     * Results go through resultError with code 18 and resultSuccess with code 19, not through
     * mModel; nothing happens when there is no OTA instance.
     */
    public void cancelFirmwareUpgrade(final int type){
        if (iTuyaOta != null) {
            iTuyaOta.cancelUpgradeFirmware(type, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(18,code,error);
                }

                @Override
                public void onSuccess() {
                    resultSuccess(19,null);
                }
            });
        }
    }

    /**
     * When init found no device, this does nothing and updateInfoParse is never called.
     */
    @Override
    public void checkOTAInfo(final IUpdateInfoParse updateInfoParse) {
        if (iTuyaOta != null) {
            iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    if (updateInfoParse != null) {
                        updateInfoParse.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(List<UpgradeInfoBean> list) {
                    if (updateInfoParse != null) {
                        updateInfoParse.onReceivedInfo(list);
                    }
                }
            });
        }
    }

    /**
     * Passes the SDK's auto-upgrade switch value straight through; callback may be null.
     */
    public void getAutoUpgradeState(final ITuyaDataCallback<Integer> callback){
        if (iTuyaOta != null){
            iTuyaOta.getAutoUpgradeSwitchState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (callback != null){
                        callback.onSuccess(integer);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null){
                        callback.onError(errorCode,errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Runs from the base constructor and again from this class's constructors; deviceBean and
     * iTuyaOta have no field initializers, so the values set here are kept. Zigbee sub-devices are
     * addressed by mesh id, device id and node id, and all other devices by device id alone.
     */
    @Override
    public void init() {
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            L.d(TAG, "devicebean == null");
            return;
        }
        if (deviceBean.isZigBeeSubDev()) {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getMeshId(), mDevId, deviceBean.getNodeId());
        } else {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        }
        otaBusiness = new OTABusiness();
    }

    /**
     * No OTA event reaches mModel until this is called, because the constructors do not register
     * the listener.
     */
    @Override
    public void initListener() {
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(this);
        }
    }

    /**
     * The listener is cleared before the instance is destroyed, so this object gets no further
     * events from it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(null);
            iTuyaOta.onDestroy();
        }
        mModel = null;
        iTuyaOta = null;
    }
    /**
     * Only the type reaches mModel, as status 2 with a null result; the SDK's code and error text
     * go no further than this method.
     */
    @Override
    public void onFailure(final int type, String code, String error) {
        L.d(TAG, "ota failed type:" + type);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(2,type, mDevId, null);
                }
            }
        });
    }

    /**
     * Same as onFailure, except the message bean's title and text are wrapped into a Result for
     * mModel.
     */
    @Override
    public void onFailureWithText(final int type, String code, final OTAErrorMessageBean messageBean) {
        L.d(TAG, "ota failed type:" + type);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    Result result = new Result(messageBean.getTitle(), messageBean.getText());
                    mModel.onStatusChanged(2,type,mDevId,result);
                }
            }
        });
    }

    /**
     * Status 1 carries the progress value as the last argument, where the other statuses pass a
     * Result or null.
     */
    @Override
    public void onProgress(final int type, final int progress) {
        L.d(TAG, "ota onsuccess progress:" + progress);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(1,type,mDevId,progress);
                }
            }
        });
    }

    /**
     * Only status 5 is forwarded; any other value is logged and dropped. mModel is checked again
     * inside the runnable because onDestroy may clear it before the runnable runs.
     */
    @Override
    public void onStatusChanged(final int status, final int otaType) {
        L.d(TAG, "receive ota status: " + status + ", otaType: " + otaType);
        if (status == 5 && mModel != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mModel != null) {
                        mModel.onStatusChanged(5,otaType,mDevId,null);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(final int type) {
        L.d(TAG, "ota onsuccess type:" + type);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(3,type,mDevId,null);
                }
            }
        });
    }

    @Override
    public void onTimeout(final int type) {
        L.d(TAG, "ota ontimeout");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(11,type,mDevId,null);
                }
            }
        });
    }

    /**
     * Same adapter as queryRssiSupport in the base class; resultCallback must not be null.
     */
    public void queryOTAProgress(String devId, int otaType, final ITuyaResultCallback<OTAProgressBean> resultCallback){
        otaBusiness.queryOtaProgress(devId,otaType, new Business.ResultListener<OTAProgressBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, OTAProgressBean otaProgressBean, String apiName) {
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, OTAProgressBean otaProgressBean, String apiName) {
                resultCallback.onSuccess(otaProgressBean);
            }
        });
    }

    /**
     * Lets the control model be set after construction, which is how the constructors that take no
     * model get one.
     */
    public void setListener(IOTAView.IOTAControlModel model){
        mModel = model;
    }

    /**
     * When the device is cloud-online, starts the SDK upgrade and reports status 0 at once;
     * progress and results then arrive through the listener callbacks. Otherwise reports status 10
     * with a localized message: the dual-mode text for Bluetooth devices with Wi-Fi, and the
     * general network error for any other device.
     */
    @Override
    public void startOTA() {
        if (checkDevNetwok()) {
            iTuyaOta.startOta();
            if (mModel != null) {
                mModel.onStatusChanged(0,-1,mDevId,null);
            }
        } else {
            if (mModel != null) {
                if (isWifiBleDevice()) {
                    mModel.onStatusChanged(10,-1,mDevId,new Result(null,mContext.getString(R.string
                            .dualmode_equipment_network_error)));
                } else {
                    mModel.onStatusChanged(10,-1,mDevId,new Result(null,mContext.getString(R.string
                            .equipment_network_error)));
                }
            }
        }
    }

    /**
     * Passes switchState to the SDK unchanged; callback may be null.
     */
    public void switchAutoUpgradeState(int switchState, final IResultCallback callback){
        if (iTuyaOta != null){
            iTuyaOta.changeAutoUpgradeSwitchState(switchState, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null){
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null){
                        callback.onSuccess();
                    }
                }
            });
        }
    }

}
