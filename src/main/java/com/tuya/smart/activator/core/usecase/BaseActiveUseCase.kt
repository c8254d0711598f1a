/*
 * Holds helpers shared by the activation use cases. They build error beans and filter duplicate
 * limit and success reports through two maps keyed by device identifier, which clearCache empties.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase
import com.tuya.smart.sdk.bean.DeviceBean

abstract class BaseActiveUseCase: IDeviceActiveUseCase {

    /**
     * Keyed by uuid, or by id when uuid is empty; only checkLimitBean fills it.
     */
    var limitMap = hashMapOf<String, TyDeviceActiveLimitBean>()
    var successMap = hashMapOf<String, DeviceBean>()

    /** Set by stop() and cleared by start(), so a token that arrives after a stop starts nothing. */
    @Volatile
    protected var mStopped = false

    /**
     * Copies its arguments into a new error bean without validating them. uuid defaults to null
     * and canRetry to false.
     */
    fun checkErrorBean(
        errorCode: String?,
        errorMsg: String?,
        mode: TyDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false
    ): TyDeviceActiveErrorBean {
        return TyDeviceActiveErrorBean().apply {
            this.errCode = errorCode
            this.errMsg = errorMsg
            this.mode = mode
            this.id = uuid
            this.canRetry = canRetry
        }
    }

    /**
     * Returns true only the first time a key is seen, and records the bean. Example: a bean with
     * uuid "a", then one with an empty uuid and id "a", gives true and then false, because the
     * second falls back to id "a".
     */
    fun checkLimitBean(limitBean: TyDeviceActiveLimitBean): Boolean {
        var uuid = limitBean.uuid
        if (TextUtils.isEmpty(uuid)) {
            uuid = limitBean.id
        }
        if (TextUtils.isEmpty(uuid)) {
            return false
        }
        if (limitMap.containsKey(uuid)) {
            return false
        }
        limitMap[uuid!!] = limitBean
        return true
    }

    /**
     * Same first-seen rule, keyed by devId: returns true and records the bean once, and returns
     * false for later beans with that devId.
     */
    fun checkSuccessBean(deviceBean: DeviceBean): Boolean {
        if (successMap.containsKey(deviceBean.devId)) {
            return false
        }
        successMap[deviceBean.devId!!] = deviceBean
        return true
    }

    fun clearCache() {
        limitMap.clear()
        successMap.clear()
    }

}
