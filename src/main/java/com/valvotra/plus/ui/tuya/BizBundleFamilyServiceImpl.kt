/*
 * Keeps the current home id in memory, returning what setCurrentHomeId last stored and logging
 * each call.
 */
package com.valvotra.plus.ui.tuya

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.valvotra.common.util.Logger
class BizBundleFamilyServiceImpl : AbsBizBundleFamilyService() {

    /**
     * Stays 0 until setCurrentHomeId runs and is not persisted.
     */
    private var currentHomeId: Long = 0

    override fun getCurrentHomeId(): Long {
        Logger.a("getCurrentHomeId,$currentHomeId")
        return currentHomeId
    }

    override fun setCurrentHomeId(id: Long) {
        Logger.a("setCurrentHomeId,$id")
        currentHomeId = id
    }

    /**
     * Only logs, leaving currentHomeId unchanged.
     */
    override fun shiftCurrentFamily(homeId: Long, name: String?) {
        Logger.a("shiftCurrentFamily,$homeId,$name")
    }
}
