package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.OneDayHealthyData
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a single day on the IO dispatcher. The day string is passed to getDayBehavior as given.
 */
internal suspend fun ExecutiveRepository.getHealthyDataByDayIo(furnitureId: String, day: String): OneDayHealthyData {
    return withContext(Dispatchers.IO) {
        val response =
            getExecutiveService().getDayBehavior(furnitureId, day)
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // A null payload becomes a reflectively built OneDayHealthyData, which needs a
            // no-argument constructor.
            response.data ?: OneDayHealthyData::class.java.newInstance()
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // Non-success results are logged and thrown as ApiException.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
