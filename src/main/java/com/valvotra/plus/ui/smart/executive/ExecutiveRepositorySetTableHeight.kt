package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The height is forwarded as given, with no range check; validation rests with the service.
 */
suspend fun ExecutiveRepository.setTableHeight(furnitureId: String, height: Int) = withContext(Dispatchers.IO) {
    getExecutiveService().setLifterHeight(furnitureId, height).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // The server message and numeric code travel in ApiException so callers can tell
            // failures apart.
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
