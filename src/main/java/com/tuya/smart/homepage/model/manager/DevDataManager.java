/*
 * Supplies the device side of the home page for AbsHomeDataManager: it collects the current home's
 * owned and shared devices, turns them into UI-bean ids and back, and reports title, icon, sort
 * order, room, error code, OTA state and online state for each DeviceBean. The lookups re-read the
 * home bean for the current home id from mAbsFamilyService on every call, so no device list is
 * kept between calls. Parse data comes from mDeviceService when it is set. Status tips for
 * Bluetooth and mesh devices are chosen here, and the offline Bluetooth tip uses the Bluetooth
 * switch and permission state reported by the operation bridge of mDataListener.
 */
package com.tuya.smart.homepage.model.manager;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.model.manager.chain.DeviceSieveFactory;
import com.tuya.smart.homepage.model.manager.chain.IDeviceSieve;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DevDataManager extends AbsHomeDataManager<DeviceBean> {

    private static final String TAG = "DevDataManager";
    private static final int MILLIS_IN_HOUR = 3600 * 1000;
    private static final int HOUR_IN_DAY = 24;
    private static final int MIN_BATTERY = 10;

    /**
     * Returns the part of the category before the first comma, or the whole string when there is
     * no comma; a null or empty category gives "", so callers can test the result with
     * TextUtils.isEmpty.
     */
    private static String getDeviceMainVenderId(String category) {
        L.d("ParseMeshUtils", "getDeviceMainVenderId " + category);
        if (!TextUtils.isEmpty(category)) {
            String[] split = category.split(",");
            return split[0];
        }
        return "";
    }

    /**
     * Builds the status tip for a mesh device in two stages: first local online, then cloud
     * online, then offline. For devices with attribute bit 12 set, that first tip is then replaced
     * by a low-power tip.
     */
    private String getMeshDeviceTip(DeviceBean deviceBean) {
        String tip;
        if (deviceBean.getIsLocalOnline()) {
            tip = MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_local_online).toString();
        } else {
            if (deviceBean.getIsOnline()) {
                tip = MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_cloud_online).toString();
            } else {
                tip = MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_offline).toString();
            }
        }
        // Only low-power products reach this block; for all others the online-state tip chosen
        // above is returned unchanged.
        if (isLowPowerDevice(deviceBean)) {
            //low power device
            L.d(TAG, System.currentTimeMillis() + "  " + String.valueOf(System.currentTimeMillis() - deviceBean.getDpMaxTime()));
            // The dp report counts only if it arrived within the last 24 hours. For example, if
            // getDpMaxTime is 25 hours old, the difference is 90,000,000 ms, which is more than
            // 86,400,000, so the tip becomes the abnormal state.
            if (System.currentTimeMillis() - deviceBean.getDpMaxTime() <= 24 * 60 * 60 * 1000L) {
                tip = MicroContext.getApplication().getString(R.string.ty_mesh_ble_lowpower_state);
                try {
                    // If the value stored under dp key "100" is not an Integer, the cast throws,
                    // the catch below handles it, and the low-power state tip set just above is
                    // kept.
                    Integer battery = (Integer) deviceBean.getDps().get("100");
                    // Values from 0 to 10 override the low-power state tip: 0 gives the no-state
                    // tip, and 1 to 10 give the low-power tip. A null value or anything above 10
                    // keeps the low-power state tip.
                    if (null != battery && battery <= 10) {
                        //0-10
                        if (battery == 0) {
                            // 0
                            tip = MicroContext.getApplication().getString(R.string.bluemesh_lowpower_no_state);
                        } else {
                            tip = MicroContext.getApplication().getString(R.string.low_power);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //The value of battery has expired. It can be set to abnormal.
                tip = MicroContext.getApplication().getString(R.string.state_abnormal);
            }
        }
        return tip;
    }

    /**
     * Tests bit 12 of the product attribute, which is 4096. A device without a product bean never
     * counts as low power.
     */
    private static boolean isLowPowerDevice(DeviceBean bean) {
        return bean.getProductBean() != null
                && (bean.getProductBean().getAttribute() & (1 << 12)) != 0;
    }

    /**
     * Same bit-12 test as isLowPowerDevice, but also requires the device to be a Wi-Fi device.
     */
    private static boolean isLowPowerWifiDevice(DeviceBean bean) {
        return bean.getProductBean() != null && (bean.getProductBean().getAttribute() & (1 << 12)) != 0 && bean.isWifiDevice();
    }

    /**
     * Decides low-power mesh status from the category code alone, not from the product attribute
     * bit.
     */
    private static boolean isMeshLowPowerDevice(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getCategory())) {
            String category = getDeviceMainVenderId(deviceBean.getCategory());
            if (!TextUtils.isEmpty(category) && category.length() == 4) {
                // Joins the fourth character and the first character of the four-character code.
                // For example, for the category "4a10,xyz" the first part is "4a10", which gives
                // "0" + "4" = "04", so the device counts as low power.
                String newOne = category.substring(3, 4) + category.substring(0, 1);
                if (TextUtils.equals(newOne, "04")) {//low power
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the device has a parent id, that parent can be found in the SDK cache and is
     * online, and the device itself is cloud online.
     */
    private static boolean isMeshLowPowerDeviceOnlie(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            if (null != gateway && gateway.getIsOnline() && deviceBean.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces one UI-bean id per device in the same order as getOriginalDataList. The stream path
     * needs API 24 (N), and the loop path gives the same result on older releases.
     */
    @Override
    public List<String> generateIdList() {
        List<DeviceBean> devList = getOriginalDataList();
        List<String> tmList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tmList = devList.stream().map(this::generateUIBeanID).collect(Collectors.toList());
        } else {
            for (DeviceBean bean : devList) {
                tmList.add(generateUIBeanID(bean));
            }
        }
        return tmList;
    }

    /**
     * Returns a new CopyOnWriteArrayList on each call, or an empty one when the current home is
     * not in the SDK cache.
     */
    @Override
    public List<DeviceBean> getOriginalDataList() {
        List<DeviceBean> deviceList = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
        if (homeBean != null) {

            // When the factory has a sieve for this home, only the owned devices it lets through
            // are kept; with no sieve, every owned device is kept.
            IDeviceSieve sieve = DeviceSieveFactory.getInstance().make(homeBean.getHomeId());
            if (sieve != null) {
                deviceList.addAll(sieve.sieve(homeBean.getDeviceList()));
            } else {
                deviceList.addAll(homeBean.getDeviceList());
            }
            // Shared devices are appended after the owned ones and never pass through the sieve.
            deviceList.addAll(homeBean.getSharedDeviceList());
        }
        return deviceList;
    }

    @Override
    public boolean isThisID(String clientID) {
        return ConfigUtil.isDevice(clientID);
    }

    @Override
    public Object parseClientId(String clientID) {
        return ConfigUtil.parseDevIdFromUIBeanId(clientID);
    }

    /**
     * Works out an online flag for each kind of connection, but products that have Wi-Fi end up
     * INVISIBLE no matter what that flag says. Low-power mesh products (bit 12) always count as
     * online here.
     */
    @Override
    protected BleOnlineStatus bleOnlineStatus(DeviceBean item) {
        boolean isOnline = false;
        if (item.isBluetooth()) {
            isOnline = item.getIsOnline();
        } else if (item.isBleMesh()) {
            if (isLowPowerDevice(item)) {
                isOnline = true;
            } else if (isMeshLowPowerDevice(item)) { //mesh low power device
                isOnline = isMeshLowPowerDeviceOnlie(item);
            } else if (item.isBleMeshWifi()) {
                isOnline = item.isCloudOnline();
            } else {
                isOnline = item.getIsOnline();
            }
        } else if (item.isBeacon()) {
            isOnline = item.getIsOnline();
        }

        // Bluetooth is checked before beacon, so a device that reports both is handled by this
        // branch.
        if (item.isBluetooth() || item.isBleMesh()) {
            if (item.getProductBean() != null && item.getProductBean().hasWifi()) {
                //wifi + ble + mesh
                return BleOnlineStatus.INVISIBLE;
            } else {
                return isOnline ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
            }
        } else if (item.isBeacon()) {
            return isOnline ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
        } else {
            return BleOnlineStatus.INVISIBLE;
        }
    }

    @Override
    public String generateUIBeanID(DeviceBean originalDataItem) {
        return ConfigUtil.generateUIBeanID(originalDataItem);
    }

    @Override
    protected long getActiveTime(DeviceBean item) {
        return item.getTime();
    }

    @Override
    protected int getAllClientSortId(DeviceBean originalDataItem) {
        return originalDataItem != null ? originalDataItem.getHomeDisplayOrder() : 0;
    }

    @Override
    protected String getCategory(DeviceBean item) {
        if (item != null && item.getProductBean() != null) {
            return item.getProductBean().getCategory();
        }
        return null;
    }

    /**
     * Returns null when the id is null or is not a device UI-bean id; otherwise it looks up the
     * parsed device id among the current home's devices.
     */
    @Override
    public DeviceBean getClickOriginalData(String uiBeanID) {
        DeviceBean bean = null;
        if (uiBeanID != null && isThisID(uiBeanID)) {
            String devID = (String) parseClientId(uiBeanID);
            List<DeviceBean> list = getOriginalDataList();

            // The map is built from the full device list on each call, so the lookup costs as much
            // as the loop below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // duplicate device ids keep the later entry
                Map<String, DeviceBean> beanMap = list.stream()
                        .collect(Collectors.toMap(DeviceBean::getDevId, Function.identity(), (devBeen, devBeen2) -> devBeen2));
                bean = beanMap.get(devID);
            } else {
                // The loop stops at the first match, while the stream path keeps the later entry,
                // so with duplicate device ids the two paths can return different beans.
                for (DeviceBean deviceBean : list) {
                    if (TextUtils.equals(devID, deviceBean.getDevId())) {
                        bean = deviceBean;
                        break;
                    }
                }
            }
        }
        return bean;
    }

    @Override
    public String getClientId(DeviceBean item) {
        return ConfigUtil.getClientId(item);
    }

    @Override
    protected IClientParseBean getDeviceParseBean(DeviceBean item) {
        if (mDeviceService != null) {
            return mDeviceService.getDeviceParse(item.getDevId());
        }
        return null;
    }

    @Override
    protected long getErrorCode(DeviceBean item) {
        return item.getErrorCode();
    }

    /**
     * Looks up a device by id among the owned and shared devices of the current home, or returns
     * null when none matches.
     */
    @Override
    public DeviceBean getOriginalDataById(Object id) {
        // The id is turned into text with String.valueOf, so a null id becomes "null" and matches
        // only a device with that literal id.
        String devId = String.valueOf(id);
        List<DeviceBean> deviceBeans = getOriginalDataList();
        DeviceBean bean = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean.getDevId().equals(devId)) {
                    bean = deviceBean;
                    break;
                }
            }
        } else {
            // duplicate device ids keep the later entry
            Map<String, DeviceBean> beanMap = deviceBeans.stream()
                    .collect(Collectors.toMap(DeviceBean::getDevId, Function.identity(), (devBeen, devBeen2) -> devBeen2));
            bean = beanMap.get(devId);
        }
        return bean;
    }

    @Override
    protected int getRoomSortId(DeviceBean originalDataItem) {
        return originalDataItem != null ? originalDataItem.getDisplayOrder() : 0;
    }

    @Override
    protected String getTitle(DeviceBean originalDataItem) {
        return originalDataItem != null ? originalDataItem.getName() : "";
    }

    @Override
    protected String getIconUrl(DeviceBean item) {
        return item.getIconUrl();
    }

    /**
     * Because && binds tighter than ||, this is true either for a null bean or for a non-virtual
     * Bluetooth device whose BLE link is not online.
     */
    @Override
    public boolean isClientBLEAndOffline(DeviceBean devBean) {
        return devBean == null ||
                (devBean.isBluetooth() && !devBean.isVirtual()) &&
                        !devBean.getCommunicationOnline(CommunicationEnum.BLE);
    }

    /**
     * A device is rejected only when both its name and its icon URL are empty; having either one
     * is enough. Null and rejected items are logged.
     */
    @Override
    protected boolean isDataLegal(DeviceBean item) {
        boolean legal = false;
        if (item != null) {
            boolean notLegal = (TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getIconUrl()));
            legal = !notLegal;
            if (!legal) {
                L.e(TAG, "isDataLegal getDevId " + item.getDevId() + "getName " + item.getName() + " getIconUrl " + item.getIconUrl());
            }
        } else {
            L.e(TAG, "isDataLegal data is null!!");
        }
        return legal;
    }

    @Override
    public boolean isMeshDevice(DeviceBean data) {
        return data != null && data.isBleMesh();
    }

    /**
     * Bluetooth, mesh and beacon devices without Wi-Fi always count as online here; their real
     * link state is reported through bleOnlineStatus instead.
     */
    @Override
    protected boolean isOnline(DeviceBean item) {
        if (item.isBluetooth() || item.isBleMesh() || item.isBeacon()) {
            // For Wi-Fi capable products, mesh-Wi-Fi devices use the cloud-online flag, and other
            // devices use the general online flag.
            if (item.getProductBean().hasWifi()) {//wifi + ble(mesh)
                if (item.isBleMeshWifi()) {
                    return item.isCloudOnline();
                } else {
                    return item.getIsOnline();
                }
            } else {
                return true;
            }
        } else {
            return item.getIsOnline();
        }
    }

    @Override
    protected boolean isShare(DeviceBean item) {
        return item.getIsShare();
    }

    /**
     * True only when every step succeeds: the home plugin is found, a home patch is made for the
     * current home, it has business properties for this device, and their OTA status equals the
     * UPDATING type. A missing step at any point gives false.
     */
    @Override
    protected boolean isUpdating(DeviceBean devBean) {
        if (devBean != null) {
            ITuyaHomePlugin iHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
            if (iHomePlugin != null) {
                ITuyaHomePatch homePatch = iHomePlugin.newHomePatchInstance(this.mAbsFamilyService.getCurrentHomeId());
                if (homePatch != null) {
                    DeviceBizPropBean deviceAdvPropBean = homePatch.getDeviceBizProp(devBean.getDevId());
                    if (deviceAdvPropBean != null
                            && deviceAdvPropBean.getOtaUpgradeStatus() == ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.getType())
                        return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clears the room id list first so a device that was moved or left its room does not keep its
     * old id. If the SDK has no room for the device, the room name is set to "".
     */
    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean homeItemUIBean, DeviceBean item) {
        homeItemUIBean.getRoomBelongList().clear();
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item.getDevId());
        if (null != roomBean) {
            homeItemUIBean.getRoomBelongList().add(roomBean.getRoomId());
            homeItemUIBean.setRoomBelong(roomBean.getName());
        } else {
            homeItemUIBean.setRoomBelong("");
        }
    }

    @Override
    protected IClientParseBean updateDeviceParseBean(DeviceBean item) {
        if (mDeviceService != null) {
            return mDeviceService.updateDeviceParseData(item);
        }
        return null;
    }

    /**
     * Refreshes the dp data and the displayed dps on the UI bean from the parse bean, then logs
     * how long the two updates took.
     */
    @Override
    protected void updateHomeBeanByDpsChange(DeviceBean item, IClientParseBean deviceParseBean, HomeItemUIBean uiProps) {
        long startTime = System.currentTimeMillis();
        // 更新 dp 时间
        AbsHomeDataManager.updateHomeItemDpsInfo(deviceParseBean, uiProps);
        // 更新首页展示的 dp
        AbsHomeDataManager.updateHomeItemDisplayDps(deviceParseBean, uiProps);
        L.e("HlmHomeData", "updateHomeBeanByDpsChange time consuming: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Picks the status tip by device type, testing in order: offline Bluetooth devices, then mesh
     * devices without Wi-Fi, then low-power Wi-Fi devices. Every other device falls back to the
     * base class.
     */
    @Override
    protected void updateUIBeanStatusTip(DeviceBean item, HomeItemUIBean newUIBean) {
        if (item.isBluetooth() && !newUIBean.isOnline()) {
            // Bluetooth being switched off is reported before missing permission. If there is no
            // bridge, both checks are skipped and the plain Bluetooth-offline tip is used.
            if (mDataListener.getOperationBridge() != null && !mDataListener.getOperationBridge().isBLEOpen()) {
                newUIBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.bluetooth_off));
            } else if (mDataListener.getOperationBridge() != null && !mDataListener.getOperationBridge().isBLEPermissionAllowed()) {
                newUIBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.ty_gprs_locate));
            } else {
                newUIBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.device_bluetooth_offline));
            }
        } else if (item.isBleMesh() && !item.isBleMeshWifi()) {
            // Mesh devices without Wi-Fi always get the mesh tip, whether or not the UI bean is
            // marked online.
            newUIBean.setStatusTip(getMeshDeviceTip(item));
        } else if (isLowPowerWifiDevice(item)) {
            // Low-power Wi-Fi devices show no status tip at all.
            newUIBean.setStatusTip("");
        } else {
            super.updateUIBeanStatusTip(item, newUIBean);
        }
    }
}
