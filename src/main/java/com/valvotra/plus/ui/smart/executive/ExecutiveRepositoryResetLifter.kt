package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the IO dispatcher; callers may invoke this from the main thread without blocking it.
 */
suspend fun ExecutiveRepository.resetLifter(furnitureId: String) = withContext(Dispatchers.IO) {
    getExecutiveService().resetLifter(furnitureId).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // The code is converted with toInt, so a non-numeric code makes this throw before
            // ApiException is built.
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
