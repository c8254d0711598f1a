package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.ExecutiveConfigInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only a successful response returns data; a failure throws ApiException carrying the message and
 * the parsed code.
 */
suspend fun ExecutiveRepository.getExecutiveTableConfigInfo(furnitureId: String) : ExecutiveConfigInfoData = withContext(Dispatchers.IO) {
    executiveService.getDeskConfig(furnitureId).let {
        if (!it.isSuccess()) {
            g.a.a.b("response.throw ApiException(${it.msg})")
            throw ApiException(it.msg, Integer.parseInt(it.code))
        }
        g.a.a.a("response.results:${it.data}")
        // Null data becomes a reflectively created instance, so ExecutiveConfigInfoData needs an
        // accessible no-arg constructor.
        it.data ?: ExecutiveConfigInfoData::class.java.newInstance()
    }
}
