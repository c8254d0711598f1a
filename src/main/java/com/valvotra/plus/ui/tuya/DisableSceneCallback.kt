/*
 * Result callback for disabling a Tuya scene; it only logs success or the error code and message,
 * with no UI feedback.
 */
package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import com.valvotra.common.util.Logger
class DisableSceneCallback:IResultCallback {
    override fun onError(errorCode: String?, errorMsg: String?) {
        Logger.log("newSceneInstance,disableScene:${errorCode},errorMsg:${errorMsg}")
    }

    override fun onSuccess() {
        Logger.log("newSceneInstance,disable Scene Success")
    }
}
