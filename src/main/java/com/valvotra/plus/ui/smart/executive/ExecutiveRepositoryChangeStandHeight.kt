package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher and passes height unchanged; any limits on the value are left to the
 * service.
 */
suspend fun ExecutiveRepository.changeStandHeight(
    furnitureId: String,
    height: Int
) = withContext(Dispatchers.IO) {
    executiveService.standPosition(furnitureId, height).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // The code must parse as a decimal Int, or NumberFormatException escapes instead of
            // ApiException.
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        // Null data on success becomes a new Void, so callers never receive null.
        it.data ?: Void::class.java.newInstance()
    }
}
