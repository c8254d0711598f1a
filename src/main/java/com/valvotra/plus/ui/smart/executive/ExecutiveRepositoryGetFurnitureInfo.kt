package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.FurnitureInfoData
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both furnitureId and productId are forwarded unchanged. A null payload on success becomes an
 * empty FurnitureInfoData.
 */
internal suspend fun ExecutiveRepository.getFurnitureInfoIo(
    furnitureId: String,
    productId: String
): FurnitureInfoData {
    return withContext(Dispatchers.IO) {
        val response =
            getApiService().getFurnitureInfo(furnitureId, productId)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // Reflection requires a no-argument constructor on FurnitureInfoData.
            response.data ?: FurnitureInfoData::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // Failure throws ApiException carrying the server code as an Int.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
