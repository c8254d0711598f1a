package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import logging.util.Logger2

/**
 * Result of enabling a scene. Errors are logged only, and the UI is not rolled back.
 */
class EnableSceneCallback:IResultCallback {
    override fun onError(errorCode: String?, errorMsg: String?) {
        Logger2.log("getSceneManagerInstance,errorCode:${errorCode},errorMsg:${errorMsg}")
    }

    override fun onSuccess() {
        Logger2.log("newSceneInstance, enable Scene Success")
    }
}
