package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlike the others, this uses getApiService; failures throw ApiException with the server message
 * and code.
 */
suspend fun ExecutiveRepository.unBindFurniture(furnitureId: String, verifyCode: String) = withContext(Dispatchers.IO) {
    getApiService().deleteFurniture(furnitureId, verifyCode).let {
        if (!it.isSuccess) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, it.code.toInt())
        }
        g.a.a.a("response.results:${it.data}")
        // A successful response without data still returns a new Void instance rather than null.
        it.data ?: Void::class.java.newInstance()
    }
}
