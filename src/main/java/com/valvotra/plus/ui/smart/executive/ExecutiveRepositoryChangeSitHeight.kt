package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher and passes height to the service unchanged, with no range check here.
 */
suspend fun ExecutiveRepository.changeSitHeight(
    furnitureId: String,
    height: Int
) = withContext(Dispatchers.IO) {
    executiveService.sitPosition(furnitureId, height).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            // A non-numeric code makes parseInt throw NumberFormatException, which replaces the
            // ApiException.
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        // A successful response with null data yields a fresh Void instead of null.
        it.data ?: Void::class.java.newInstance()
    }
}
