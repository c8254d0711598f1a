package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the service call on the IO dispatcher; a failed response surfaces as ApiException, so
 * callers must catch it rather than inspect a result.
 */
suspend fun ExecutiveRepository.remoteOpenDoor(furnitureId: String, lockId: String) = withContext(Dispatchers.IO) {
    getExecutiveService().remoteUnlockLocker(furnitureId, lockId).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        // A successful response with null data still yields a fresh Void instance, so callers
        // never receive null.
        it.data ?: Void::class.java.newInstance()
    }
}
