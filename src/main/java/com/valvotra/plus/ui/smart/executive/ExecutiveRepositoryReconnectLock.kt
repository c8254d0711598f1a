package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends furnitureId and lockId to reconnectLocker on the IO dispatcher.
 */
internal suspend fun ExecutiveRepository.reconnectLockIo(furnitureId: String, lockId: String): Void {
    return withContext(Dispatchers.IO) {
        val response =
            getExecutiveService().reconnectLocker(furnitureId, lockId)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // An empty success body becomes a reflectively created Void.
            response.data ?: Void::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // Failure throws ApiException carrying the server code, so callers must handle it.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
