package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declares a Void result, so a null body on success is replaced with a new Void below.
 */
suspend fun ExecutiveRepository.fallTable(furnitureId: String): Void = withContext(Dispatchers.IO) {
    executiveService.lowerLifter(furnitureId).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // parseInt fails on a non-numeric code, throwing NumberFormatException instead of
            // ApiException.
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
