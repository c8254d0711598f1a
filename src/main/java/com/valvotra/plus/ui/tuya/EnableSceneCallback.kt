/*
 * Result callback for enabling a Tuya scene; both outcomes are only logged, so callers get no UI
 * feedback either way.
 */
package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import com.valvotra.common.util.Logger
class EnableSceneCallback:IResultCallback {
    override fun onError(errorCode: String?, errorMsg: String?) {
        Logger.log("getSceneManagerInstance,errorCode:${errorCode},errorMsg:${errorMsg}")
    }

    override fun onSuccess() {
        Logger.log("newSceneInstance, enable Scene Success")
    }
}
