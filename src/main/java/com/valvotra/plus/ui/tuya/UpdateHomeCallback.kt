package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import logging.util.Logger2

/**
 * Result of the home location update; both outcomes are only logged.
 */
class UpdateHomeCallback:IResultCallback {
    override fun onSuccess() {
        Logger2.log("updateHome")
    }

    override fun onError(code: String, error: String) {
        Logger2.log("updateHome,errorCode:${code},errorMsg:${error}")
    }
}
