/*
 * Forwards device-found, activate and start-scan calls to a Bluetooth scan presenter that shares
 * this wrapper's context and view. The lightning and Zigbee presenters are also lazy, so none of
 * the three is built until it is first accessed.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.content.Context
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView

/**
 * 多模配网聚合层
 */
class MultActivatePresetnerWrapper(
    private val mContext: Context,
    private val mView: IBlueScanDeviceView
) {
    /**
     * Built on the first call to any of the three forwarding methods, so constructing the wrapper
     * creates no presenter.
     */
    private val mBlueScanDevicePresenter by lazy { BlueScanDevicePresenter(mContext, mView) }

    private val mLightningScanDevicePresenter by lazy {
        LightningScanDevicePresenter(mContext, mView)
    }

    private val mZigbeeSubDeviceActivatePresenter by lazy {
        NormalZigbeeSubDeviceActivatePresenter(mContext, mView)
    }

    private var zigbeeGatewaySupportPlugPlay = false

    fun deviceFound(data: TyDiscoverDeviceData) {
        mBlueScanDevicePresenter.deviceFound(data)
    }

    fun startActivate(data: TyDiscoverDeviceData) {
        mBlueScanDevicePresenter.startActivate(data)
    }

    fun startBlueScan() {
        mBlueScanDevicePresenter.startBlueScan()
    }
}
