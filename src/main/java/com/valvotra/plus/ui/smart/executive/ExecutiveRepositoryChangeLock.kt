package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the locker request on the IO dispatcher, so a caller on the main thread does not block
 * while the service responds.
 */
suspend fun ExecutiveRepository.changeLock(furnitureId: String) = withContext(Dispatchers.IO) {
    executiveService.changeLocker(furnitureId).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // Throws NumberFormatException instead of ApiException when the response code is not a
            // decimal integer.
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
