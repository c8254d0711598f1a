/*
 * Presenter for the device search screen that starts network-configuration runs and collects their
 * results into shared state. It takes the model, the device map and the result lists from the host
 * presenter when it is built, so the host must already hold them. Progress from the model arrives
 * through handleMessage, which records each reported device in the host's map. Flows that run in
 * another activity are started with a request code, and onActivityResult routes each code to a
 * handler. That handler refills the success and error lists and then opens the complete page or
 * shows a fail dialog. Wi-Fi passwords are stored per SSID after an EZ success and read back by
 * startEZConfig.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.helper.MmkvHelper

/**
 * Sub-presenter bound to a view and a host; the init block reads the host's collections, so the
 * host's fields must be set before construction.
 */
class ConfigPresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) :
    Contract.SubPresenter(mContext, mView, mHost), Contract.ConfigPresenter {
    //配置控制逻辑类
    private val mModel: SearchConfigModel
    /**
     * Keyed by deviceConfigId; the mesh result handlers look entries up by the returned config_id
     * to change configStatus or extra.
     */
    private val mDevMap: Map<String, DeviceScanConfigBean>
    /**
     * Each result handler clears and refills this list before the complete page opens, so the page
     * shows only the latest flow's devices.
     */
    private val mConfigSuccessDevices: MutableList<DeviceBean>
    private val mConfigErrorDevices: MutableList<TyDeviceActiveLimitBean>
    /**
     * Receives the devId of gateway sub-device successes whose deviceType is 8 and whose
     * deviceBean is present.
     */
    private val mBindSubDevices: MutableList<String>
    /**
     * An empty value means no gateway is chosen, and startGatewaySubDeviceConfig then picks one
     * only if exactly one online gateway exists.
     */
    private var mSelectedGateway: String? = null
    /**
     * Set only after the gateway chooser returns a non-empty id; handleMessage uses it to decide
     * whether the sub-device over-limit message is shown.
     */
    private var hasManualChooseGateway = false
    /**
     * Read once from a boolean resource; when false, startEZConfig and startFreePwdConfig return
     * at once and startWifiConfig skips the model's Wi-Fi run.
     */
    private var isAutoScanSupportWifiEzMode: Boolean
    /**
     * Filled either from the Wi-Fi chooser result or from the current SSID plus its stored
     * password.
     */
    private var mSSID: String? = null
    private var mPASS: String? = null

    init {
        mModel = mHost.mModel
        mDevMap = mHost.mDevMap
        mConfigSuccessDevices = mHost.mConfigSuccessDevices
        mConfigErrorDevices = mHost.mConfigErrorDevices
        mBindSubDevices = mHost.mBindSubDevices
        val all = mModel.getAllGateWays()
        // With zero or one gateway the chooser is hidden, e.g. one gateway hides it and two leave
        // it shown.
        if (all.isEmpty() || all.size == 1) {
            mView.hideChooseGateway()
        }
        isAutoScanSupportWifiEzMode =
            mContext.resources.getBoolean(R.bool.is_config_activator_ez)
    }

    private fun addBindSubDevice(deviceScanConfigBean: DeviceScanConfigBean) {
        // Only deviceType 8 with a non-null deviceBean is recorded; any other bean is ignored.
        if (deviceScanConfigBean.deviceType == 8 && deviceScanConfigBean.deviceBean != null) {
            val devId =
                deviceScanConfigBean.deviceBean.devId
            mBindSubDevices.add(devId)
        }
    }

    private fun onAlreadyBind(deviceScanConfigBean: DeviceScanConfigBean) {
        //已经绑定的设备
        onOperateScanAndConfigResult(deviceScanConfigBean)
    }

    private fun onConfigEZSuccess(deviceScanConfigBean: DeviceScanConfigBean) {
        //扫码配网成功
        onOperateScanAndConfigResult(deviceScanConfigBean)
        // The password is stored after the device is recorded, so a later startEZConfig on the
        // same SSID can reuse it without user input.
        updateWifiInformation()
    }

    private fun onConfigFreePwdDeviceSuccess(scanConfigBean: DeviceScanConfigBean) {

        //免密配网成功
        onOperateScanAndConfigResult(scanConfigBean)
    }

    private fun onConfigGwRouterSubDeviceSuccess(deviceScanConfigBean: DeviceScanConfigBean) {
        //网关子设备也是zigbee网关配网成功
        onOperateScanAndConfigResult(deviceScanConfigBean)
        addBindSubDevice(deviceScanConfigBean)
    }

    private fun onConfigGwSubDeviceSuccess(deviceScanConfigBean: DeviceScanConfigBean) {
        //网关子设备配网成功
        onOperateScanAndConfigResult(deviceScanConfigBean)
        addBindSubDevice(deviceScanConfigBean)
    }

    /**
     * Every success branch of handleMessage ends here; the map key is deviceConfigId, so the host
     * receives the bean under that id each time it is reported.
     */
    private fun onOperateScanAndConfigResult(deviceScanConfigBean: DeviceScanConfigBean) {
        mHost.addDevToMap(
            deviceScanConfigBean.deviceConfigId,
            deviceScanConfigBean
        )
    }

    /**
     * Handles request 4101, which is shared by startBleCat1Config, startBleConfig and
     * startBleWifiConfig; a null intent is ignored with no dialog.
     */
    private fun onResultBleConfig(data: Intent?) {
        if (null != data) {
            val devId = data.getStringExtra("key_deviceId")
            val deviceName = data.getStringExtra("key_deviceName")
            val errorCode = data.getStringExtra("key_error_code")
            val errorMsg = data.getStringExtra("key_error_msg")
            val errorDeviceId = data.getStringExtra("key_error_devId")
            val errorIconUrl = data.getStringExtra("key_error_iconUrl")
            val errorName = data.getStringExtra("key_error_name")
            // A non-empty devId means success; when the SDK cache has no bean for it, a minimal
            // bean is built from the id and the returned name.
            if (!TextUtils.isEmpty(devId)) {
                var deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (deviceBean == null) {
                    deviceBean = DeviceBean()
                    deviceBean.setDevId(devId)
                    deviceBean.setName(deviceName)
                }
                // Clearing first leaves exactly one device on the complete page.
                mConfigSuccessDevices.clear()
                mConfigSuccessDevices.add(deviceBean)
                mHost.openCompletePage(2)
            } else {
                // These two codes go to the complete page as limit entries instead of the fail
                // dialog; any other code, including null, shows fail dialog 2.
                if (TextUtils.equals(
                        errorCode,
                        "DEVICE_ALREADY_BIND"
                    ) || TextUtils.equals(
                        errorCode,
                        "GUEST_NOT_SUPPORT_STRONG_BIND"
                    )
                ) {
                    val limitBean = TyDeviceActiveLimitBean()
                    limitBean.errorCode = errorCode
                    limitBean.errorMsg = errorMsg
                    limitBean.id = errorDeviceId
                    limitBean.iconUrl = errorIconUrl
                    limitBean.name = errorName
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.add(limitBean)
                    mHost.openCompletePage(2)
                } else {
                    mView.showConfigFailDialog(2)
                }
            }
        }
    }

    /**
     * Handles request 4106 from the gateway chooser; an empty or missing id leaves the selection
     * and the manual flag unchanged.
     */
    private fun onResultGatewayChoose(data: Intent?) {
        if (data != null) {
            val deviceId = data.getStringExtra("selectedGatewayId")
            val name = data.getStringExtra("selectedGatewayName")
            if (!TextUtils.isEmpty(deviceId)) {
                // Sub-device config restarts only when the id changes; choosing the same gateway
                // again does not restart it but still counts as a manual choice.
                if (deviceId != mSelectedGateway) {
                    mSelectedGateway = deviceId
                    // 当选择的网关与网关子设备配网中的网关不一致时，切换网关
                    startGatewaySubDeviceConfig()
                }
                mSelectedGateway = deviceId
                if (name != null && name.length > 0) {
                    mView.showSelectedGateway(name)
                }
                hasManualChooseGateway = true
            }
        }
    }

    /**
     * Handles request 4102; the intent only carries the status, and the device lists come from the
     * BindDeviceManager singleton, with a null list keeping the previous contents.
     */
    private fun onResultGatewayConfig(data: Intent?) {
        if (data != null) {
            val success = data.getBooleanExtra("config_status", false)
            if (success) {
                val successList = BindDeviceManager.getInstance().devList
                if (successList != null) {
                    mConfigSuccessDevices.clear()
                    mConfigSuccessDevices.addAll(successList)
                }
                val failList = BindDeviceManager.getInstance().failureList
                if (failList != null) {
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.addAll(failList)
                }
                mHost.openCompletePage(3)
            } else {
                mView.showConfigFailDialog(3)
            }
        }
    }

    /**
     * Handles request 2050 in the same way as the gateway handler but reports with page and dialog
     * type 9.
     */
    private fun onResultLightningConfig(data: Intent?) {
        if (data != null) {
            val success = data.getBooleanExtra("config_status", false)
            if (success) {
                val successList = BindDeviceManager.getInstance().devList
                if (successList != null) {
                    mConfigSuccessDevices.clear()
                    mConfigSuccessDevices.addAll(successList)
                }
                val failList = BindDeviceManager.getInstance().failureList
                if (failList != null) {
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.addAll(failList)
                }
                mHost.openCompletePage(9)
            } else {
                mView.showConfigFailDialog(9)
            }
        }
    }

    /**
     * Handles request 4103; unlike the other handlers it also checks resultCode, and a missing
     * config_id returns with no page or dialog.
     */
    private fun onResultMeshGatewayConfig(data: Intent?, resultCode: Int) {
        if (data != null) {
            val devId = data.getStringExtra("devId")
            val configId = data.getStringExtra("config_id")
            if (configId == null || configId.length == 0) {
                return
            }
            // Success needs RESULT_OK and a non-empty devId; it opens page 4 and sets the map
            // entry's configStatus to 4099, while any other case shows dialog 4 and sets 4098; a
            // missing entry is skipped by the safe call.
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(devId)) {
                var deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (deviceBean == null) {
                    deviceBean = DeviceBean()
                    deviceBean.setDevId(devId)
                    deviceBean.setName("")
                }
                mConfigSuccessDevices.clear()
                mConfigSuccessDevices.add(deviceBean)
                mHost.openCompletePage(4)
                val meshDeviceScanConfigBean = mDevMap[configId]
                meshDeviceScanConfigBean?.configStatus = 4099
            } else {
                mView.showConfigFailDialog(4)
                val meshDeviceScanConfigBean = mDevMap[configId]
                meshDeviceScanConfigBean?.configStatus = 4098
            }
        }
    }

    /**
     * Handles request 4104; success_data is a JSON array of device ids, and the HashSet drops
     * repeats, e.g. ["a","a","b"] gives two lookups.
     */
    private fun onResultSubMesh(data: Intent?) {
        if (data != null) {
            val devIds = JSON.parseArray(
                data.getStringExtra("success_data"),
                String::class.java
            )
            val configId = data.getStringExtra("config_id")
            val configDataStr = data.getStringExtra("config_data")
            if (devIds != null) {
                mHost.mConfigSuccessDevices.clear()
                // Ids that the SDK cache does not know are skipped, so the list can be shorter
                // than the array.
                for (id in HashSet(devIds)) {
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                    if (deviceBean != null) {
                        mHost.mConfigSuccessDevices.add(deviceBean)
                    }
                }
                // Without a config_id the success list is still refilled, but no page opens and no
                // status changes.
                if (configId != null && configId.length > 0) {
                    val deviceScanConfigBean =
                        mHost.mDevMap[configId]
                    if (deviceScanConfigBean != null) {
                        deviceScanConfigBean.extra =
                            configDataStr
                    }
                    // An empty array marks the entry 4098 without any page or dialog; a non-empty
                    // one opens page 5 even if no id matched a cached device.
                    if (devIds.size == 0) {
                        val meshDeviceScanConfigBean =
                            mHost.mDevMap[configId]
                        meshDeviceScanConfigBean?.configStatus = 4098
                    } else {
                        mHost.openCompletePage(5)
                    }
                }
            }
        }
    }

    /**
     * Handles request 4100; the running EZ run is stopped before a new one starts, and a null ssid
     * leaves it stopped; the password may be null.
     */
    private fun onResultWifiChoose(data: Intent?) {
        if (data != null) {
            mSSID = data.getStringExtra("ssid")
            mPASS = data.getStringExtra("password")
            mView.updateWifiConfig(true)
            mModel.stopConfigEZDevice()
            mSSID?.let { mModel.startConfigEZDevice(it, mPASS) }
        }
    }

    /**
     * 更新WiFi信息
     */
    private fun updateWifiInformation() {
        // The pair is stored only when both are non-empty; the key holds the SSID, so each network
        // keeps one password and a new one overwrites it.
        if ((!TextUtils.isEmpty(mPASS) && !TextUtils.isEmpty(mSSID))) {
            MmkvHelper.putString2("TY_WIFI_PASSWD$mSSID", mPASS)
        }
    }

    /***************************子类方法***************************************/

    override fun handleMessage(msg: Message): Boolean {
        // msg.obj must be a non-null Result, or the cast throws.
        val res = msg.obj as Result
        // Codes not listed fall through and are still reported as handled.
        when (msg.what) {
            9 ->
            {
                //已经绑定的设备
                val alreadBindDevice = res.obj as? DeviceScanConfigBean
                if (alreadBindDevice != null) {
                    onAlreadyBind(alreadBindDevice)
                }
            }
            16 ->
            {
                //扫码配网成功
                val deviceScanConfigBean = res.obj as? DeviceScanConfigBean
                if (deviceScanConfigBean != null) {
                    onConfigEZSuccess(deviceScanConfigBean)
                }
            }
            32 ->
            {
                //网关配网成功
                val deviceScanConfigBean = res.obj as? DeviceScanConfigBean
                if (deviceScanConfigBean != null) {
                    onConfigGwSubDeviceSuccess(deviceScanConfigBean)
                }
            }
            48 ->
            {
                //免密配网成功
                val scanConfigBean = res.obj as? DeviceScanConfigBean
                if (scanConfigBean != null) {
                    onConfigFreePwdDeviceSuccess(scanConfigBean)
                }
            }
            64 ->
            {
                //网关子设备配网成功
                val deviceScanConfigBean = res.obj as? DeviceScanConfigBean
                if (deviceScanConfigBean != null) {
                    onConfigGwRouterSubDeviceSuccess(deviceScanConfigBean)
                }
            }
            33 -> {
                //网关子设备超出自动扫描配网上限或者已配网设备子设备上限
                if (res != null) {
                    val errorCode = res.errorCode
                    if (!errorCode.isNullOrEmpty()) {
                        // The code string is parsed with toInt, so a non-numeric value throws; the
                        // limit message appears only after a manual gateway choice and is ignored
                        // during auto-selection.
                        if (errorCode.toInt() == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode  && hasManualChooseGateway) {
                            //手动选择网关超出上限
                            mView.showGwSubOverLimit(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
                        }
                    }
                }
            }
        }
        // Returns true for every message, matched or not.
        return true
    }

    /**
     * Each request code pairs with the start method that launched the flow; only the mesh gateway
     * handler receives resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4100 ->  // 更新Wi-Fi信息
                onResultWifiChoose(data)
            4101 -> {
                onResultBleConfig(data)
            }
            4106 -> {
                onResultGatewayChoose(data)
            }
            4102 -> {
                onResultGatewayConfig(data)
            }
            4103 -> {
                onResultMeshGatewayConfig(data, resultCode)
            }
            4104 -> {
                onResultSubMesh(data)
            }
            2050 -> {
                onResultLightningConfig(data)
            }
            else -> {}
        }
    }

    /******************************操作方法*********************************/

    override fun startBleCat1Config(bean: DeviceScanConfigBean) {
        // mContext must be an Activity or this cast throws; the last argument is false here and
        // true in startBleWifiConfig, and both return through 4101.
        SearchBleWifiConfigActivity.actionStart(
            mContext as Activity, 4101, bean.deviceConfigId, bean, false
        )
    }

    override fun startBleConfig(bean: DeviceScanConfigBean) {
        // The bean travels as a fastjson string under "configBean".
        val intent = Intent(mContext, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(bean))
        mContext.startActivityForResultWithAnim(intent, 4101)
    }

    override fun startBleWifiConfig(bean: DeviceScanConfigBean) {
        SearchBleWifiConfigActivity.actionStart(
            mContext as Activity, 4101, bean.deviceConfigId, bean, true
        )
    }

    /**
     * Starts only with Wi-Fi connected and enabled and a stored password for the current SSID;
     * otherwise nothing runs and the user is not prompted.
     */
    override fun startEZConfig() {
        if (!isAutoScanSupportWifiEzMode) return
        // 判断是否有wifi，有wifi，自动密码输入框中不用填
        if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
            mSSID = Wifi.getCurrentSsid()
            // Reads the same key that updateWifiInformation writes.
            mPASS = MmkvHelper.getString2("TY_WIFI_PASSWD$mSSID")
            // 存在wifi密码才继续配网
            if (!TextUtils.isEmpty(mPASS)) {
                mSSID?.let { mModel.startConfigEZDevice(it, mPASS) }
            }
        }
    }

    override fun startFreePwdConfig() {
        if (!isAutoScanSupportWifiEzMode) return
        mModel.startConfigFreePWDDevice()
    }

    /**
     * Same activity and extra as startBleConfig, but code 4102 sends the result to the gateway
     * handler.
     */
    override fun startGatewayConfig(bean: DeviceScanConfigBean) {
        val intent = Intent(mContext, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(bean))
        mContext.startActivityForResultWithAnim(intent, 4102)
    }

    override fun startGatewayRouterConfig() {
        mModel.startConfigGatewayRouterDevice()
    }

    override fun startGatewaySubDeviceConfig() {
        if (TextUtils.isEmpty(mSelectedGateway)) {
            // 未选择网关，除已绑定设备外若只存在一个网关，将其选定,否则，未选定网关
            val allGatewayBeans = mModel.getAllGateWays()
            // Two gateways, or one offline gateway, start nothing and leave the selection empty.
            if (allGatewayBeans.size == 1 && allGatewayBeans[0].isOnline) {
                val bean = allGatewayBeans[0]
                val devId = bean.devId
                // The running sub-device scan is stopped before the new one starts, so only one
                // gateway is scanned at a time.
                mModel.stopConfigGWSubDevice()
                mModel.startConfigGWSubDevice(devId)
                mSelectedGateway = devId
            }
        } else {
            mModel.stopConfigGWSubDevice()
            mSelectedGateway?.let { mModel.startConfigGWSubDevice(it) }
        }
    }

    /**
     * The single bean is wrapped in a list for the bind screen; no request code is passed here.
     */
    override fun startLightningConfig(bean: DeviceScanConfigBean) {
        val beans = ArrayList<DeviceScanConfigBean>()
        beans.add(bean)
        LightningDeviceBindActivity.openLightningBindAction(mContext, beans)
    }

    /**
     * Only bean.data is serialized, together with deviceConfigId and code 4103, so the result
     * reaches onResultMeshGatewayConfig.
     */
    override fun startMeshGatewayConfig(bean: DeviceScanConfigBean) {
        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(
            mContext, JSON.toJSONString(bean.data), bean.deviceConfigId, 4103
        )
    }

    /**
     * Passes bean.data as JSON, the literal 0, deviceConfigId, code 4104 and meshType; the result
     * reaches onResultSubMesh.
     */
    override fun startSubMeshConfig(bean: DeviceScanConfigBean, meshType: String) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(
            mContext,
            JSON.toJSONString(bean.data),
            0,
            bean.deviceConfigId,
            4104,
            meshType
        )
    }

    /**
     * The gateway router run starts whatever the EZ flag says; only the model's Wi-Fi run depends
     * on it.
     */
    override fun startWifiConfig() {
        if (isAutoScanSupportWifiEzMode) mModel.startWifiConfig()
        mModel.startConfigGatewayRouterDevice()
    }

    /**
     * Only the model is stopped; the selected gateway, the Wi-Fi fields and the collected lists
     * stay as they are.
     */
    override fun stopAllConfig() {
        mModel.stopAllConfig()
    }
}
