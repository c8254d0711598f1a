package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The params map is passed through to wakeDesk unchanged; no keys or values are checked here.
 */
suspend fun ExecutiveRepository.setAwakeConfig(furnitureId: String, params: Map<*, *>) = withContext(Dispatchers.IO) {
    getExecutiveService().wakeDesk(furnitureId, params).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        // Null data on success becomes a new Void instance, so the result is never null.
        it.data ?: Void::class.java.newInstance()
    }
}
