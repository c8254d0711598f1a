package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.FingerLockInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both ids go to the service together; a failed response throws ApiException with its parsed code.
 */
suspend fun ExecutiveRepository.getFingerLockInfo(furnitureId: String, lockId: String) : FingerLockInfoData = withContext(Dispatchers.IO) {
    executiveService.getLockerInfo(furnitureId, lockId).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        // Reflective creation on null data needs a no-arg constructor in FingerLockInfoData, or it
        // throws at runtime.
        it.data ?: FingerLockInfoData::class.java.newInstance()
    }
}
