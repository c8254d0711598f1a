package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import debug.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the call on the IO dispatcher; a successful response with null data yields a fresh Void
 * instance, so callers never see null.
 */
suspend fun ExecutiveRepository.unLockTable(furnitureId: String):Void = withContext(Dispatchers.IO) {
    val response = executiveService.unlockDesk(furnitureId)
    if (response.isSuccess()) {
        Logger2.d("response.results:${response?.data}")
        response.data ?: Void::class.java.newInstance()
    } else {
        Logger2.e("response.throw ApiException(${response.msg})")
        // A failed response is logged and rethrown as ApiException carrying the server message and
        // code parsed to Int.
        throw ApiException(response.msg, response.code.toInt())
    }
}
