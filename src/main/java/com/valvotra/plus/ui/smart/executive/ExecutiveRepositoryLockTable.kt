package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the Void payload, or a new Void when the success body is empty.
 */
internal suspend fun ExecutiveRepository.lockTableIo(furnitureId: String): Void {
    return withContext(Dispatchers.IO) {
        val response =
            getExecutiveService().lockDesk(furnitureId)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // Reflection needs Void to have a no-argument constructor.
            response.data ?: Void::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // A lock failure surfaces as ApiException and is never returned as a value.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
