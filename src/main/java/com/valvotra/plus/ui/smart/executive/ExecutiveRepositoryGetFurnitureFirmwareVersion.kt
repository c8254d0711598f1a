package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.FurnitureFirmwareInfoData
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher. Success with null data yields a new FurnitureFirmwareInfoData instead
 * of null.
 */
internal suspend fun ExecutiveRepository.getFurnitureFirmwareVersionIo(furnitureId: String): FurnitureFirmwareInfoData {
    return withContext(Dispatchers.IO) {
        val response =
            getApiService().getFurnitureFirmware(furnitureId)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // Reflective creation depends on FurnitureFirmwareInfoData having a no-argument
            // constructor.
            response.data ?: FurnitureFirmwareInfoData::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // Any non-success response is logged and then thrown, so callers must catch
            // ApiException.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
