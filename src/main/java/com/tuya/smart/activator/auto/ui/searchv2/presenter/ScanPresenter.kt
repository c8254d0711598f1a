/*
 * Turns device-discovery results delivered as Messages into DeviceScanConfigBean entries that are
 * handed to the host presenter, and starts or stops the Bluetooth, local gateway and lightning
 * scans on the model it shares with the host. handleMessage picks a handler by message code; each
 * handler builds a bean and registers it through mHost.addDevToMap. Bluetooth mesh results with a
 * "together" config type can instead be merged into one bean whose data list grows, and the view's
 * title is then updated with the device count. mProductNameMap, owned here, records which bean ids
 * already act as such a merge target.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.android.ble.api.BleConfigType
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.utils.StringUtils
import java.util.ArrayList
import java.util.HashMap

class ScanPresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.SubPresenter(mContext, mView, mHost), Contract.ScanPresenter {

    /**
     * The host's model, so scans started or stopped here act on the same model the host uses.
     */
    private val mModel: SearchConfigModel = mHost.mModel
    /**
     * The host's device map, read only by the two sub-scan getters below; entries are added
     * through mHost.addDevToMap, never through this reference.
     */
    private val mDevMap: Map<String, DeviceScanConfigBean> = mHost.mDevMap
    /**
     * Keys are the config ids of mesh group beans created here; lookups only test for presence,
     * the stored name is not read back.
     */
    private val mProductNameMap: HashMap<String, String> = HashMap()

    //同一产品配网，蓝牙list里包含多个设备
    private val meshSubScanBeginConfigBean: DeviceScanConfigBean?
        get() {

            // Iterates over a copy of the values, so the loop works on a snapshot and returns the
            // first match in the map's iteration order.
            val valueArrayList = ArrayList(mDevMap.values)
            if (!valueArrayList.isEmpty()) {
                for (dev in valueArrayList) {
                    // config status 4097 = sub-device scan begun, device type 5 = BLE mesh
                    if (dev.configStatus == 4097 && dev.deviceType == 5) {
                        return dev
                    }
                }
            }
            return null
        }

    /**
     * Same search as the getter above but for device type 7; chosen when the config type contains
     * the together type without being equal to it.
     */
    private val sigMeshSubScanBeginConfigBean: DeviceScanConfigBean?
        get() {
            val valueArrayList = ArrayList(mDevMap.values)
            if (!valueArrayList.isEmpty()) {
                for (dev in valueArrayList) {
                    // config status 4097 = sub-device scan begun, device type 7 = SIG mesh
                    if (dev.configStatus == 4097 && dev.deviceType == 7) {
                        return dev
                    }
                }
            }
            return null
        }

    /**
     * Returns true when any non-empty JSON string in bean.data parses to a SearchDeviceBean whose
     * macAdress equals the scanned device id. If any entry fails to parse, the catch ends the loop
     * and the result is false, so the device is treated as new.
     */
    private fun isAlreadyAdd(
        bean: DeviceScanConfigBean,
        deviceBean: TyDiscoverDeviceData
    ): Boolean {
        try {
            for (data in bean.data) {
                if (!TextUtils.isEmpty(data)) {
                    val dev = JSON.parseObject(data, SearchDeviceBean::class.java)
                    if (TextUtils.equals(dev.macAdress, deviceBean.id)) {
                        return true
                    }
                }
            }

        } catch (e: Exception) {
        }

        return false
    }

    /**
     * Maps one Bluetooth discovery to a bean; single BLE and mesh-single results are always
     * registered, while mesh together results either start a group or join the current sub-scan
     * group.
     */
    @SuppressLint("DefaultLocale")
    private fun onScanBluetoothDeviceInfoSuccess(scanDeviceBean: TyDiscoverDeviceData) {
        var configBean = DeviceScanConfigBean()
        configBean.isSupportPlugPlay = scanDeviceBean.supportPlugPlay()
        configBean.uuid = scanDeviceBean.getUuid()
        configBean.address = scanDeviceBean.getAddress()
        configBean.productId = scanDeviceBean.getProductId()
        configBean.flag = scanDeviceBean.getFlag()
        configBean.realDeviceType = scanDeviceBean.getDeviceType()
        configBean.deviceConfigId = scanDeviceBean.getId()
        configBean.deviceConfigIcon = scanDeviceBean.getDeviceIcon()
        configBean.deviceConfigName = scanDeviceBean.getDeviceName()
        // An empty name, or one that reads NULL in any letter case (for example "Null" upper-cased
        // to "NULL"), is replaced by the localized new-device string.
        if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
            if (TextUtils.equals(
                    "NULL",
                    configBean.getDeviceConfigName().toUpperCase()
                )
            ) {
                configBean.deviceConfigName = R.string.config_new_device.res2String(mContext)
            }
        } else {
            configBean.deviceConfigName = R.string.config_new_device.res2String(mContext)
        }
        // Config type single gives type 2, wifi gives 6, cat1 gives 16; any other config type
        // leaves the bean's default type but the bean is still registered.
        if (scanDeviceBean.providerName == BleConfigType.PROVIDER_SINGLE_BLE.type) {
            if (TextUtils.equals(scanDeviceBean.configType,BleConfigType.CONFIG_TYPE_SINGLE.type)){
                configBean.deviceType = 2
            }else if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_WIFI.type)){
                configBean.deviceType = 6
            }else if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_CAT1.type)){
                configBean.deviceType = 16
            }
            mHost.addDevToMap(configBean.getDeviceConfigId(), configBean)
        } else if (scanDeviceBean.providerName == BleConfigType.PROVIDER_MESH.type) {
            // Mesh single devices get type 4 and a one-element data list holding the raw data, or
            // an empty list when data is null.
            if (scanDeviceBean.configType == BleConfigType.CONFIG_TYPE_SINGLE.type) {
                val dataList = ArrayList<String>()
                val data = scanDeviceBean.data
                if (data != null) {
                    dataList.add(data)
                }
                configBean.deviceType = 4
                configBean.data = dataList
                mHost.addDevToMap(configBean.getDeviceConfigId(), configBean)
            } else if (scanDeviceBean.configType != null && scanDeviceBean.configType!!.contains(
                    BleConfigType.CONFIG_TYPE_TOGETHER.type
                ) &&
                !TextUtils.isEmpty(scanDeviceBean.productId)
            ) {

                // A config type exactly equal to the together type looks for a type 5 sub-scan
                // bean; any other type containing it looks for type 7.
                val mSubScan =
                    if (scanDeviceBean.configType == BleConfigType.CONFIG_TYPE_TOGETHER.type)
                        meshSubScanBeginConfigBean
                    else sigMeshSubScanBeginConfigBean
                // With an active sub-scan bean the group key is that bean's id, otherwise the
                // scanned device's own id.
                var subConfigId: String?
                if (mSubScan != null) {
                    subConfigId = mSubScan.getDeviceConfigId()
                } else {
                    subConfigId = scanDeviceBean.id
                }
                // The key is already known, so the device joins the existing group instead of
                // creating a new bean.
                if (mProductNameMap[subConfigId] != null) {
                    if (mSubScan != null) {
                        configBean = mSubScan
                    }
                    // A device whose id already appears as a macAdress in the group's data is
                    // ignored, so repeated advertisements do not raise the count.
                    if (isAlreadyAdd(configBean, scanDeviceBean)) {
                        return
                    }
                    // The title uses the data size after the append, e.g. a group with 2 entries
                    // reports 3 once this device is added; only the view's name is updated, the
                    // bean is not re-registered.
                    configBean.data.add(scanDeviceBean.data)
                    val title = StringUtils.format(
                        mContext,
                        R.string.bleconfig_scan_know_mesh_tip_android,
                        configBean.getDeviceConfigName(),
                        configBean.data.size
                    )
                    mView.updateDeviceName(configBean.getDeviceConfigId(), title)
                } else {
                    // First device for this key: a new group bean is created, recorded in
                    // mProductNameMap and registered, so later devices with the same key take the
                    // branch above.
                    val dataList = ArrayList<String>()
                    val data = scanDeviceBean.data
                    if (data != null) {
                        dataList.add(data)
                    }
                    configBean.data = dataList
                    if (scanDeviceBean.configType == BleConfigType.CONFIG_TYPE_TOGETHER.type) {
                        configBean.deviceType = 5
                    } else {
                        configBean.deviceType = 7
                    }
                    mProductNameMap[configBean.getDeviceConfigId()] =
                        configBean.getDeviceConfigName()
                    mHost.addDevToMap(configBean.getDeviceConfigId(), configBean)
                }
            }
        }
    }

    /**
     * Registers a type 9 bean keyed by the lightning bean's uuid; results without a lightning bean
     * are dropped.
     */
    private fun onScanLightningDeviceInfoSuccess(searchBean: SearchDeviceInfoBean) {
        if (searchBean.lightningSearchBean != null) {
            val configBean = DeviceScanConfigBean()
            configBean.deviceConfigId = searchBean.getLightningSearchBean().uuid
            configBean.deviceConfigIcon = searchBean.icon
            configBean.lightningBean = searchBean.lightningSearchBean
            configBean.deviceConfigName = searchBean.name
            configBean.deviceType = 9
            mHost.addDevToMap(configBean.getDeviceConfigId(), configBean)
        }
    }

    /**
     * Registers a type 3 bean keyed by the gateway's gwId; results without a gateway bean are
     * dropped.
     */
    private fun onScanLocalDeviceInfoSuccess(searchBean: SearchDeviceInfoBean) {
        if (searchBean.hgwBean != null) {
            val configBean = DeviceScanConfigBean()
            configBean.deviceConfigName = searchBean.name
            configBean.deviceConfigIcon = searchBean.icon
            configBean.deviceConfigId = searchBean.getHgwBean().gwId
            configBean.deviceType = 3
            configBean.hgwBean = searchBean.hgwBean
            mHost.addDevToMap(configBean.getDeviceConfigId(), configBean)
        }
    }


    /**
     * Requires every message's obj to be a Result, since that cast is unchecked; a payload of the
     * wrong type for its code is skipped by the safe casts.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            // local gateway search result
            80 -> {

                val searchBean = result.obj as? SearchDeviceInfoBean
                searchBean?.apply {
                    onScanLocalDeviceInfoSuccess(this)
                }
            }

            // lightning search result
            112 -> {
                val lightningBean = result.obj as? SearchDeviceInfoBean
                lightningBean?.apply {
                    onScanLightningDeviceInfoSuccess(this)
                }
            }
            // Bluetooth search result
            96 -> {
                val bluetoothDeviceBean = result.obj as? TyDiscoverDeviceData
                bluetoothDeviceBean?.apply {
                    onScanBluetoothDeviceInfoSuccess(this)
                }
            }
        }

        // Returns true for every code, including ones not handled above.
        return true
    }

    /**
     * Bluetooth scanning starts only when the platform supports Bluetooth and the host reports it
     * available; otherwise the call does nothing.
     */
    override fun startScanBlueTooth() {
        if (ActivatorContext.isSupportBluetooth()) {
            if (mHost.isBluetoothAvailable()) {
                mModel.startScanBlueTooth()
            }
        }

    }

    /**
     * The local gateway scan needs Wi-Fi both connected and not disabled.
     */
    override fun startScanGWDevice() {
        if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
            mModel.startScanLocalDevice()
        }
    }

    /**
     * Router devices of the current home are preferred; the general lightning device list is
     * queried only when that list is empty, and no scan starts if both are empty.
     */
    override fun startScanLightningDevice() {
        var lightningDevices = TyDeviceActivator.getLightningRouterDeviceList(
            ActivatorContext.homeId
        )
        if (lightningDevices.isNotEmpty()) {
            mModel.startLightningScan(lightningDevices)
        } else {
            lightningDevices =
                TyDeviceActivator.getLightningDeviceList(ActivatorContext.homeId)
            if (lightningDevices.isNotEmpty()) {
                mModel.startLightningScan(lightningDevices)
            }
        }
    }

    override fun stopAllScan() {
        mModel.stopAllScan()
    }

    /**
     * Uses the same guards as startScanBlueTooth, so when Bluetooth is unsupported or unavailable
     * the stop request is not passed to the model.
     */
    override fun stopScanBlueTooth() {
        if (ActivatorContext.isSupportBluetooth()) {
            if (mHost.isBluetoothAvailable()) {
                mModel.stopScanBlueTooth()
            }
        }
    }
}
