package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import logging.util.Logger2

/**
 * Result of disabling a scene. Errors are logged only, and no toast is shown.
 */
class DisableSceneCallback:IResultCallback {
    override fun onError(errorCode: String?, errorMsg: String?) {
        Logger2.log("newSceneInstance,disableScene:${errorCode},errorMsg:${errorMsg}")
    }

    override fun onSuccess() {
        Logger2.log("newSceneInstance,disable Scene Success")
    }
}
