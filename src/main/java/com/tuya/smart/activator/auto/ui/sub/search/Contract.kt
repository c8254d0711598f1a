package com.tuya.smart.activator.auto.ui.sub.search

import android.graphics.Rect
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean

/**
 * Gateway sub-device search page: the presenter starts/stops the gateway's sub-device pairing and
 * hands each found device to the view with the rectangle where it is drawn.
 */
interface Contract {
    interface View {
        fun showScanResult(bean: DeviceScanConfigBean, rect: Rect?, count: Int)
        fun startScanAgain()
        fun showScanFailureMsg(msg: String)
        fun showScanError()
    }

    interface Presenter {
        /**
         * gatewayId names the gateway whose sub-devices are paired. stopScanGWSubDevice ends that
         * pairing.
         */
        fun startScanGWSubDevice(gatewayId: String)
        fun stopScanGWSubDevice()
    }
}
