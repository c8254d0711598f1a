package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException
import debug.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the field map for this furniture on the IO dispatcher; null data on success becomes a new
 * Void, failure throws ApiException.
 */
suspend fun ExecutiveRepository.updateFurniture(furnitureId:String,params:Map<String,Any>):Void = withContext(Dispatchers.IO) {
    val response = apiService.updateFurniture(furnitureId,params)
    if (response.isSuccess()) {
        Logger2.d("response.results:${response?.data}")
        response.data ?: Void::class.java.newInstance()
    } else {
        Logger2.e("response.throw ApiException(${response.msg})")
        // response.code must parse as an integer, or toInt throws NumberFormatException instead of
        // ApiException.
        throw ApiException(response.msg, response.code.toInt())
    }
}
