package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any unsuccessful response is rethrown as ApiException carrying the server message and its code
 * converted to Int.
 */
suspend fun ExecutiveRepository.removeAllFinger(furnitureId: String, lockId: String) = withContext(Dispatchers.IO) {
    getExecutiveService().unbindFingerprint(furnitureId, lockId).let {

        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        // Null data on success is replaced with a new Void instance, keeping the return type
        // non-null.
        it.data ?: Void::class.java.newInstance()

    }
}
