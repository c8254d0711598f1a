/*
 * Shared setup for the activator tests. home resets the cloud and activator fixtures and
 * Business's answers, registers the module's services and returns a new account's home id.
 * builder, token and devices then work against that home. Callbacks fire only once idle runs the
 * main looper, so token idles before reading its result. Recorder logs a listener's events as
 * strings in arrival order.
 */
package com.tuya.smart.activator

import android.os.Looper
import com.tuya.smart.activator.config.api.TuyaActivatorModule
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.TuyaActivatorStandIn
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.sdk.bean.DeviceBean
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The module's services registered, an account with a home in the smart-home cloud, no device nearby. */
object ActivatorFixture {

    fun home(): Long {
        TuyaCloudStandIn.reset()
        TuyaActivatorStandIn.reset()
        Business.resetCloud()
        TuyaActivatorModule.registerServices()
        // The returned home id is what token and devices take.
        return TuyaCloudStandIn.addAccount("13800138000", "x")
    }

    /** Runs what is posted to the main thread now (no clock move, so pairing timeouts do not fire). */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun builder(mode: TyDeviceActiveModeEnum, listener: Recorder) = TyDeviceActiveBuilder()
        .setActiveModel(mode)
        .setContext(RuntimeEnvironment.getApplication())
        .setListener(listener)

    /**
     * Returns the home's pairing token. The callback fires during idle, and the !! fails if
     * onError or no callback came instead.
     */
    fun token(home: Long): String {
        var token: String? = null
        TyDeviceActivator.getDeviceActiveTokenViaHomeId(home, object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                token = result
            }

            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
        idle()
        return token!!
    }

    /**
     * Device ids of the home in the cloud's order, used to check what pairing bound.
     */
    fun devices(home: Long) = TuyaCloudStandIn.home(home).devices.map { it.devId }

    /** Every event of one activation, in order. */
    class Recorder : ITyMeshDeviceActiveListener {
        /**
         * Short strings such as "bind dev_x" let a whole activation compare against one list.
         * errors and limits also keep their beans for field checks.
         */
        val events = mutableListOf<String>()
        val limits = mutableListOf<TyDeviceActiveLimitBean>()
        val errors = mutableListOf<TyDeviceActiveErrorBean>()

        override fun onFind(devId: String) {
            events += "find $devId"
        }

        override fun onBind(devId: String) {
            events += "bind $devId"
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            events += "success ${deviceBean.devId}"
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
            errors += errorBean
            events += "error ${errorBean.errCode}"
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
            limits += limitBean
            events += "limited ${limitBean.uuid}"
        }

        override fun onFinish() {
            events += "finish"
        }
    }
}
