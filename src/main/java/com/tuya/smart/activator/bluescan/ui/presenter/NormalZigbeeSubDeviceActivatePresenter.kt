/*
 * Activates Zigbee sub-devices through a gateway and maps activator callbacks back to the view's
 * ZIGBEE_SUB rows. setGatewayId must come first: until a gateway id is set, the row lookup is
 * empty and activation returns early. startAllActivate picks the eligible rows, reports them to
 * the view, starts an ITyActiveManager in SUB mode with this class as listener, and then asks the
 * SDK to switch each picked row to the old model. Callbacks find rows by uuid and report results
 * through positionInList. stopActivate stops the latest manager.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean
import com.tuya.smart.utils.StringUtils

class NormalZigbeeSubDeviceActivatePresenter(
    private val mContext: Context,
    private val mView: IBlueScanDeviceView
) : ITyDeviceActiveListener {
    companion object {
        private const val TAG = "NormalZigbeeSubDeviceAc"

        /**
         * Passed to TyDeviceActiveBuilder.setTimeOut on every activation run.
         */
        private const val ACTIVATE_DEVICE_TIME_OUT = 120L
    }

    /**
     * Resolved once at construction and used as the default failure message.
     */
    private val connectError = mContext.getString(R.string.ty_activator_add_device_failure)
    /**
     * Built by setGatewayId from the gateway name and used only for over-limit errors.
     */
    private var zigbeeGatewayError: String? = null

    /**
     * Stays null until setGatewayId is called; while it is empty, both the row lookup and
     * activation do nothing.
     */
    private var gatewayId: String? = null
    /**
     * Replaced on each activation run, so stopActivate acts only on the most recent manager.
     */
    private var mITyActiveManager: ITyActiveManager? = null

    override fun onBind(devId: String) {

    }

    override fun onFind(devId: String) {

    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        L.d(TAG, "onActiveError: ${errorBean.errCode}")
        var error = connectError
        // Error codes are compared as strings, so the enum's numeric code is converted before the
        // comparison.
        if (errorBean.errCode == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode.toString()) {
            error = zigbeeGatewayError!!
        }
        // This error carries no uuid, so every ZIGBEE_SUB row is marked failed with the same
        // message.
        getZigbeeSubDeviceList().let {
            for (data in it) {
                if (TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB == data.localDeviceType) {
                    mView.activateFailure(data.positionInList, error)
                }
            }
        }
    }

    override fun onActiveLimited(tyDeviceActiveLimitBean: TyDeviceActiveLimitBean) {
        L.d(TAG, "onActiveLimited: ${tyDeviceActiveLimitBean.errorCode}")
        BindDeviceManager.getInstance().configDevFailure(tyDeviceActiveLimitBean)
        val uuid = tyDeviceActiveLimitBean.uuid
        getZigbeeSubDeviceList().let {
            for (data in it) {
                // Only the first row whose non-empty uuid equals the limited uuid fails, and the
                // next button is shown once for it.
                if (!TextUtils.isEmpty(data.uuid) && data.uuid == uuid) {
                    mView.activateFailure(data.positionInList, connectError)
                    mView.showNextBtn()
                    break
                }
            }
        }
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        L.d(TAG, "onActiveSuccess: ${deviceBean.name}")
        // Stays -1 when no row's uuid matches the node id. For example, a device bound without a
        // listed row is added as a new completed row, and activateSuccess still receives -1.
        var index: Int = -1
        getZigbeeSubDeviceList().let {
            for (itemData in it) {
                if (itemData.uuid == deviceBean.nodeId) {
                    index = itemData.positionInList
                    break
                }
            }
        }

        if (index == -1) {
            addNewDevice(deviceBean)
        }
        BindDeviceManager.getInstance().configDevSuccess(deviceBean)
        mView.activateSuccess(index)
    }

    private fun addNewDevice(deviceBean: DeviceBean) {
        // The new row gets a null first argument plus the bean's name and icon, then is shown as
        // found in the complete state.
        val newDevice = TyDiscoverDeviceData(
            null,
            deviceBean.name,
            deviceBean.iconUrl)
        newDevice.deviceState = TyDeviceStateEnum.DEVICE_COMPLETE_STATE
        mView.isFindDevice(newDevice)
    }

    private fun createMulitModeBean(itemData: TyDiscoverDeviceData): MultiModeActivatorBean {
        val bean = MultiModeActivatorBean()
        bean.uuid = itemData.uuid
        bean.address = itemData.address
        bean.deviceType = itemData.deviceType
        // Fixed timeout for each changeZigBeeSubToOldModel request.
        bean.timeout = 10000L
        return bean
    }

    /**
     * Must be called before startAllActivate. It also formats the over-limit message with the
     * gateway name.
     */
    public fun setGatewayId(gatewayId: String, gatewayName: String) {
        this.gatewayId = gatewayId
        zigbeeGatewayError =
            StringUtils.format(mContext, R.string.ty_activator_zigbeesub_limit_tip, gatewayName);
    }

    /**
     * Returns a new list of the view's ZIGBEE_SUB rows. When no gateway id is set it returns an
     * empty list, so callbacks that arrive earlier match nothing.
     */
    private fun getZigbeeSubDeviceList(): List<TyDiscoverDeviceData> {
        val resultList: MutableList<TyDiscoverDeviceData> = ArrayList    <TyDiscoverDeviceData>()

        if (TextUtils.isEmpty(gatewayId)){
            return resultList
        }

        var list = mView.getAllData()
        for (data in list) {
            if (TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB == data.localDeviceType) {
                resultList.add(data)
            }
        }
        return resultList
    }

    private fun realStartActivate() {

        if (TextUtils.isEmpty(gatewayId)) return

        getZigbeeSubDeviceList().let {
            val activateList: MutableList<TyDiscoverDeviceData> = mutableListOf()
            for (data in it) {
                // A row is eligible if it is in the add or retry state, or if it is flagged as
                // activatable. For example, a completed row with isActivatable false is skipped.
                if (TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB == data.localDeviceType
                    && (data.deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE
                            || data.deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE
                            || data.isActivatable)
                ) {
                    activateList.add(data)
                }
            }
            // The view learns which rows are activating before the gateway activation starts.
            mView.startDeviceActivate(activateList)

            val bulid = TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.SUB)
                .setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
                .setGwId(gatewayId)
                .setListener(this)
            mITyActiveManager = TyDeviceActivator.newTyActiveManager()
            mITyActiveManager!!.startActive(bulid)
            // The old-model switch runs only after startActive has been issued, and only for the
            // rows picked above.
            setCurrentAllZigbeeSubReset(activateList)
        }


    }

    private fun setCurrentAllZigbeeSubReset(list: List<TyDiscoverDeviceData>) {
        for (item in list) {
            // Each row gets its own SDK request. Success and failure are only logged and do not
            // change the row or the activation.
            TuyaHomeSdk.getActivator().newMultiModeActivator()
                .changeZigBeeSubToOldModel(
                    createMulitModeBean(item),
                    object : IResultCallback {
                        override fun onSuccess() {
                            L.d(
                                TAG,
                                "changeZigBeeSubToOldModel success : ${item.deviceName} + ${item.uuid}"
                            )
                        }

                        override fun onError(code: String?, error: String?) {
                            L.d(
                                TAG,
                                "changeZigBeeSubToOldModel fail : ${item.deviceName} + ${item.uuid}"
                            )
                        }

                    })
        }
    }

    fun startAllActivate() {
        realStartActivate()
    }

    fun stopActivate() {
        // Returns without doing anything when no activation run has created a manager.
        if (mITyActiveManager == null) return
        mITyActiveManager?.stopActive()
    }
}
