package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import debug.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the health ring settings for this furniture on the IO dispatcher; a null payload on
 * success is replaced by a new Void.
 */
suspend fun ExecutiveRepository.updateHealthyConfig(furnitureId:String,params: Map<String, Any>) :Void = withContext(Dispatchers.IO) {
    val response = executiveService.updateHealthRing(furnitureId,params)
    if (response.isSuccess()) {
        Logger2.d("response.results:${response?.data}")
        response.data ?: Void::class.java.newInstance()
    } else {
        Logger2.e("response.throw ApiException(${response.msg})")
        // Non-success responses are logged and thrown as ApiException; a non-numeric code throws
        // NumberFormatException here instead.
        throw ApiException(response.msg, response.code.toInt())
    }
}
