/*
 * Defines the view and presenter roles of the device pairing flow. The presenter is started with
 * credentials, identifiers and a ConfigModeEnum, and it can be stopped. The view is told to start
 * and stop, to move through three steps, and to show percent progress. It is also told to show
 * failure pages, a failure tip, or Wi-Fi error pages keyed by a BleWifiOrAPErrorCode.
 */
package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * description : 具体配网流程契约接口
 * */
class DeviceActivatorContract {



    interface View {

        fun startConfig()

        fun updateToStepOne()
        fun updateToStepTwo()
        fun updateToStepThree()
        fun updateProgress(percent:Long)
        fun showFailurePage(type: Int)

        fun showQRCodeConfigFailureView()
        fun showSingleBleConfigFailureView()
        fun showMeshGwConfigFailureView()

        fun showFailureTip(errorMsg: String)

        //跳转到wifi不可用页面
        fun jumpToBleWifiNoRouterPage(errorCode: BleWifiOrAPErrorCode)
        fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode)
        fun stopConfig()

    }

    abstract class Presenter : BasePresenter() {

        /**
         * Every text argument defaults to an empty string and gwInfo defaults to null, so a call
         * needs only mode.
         */
        abstract fun startConfig(
            ssid: String? = "",
            pass: String? = "",
            token: String? = "",
            uuid: String? = "",
            gwId: String? = "",
            meshInfo: String? = "",
            gwInfo: HgwBean? = null,
            mode: ConfigModeEnum
        )

        abstract fun stopConfig()

    }

}
