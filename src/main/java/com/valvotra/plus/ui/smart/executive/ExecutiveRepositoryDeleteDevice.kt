package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Goes through apiService rather than executiveService, unlike the other requests here.
 */
suspend fun ExecutiveRepository.deleteDevice(id: String) = withContext(Dispatchers.IO) {
    apiService.deleteFurnitureDevice(id).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // A code that is not a decimal integer throws NumberFormatException before
            // ApiException is built.
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        it.data ?: Void::class.java.newInstance()
    }
}
