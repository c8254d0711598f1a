package com.tuya.smart.panel.base.presenter;

import android.app.Activity;

import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * Base of the presenters behind a React Native panel: the panel's host activity, the event
 * manager its events go through, the device / gateway instances and the firmware check. It is on
 * the SDK event bus from creation to onDestroy, so the subclasses' onEvent handlers run.
 */
public abstract class RNPanelPresenter extends BasePresenter {

    protected Activity mContext;
    protected RNPanelEventManager mManager;
    /**
     * Stays null until a subclass sets it.
     */
    protected ITuyaDevice mDevice;
    protected ITuyaGateway mGateWayDevice;
    protected OTAUpgradeManager mUpgradeManager;

    public RNPanelPresenter(Activity activity) {
        super(activity);
        mContext = activity;
        mManager = new RNPanelEventManager();
        TuyaSdk.getEventBus().register(this);
    }

    public RNPanelEventManager getManager() {
        return mManager;
    }

    public String getTitle() {
        // Returns "" when the info is not a WritableMap or has no name.
        Object info = getDevInfo();
        if (info instanceof WritableMap && ((WritableMap) info).hasKey("name")) {
            return ((WritableMap) info).getString("name");
        }
        return "";
    }

    public boolean isShare() {
        Object info = getDevInfo();
        // A missing flag counts as not shared.
        return info instanceof WritableMap && ((WritableMap) info).hasKey("isShare")
                && ((WritableMap) info).getBoolean("isShare");
    }

    public abstract void saveDeviceProperty(String dpCode, String value, IResultCallback callback);

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public abstract WritableMap getDevInfo(DeviceBean bean);

    public abstract Object getDevInfo();

    public abstract int getMenuType();

    public abstract void gotoMoreActivity();

    public abstract void gotoAlarmActivity(String devId);

    public abstract void gotoDpAlarmActivity(String dpId, String dpAlarmName, int alarmBehaviour, int alarmType);

    public void getDpsInfo(List<Integer> dpIds, IResultCallback callback) {
        if (mDevice != null) {
            // With no device instance, the callback is never invoked.
            mDevice.getInitiativeQueryDpsInfoWithDpsArray(dpIds, callback);
        }
    }

    public abstract void getDp(String dpId, IResultCallback callback);

    public abstract void send(String command, IResultCallback callback);

    public abstract void sendByInternet(String command, IResultCallback callback);

    public abstract void sendByIntranet(String command, IResultCallback callback);

    public void onResume() {
    }

    public void onPause() {
    }

    /** Leaves the event bus and drops the panel's event listeners; subclasses release their device instances. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus is left before the listeners are cleared.
        TuyaSdk.getEventBus().unregister(this);
        mManager.onDestroy();
    }
}
