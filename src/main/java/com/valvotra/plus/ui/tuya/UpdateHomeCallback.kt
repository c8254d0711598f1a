/*
 * Result callback for the home update in sceneLocation; success and failure are only logged, and
 * nothing else reacts.
 */
package com.valvotra.plus.ui.tuya

import com.tuya.smart.sdk.api.IResultCallback
import com.valvotra.common.util.Logger
class UpdateHomeCallback:IResultCallback {
    override fun onSuccess() {
        Logger.log("updateHome")
    }

    override fun onError(code: String, error: String) {
        Logger.log("updateHome,errorCode:${code},errorMsg:${error}")
    }
}
