package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.FurnitureDeviceListInfoData
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the call on the IO dispatcher. A successful response with no data becomes a fresh
 * FurnitureDeviceListInfoData, so callers never receive null.
 */
internal suspend fun ExecutiveRepository.getFurnitureDeviceListIo(furnitureId: String): FurnitureDeviceListInfoData {
    return withContext(Dispatchers.IO) {
        val response =
            getApiService().getFurnitureDeviceList(furnitureId)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // Reflection needs a public no-argument constructor on FurnitureDeviceListInfoData.
            response.data ?: FurnitureDeviceListInfoData::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // A failed response throws ApiException with the server message and code.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
