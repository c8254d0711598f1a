/*
 * Connects a React Native device panel to one device id. It builds a device handle and a gateway
 * handle and registers itself and a sub-device listener. It then forwards status, data-point and
 * sub-device changes to mManager for the panel. Panel commands go the other way, through send,
 * sendByInternet and sendByIntranet, to the device handle, and properties are read and saved
 * through RNPanelBusiness. getDevInfo flattens a DeviceBean into a WritableMap snapshot. A relink
 * event rebuilds the handles, and onDestroy releases them together with the OTA upgrade manager.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.business.RNPanelBusiness;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.model.DevRelinkEvent;
import com.syteno.stencil.event.model.ScanCallbackEvent;
import com.syteno.stencil.manager.device.TasteDeviceManager;

import java.util.List;
import java.util.Map;

/**
 * Taste devices get no IDevListener registration, so none of its callbacks reach this class for
 * them, but the gateway sub-device listener is still registered.
 */
public class RNDevicePanelPresenter extends RNPanelPresenter implements IDevListener {

    private static final String TAG = "RNDevicePanelPresenter";

    private final String mDevId;
    private boolean mShare;
    private boolean mIsTasteDevice = false;// 是否是虚拟设备
    /**
     * Handler codes handled in handleMessage; MSG_TASTE_MENU_CLICK is queued when the more menu is
     * opened for a taste device.
     */
    private static final int MSG_TASTE_MENU_CLICK = 1010;
    private static final int MSG_TASTE = 1011;
    /**
     * Set by a SelfRemove event so a later onRemoved shows no removal dialog; nothing in this
     * class resets it.
     */
    private boolean isSelfRemove;

    /**
     * Order matters here: updateTuyaDevice creates mDevice and reads mShare, and initUpgrade's
     * deferred task then uses both.
     */
    public RNDevicePanelPresenter(Activity activity, String devId) {
        // Delegates with the taste flag false, so the device listener is registered.
        this(activity, devId, false);
    }

    public RNDevicePanelPresenter(Activity activity, String devId, boolean isTasteDevice) {
        super(activity);
        mDevId = devId;
        // The taste flag is set before updateTuyaDevice, which reads it to skip the listener.
        mIsTasteDevice = isTasteDevice;
        updateTuyaDevice();
        initUpgrade();
    }

    /**
     * 判断是否是蓝牙设备
     */
    private boolean isBLEDevice() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Compares the cached ability value with 5; a device missing from the cache counts as not
        // BLE.
        return deviceBean != null && deviceBean.getAbility() == 5;
    }

    /**
     * 判断是否为zigbee子设备
     */
    private boolean isZigbeeSub() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isZigBeeSubDev();
    }

    private void initUpgrade() {
        mUpgradeManager = new OTAUpgradeManager();
        // Activity.runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise; isBLEDevice is evaluated only when the task runs.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //需要告知是否为ble设备
                mUpgradeManager.upgrade(mContext, mDevId, isBLEDevice(), mShare);
            }
        });
    }


    private void updateTuyaDevice() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // The old handle and gateway listener are released before new ones are made, so a rebuild
        // after relink does not leave the earlier registrations delivering duplicate callbacks.
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        if (mGateWayDevice != null) {
            mGateWayDevice.unRegisterSubDevListener();
        }
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        // When the device is not cached, mShare keeps its previous value, false on first build.
        if (deviceBean != null) {
            mShare = deviceBean.getIsShare();
        }
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initGateWay();
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    /**
     * Reads the local-online flag for the reported id from the cache and pushes it to the panel;
     * an unknown id sends nothing.
     */
    private void checkLocalOnline(String gwId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(gwId);
        if (null != deviceBean) {
            mManager.notifyDevLocalOnline(deviceBean.getIsLocalOnline());
        }
    }

    /**
     * 初始化网关相关回调
     */
    private void initGateWay() {
        // Built for the same id as the device; its listener reports sub-device events keyed by
        // each sub-device's own device id.
        mGateWayDevice = TuyaHomeSdk.newGatewayInstance(mDevId);
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevInfoUpdate(String devId) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.publishSubInfoUpdate(devId, getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevDpUpdate(String nodeId, String dpStr) {
                // The callback gives a node id, so the sub-device bean is resolved through this
                // gateway to get its device id; unknown nodes are dropped.
                DeviceBean subDeviceBeanByNodeId = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                if (null != subDeviceBeanByNodeId) {
                    String devId = subDeviceBeanByNodeId.getDevId();
                    // Data from a sub-device of a 433 Wi-Fi gateway is published through a
                    // separate path from other sub-devices.
                    if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).is433Wifi()) {
                        mManager.publishWifiSubDevDpDataChange(devId, dpStr);
                    } else {
                        mManager.publishSubDevDps(devId, dpStr);
                    }
                }
            }

            @Override
            public void onSubDevStatusChanged(List<String> devList, List<String> errorDevList) {
                // Both lists hold node ids; every one that resolves, the error list included,
                // publishes a fresh info snapshot so the panel rereads status from the bean.
                for (String devId : devList) {
                    DeviceBean subDeviceBeanByNodeId = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, devId);
                    if (null != subDeviceBeanByNodeId) {
                        mManager.publishSubInfoUpdate(subDeviceBeanByNodeId.getDevId(), getDevInfo(subDeviceBeanByNodeId));
                    }
                }
                for (String devId : errorDevList) {
                    DeviceBean subDeviceBeanByNodeId = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, devId);
                    if (null != subDeviceBeanByNodeId) {
                        mManager.publishSubInfoUpdate(subDeviceBeanByNodeId.getDevId(), getDevInfo(subDeviceBeanByNodeId));
                    }
                }
            }

            @Override
            public void onSubDevAdded(String devId) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.publishSubDevAddOrRemove(devId, "add", getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevRemoved(String devId) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

                // If the bean is no longer cached, getDevInfo yields null and the event carries no
                // info map.
                mManager.publishSubDevAddOrRemove(devId, "rm", getDevInfo(deviceBean));

            }
        };
        mGateWayDevice.registerSubDevListener(subDevListener);
    }

    /**
     * 设备是否存在
     */
    private boolean isDevExist() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return deviceBean != null;
    }

    @Override
    public void saveDeviceProperty(String dpCode, String value, final IResultCallback callback) {
        // A device missing from the cache fails at once with code 11002 without calling the
        // server.
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
        } else {
            // The Boolean result is ignored; success only signals completion, and failures pass
            // the server's code and message through.
            new RNPanelBusiness().saveDeviceProperty(0, mDevId, dpCode, value, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
        } else {
            // The property map from the server is handed to the callback as received.
            new RNPanelBusiness().getDeviceProperty(0, mDevId, new Business.ResultListener<Map>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Map result, String errorMsg) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Map result, String data) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    @Override
    public WritableMap getDevInfo(DeviceBean bean) {
        // A null bean gives a null snapshot, which callers pass on to the panel.
        if (bean == null) {
            return null;
        }
        // homeId and roomId are longs, but WritableMap has no long setter, so both are written as
        // doubles below.
        long homeId = PanelUtil.getHomeId(mContext);
        long groupId = PanelUtil.getRoomId(bean.getDevId());
        WritableMap writableMap = Arguments.createMap();
        writableMap.putArray("schema", TYRCTCommonUtil.schemaParseToWritableArray(bean.getSchemaMap()));
        writableMap.putBoolean("isOnline", bean.getIsOnline());
        writableMap.putMap("dps", TYRCTCommonUtil.parseToWritableMap(bean.getDps()));
        // The attribute goes through its string form to a double, e.g. 12 becomes 12.0.
        double attribute = Double.parseDouble(String.valueOf(bean.getAttribute()));
        writableMap.putDouble("attribute", attribute);
        if (null != bean.getProductBean()) {

            writableMap.putInt("capability", bean.getProductBean().getCapability());
        }
        writableMap.putInt("ability", bean.getAbility());
        writableMap.putString("icon", bean.getIconUrl());
        writableMap.putString("devId", bean.getDevId());
        writableMap.putString("gwId", bean.getDevId());
        writableMap.putString("name", bean.getName());
        writableMap.putString("ui", bean.getUi());
        writableMap.putString("verSw", bean.getVerSw());
        writableMap.putBoolean("isShare", bean.getIsShare());
        writableMap.putMap("uiConfig", TYRCTCommonUtil.parseToWritableMap(bean.getUiConfig()));
        // isVDevice comes from this presenter's taste flag, not from the bean, so sub-device
        // snapshots carry the same value.
        writableMap.putBoolean("isVDevice", mIsTasteDevice);
        // uiId is the ui string up to its first underscore, e.g. "abc_1.0" gives "abc"; a ui
        // without an underscore is used whole.
        writableMap.putString("uiId", bean.getUi().split("_")[0]);
        writableMap.putString("bv", bean.getBv());
        writableMap.putString("uiPhase", bean.getUiPhase());
        writableMap.putString("productId", bean.getProductId());
        writableMap.putMap("panelConfig", TYRCTCommonUtil.panelConfigToWritableMap(bean.getPanelConfig()));
        writableMap.putBoolean("isLocalOnline", bean.getIsLocalOnline());
        writableMap.putString("pcc", "");
        //针对子设备,需要把 nodeId 兼容一下
        String nodeId = "";
        // A null or empty node id is written as an empty string, so the key always holds a string.
        if (!TextUtils.isEmpty(bean.getNodeId())) {
            nodeId = bean.getNodeId();
        }
        writableMap.putString("nodeId", nodeId);

        /*家庭和房间 */
        writableMap.putDouble("homeId", homeId);
        writableMap.putDouble("roomId", groupId);
        writableMap.putString("parentId", bean.getMeshId());

        writableMap.putString("uuid", bean.getUuid());
        writableMap.putDouble("activeTime", bean.getTime());
        writableMap.putDouble("devAttribute", bean.getDevAttribute());
        // dpName is added only for a non-empty map, so otherwise the key is absent.
        if (null != bean.getDpName() && bean.getDpName().size() > 0) {
            WritableMap writableMap1 = TypesUtil.mapToNativeMap(bean.getDpName());
            writableMap.putMap("dpName", writableMap1);
        }
        return writableMap;
    }

    @Override
    public int getMenuType() {
        // Shared devices get type 4 before any other check; otherwise group-capable devices get 2
        // and the rest 1.
        if (isShare()) {
            return 4;
        }
        return isSupportGroup() ? 2 : 1;
    }

    @Override
    public void gotoMoreActivity() {
        // isTasteDeviceMoreClick also queues the taste-device toast as a side effect, before the
        // menu type is computed.
        PanelUtil.gotoMoreActivity(mContext, isTasteDeviceMoreClick(), getMenuType(), mDevId, getTitle(), -1L);
    }

    /**
     * 是否是模拟设备
     */
    private boolean isTasteDeviceMoreClick() {
        if (mIsTasteDevice) {
            // The toast is posted through the handler, and handleMessage shows it.
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
        }
        return mIsTasteDevice;
    }

    /**
     * 是否支持群组
     */
    private boolean isSupportGroup() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isSupportGroup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUpgradeManager != null) {
            mUpgradeManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDevice is set in the constructor; the gateway listener and upgrade manager are released
        // after it, and any pending toast is cancelled.
        mDevice.onDestroy();
        if (mGateWayDevice != null) {
            mGateWayDevice.unRegisterSubDevListener();
        }
        if (mUpgradeManager != null) {
            mUpgradeManager.onDestroy();
        }
        ToastUtil.cancel();
    }

    @Override
    public void gotoAlarmActivity(String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId); // gwId
        bundle.putString("extra_devid", mDevId);
        // The devId argument travels as the data point extra, while the gateway and device extras
        // both carry this presenter's id.
        bundle.putString("extra_dp", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", bundle));
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String dpAlarmName, int alarmBehaviour, int alarmType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId); // gwId
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpId);
        bundle.putString("extra_task_name", dpAlarmName);
        // alarmBehaviour and alarmType are passed under the repeat-mode and title-colour keys of
        // the newAlarm route.
        bundle.putInt("extra_repeat_mode", alarmBehaviour);
        bundle.putInt("extra_title_background_color", alarmType);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public void getDpsInfo(List<Integer> arr, IResultCallback callback) {
        // Forwards the list of data point ids to the current device handle unchanged.
        mDevice.getInitiativeQueryDpsInfoWithDpsArray(arr, callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        mDevice.getDp(dpId, callback);
    }

    @Override
    public WritableMap getDevInfo() {
        if (mIsTasteDevice) {
            // Taste devices are looked up in TasteDeviceManager instead of the SDK data cache used
            // for real devices.
            DeviceBean deviceBean = TasteDeviceManager.getInstance().getDeviceBean(mDevId);
            return getDevInfo(deviceBean);
        } else {
            return getDevInfo(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId));
        }
    }

    /**
     * Replaced by updateTuyaDevice on each rebuild; commands and queries here go through whichever
     * instance is current.
     */
    private ITuyaDevice mDevice;
    /**
     * Visible to subclasses; created in initUpgrade, then paused and destroyed with the panel.
     */
    protected OTAUpgradeManager mUpgradeManager;
    private ITuyaGateway mGateWayDevice;

    @Override
    public void onDpUpdate(String gwId, String dpStr) {
        L.i("<==>", "Report dps：" + dpStr);
        // A report under this device's id is its own data; any other id is treated as a sub-device
        // and published under that id.
        if (TextUtils.equals(gwId, mDevId)) {
            mManager.publishDps(dpStr);
        } else {
            mManager.publishSubDevDps(gwId, dpStr);
        }
    }

    @Override
    public void onRemoved(String gwId) {
        L.d(TAG, "onRemoved" + gwId);
        //当前设备被删除
        if (!isSelfRemove && !mContext.isFinishing() && ActivityStackUtil.getForeActivity() != null) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }
    }

    @Override
    public void onStatusChanged(String gwId, boolean online) {
        // Online state is sent first, then the local-online flag is reread for the same id.
        mManager.notifyDevOnline(online);
        checkLocalOnline(gwId);
    }

    @Override
    public void onNetworkStatusChanged(String gwId, boolean status) {
        mManager.networkChanged(status);
        checkLocalOnline(gwId);
    }

    @Override
    public void onDevInfoUpdate(String gwId) {
        // Sends a bare change notice with no snapshot attached.
        mManager.deviceChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_TASTE shows a short toast built from msg.arg1; after either case the base class
        // handler still runs and its result is returned.
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.showToast(mContext, R.string.taste_device_support);
                break;
            case MSG_TASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void send(String cmd, IResultCallback callback) {
        // Uses the handle's default publish mode; sendByInternet and sendByIntranet force the
        // internet or local mode.
        mDevice.publishDps(cmd, callback);
    }


    @Override
    public void sendByInternet(String cmd, IResultCallback callback) {
        mDevice.publishDps(cmd, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void sendByIntranet(String cmd, IResultCallback callback) {
        mDevice.publishDps(cmd, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    public void onEvent(DevRelinkEvent event) {
        // Only a relink of this device counts; it is marked online at once, and non-BLE devices
        // get fresh handles and listeners.
        if (event.getDevId().equals(mDevId)) {
            mManager.notifyDevOnline(true);
            if (!isBLEDevice()) {
                updateTuyaDevice();
            }
        }
    }

    public void onEvent(SelfRemove event) {
        // Suppresses the removal dialog in onRemoved for the rest of this presenter's life.
        isSelfRemove = true;
    }

    public void onEvent(ScanCallbackEvent event) {
        // Scan results are handed to the panel manager unchanged.
        mManager.scanResult(event);
    }

    /**
     * Logs long messages in chunks of at most 3072 characters, e.g. 7000 characters are logged as
     * 3072, 3072 and 856; a null or empty tag or message logs nothing.
     */
    public static void e(String tag, String msg) {
        int maxLogSize = 3072;
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0) {
            return;
        }
        if (msg.length() <= maxLogSize) {
            L.e(tag, msg);
            return;
        }
        // Each pass logs the head and keeps the tail, so the final call gets at most 3072
        // characters.
        while (msg.length() > maxLogSize) {
            String logContent = msg.substring(0, maxLogSize);
            msg = msg.substring(maxLogSize);
            L.e(tag, logContent);
        }
        L.e(tag, msg); // 剩余部分
    }
}
