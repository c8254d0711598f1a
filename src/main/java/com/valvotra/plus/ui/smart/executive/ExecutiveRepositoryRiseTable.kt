package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A failed response throws ApiException; success returns data or, when data is null, a new Void.
 */
suspend fun ExecutiveRepository.riseTable(furnitureId: String) = withContext(Dispatchers.IO) {
    getExecutiveService().raiseLifter(furnitureId).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // The failure is logged before throwing, so it is recorded even if the caller swallows
            // the exception.
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
