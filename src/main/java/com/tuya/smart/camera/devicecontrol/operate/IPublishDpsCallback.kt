package com.tuya.smart.camera.devicecontrol.operate

/** The result of publishing a camera data point. */
interface IPublishDpsCallback {
    /**
     * Both code and msg may be null, so handle a missing reason.
     */
    fun onPublishDpsFail(code: String?, msg: String?)

    fun onPublishDpsSuccess()
}
