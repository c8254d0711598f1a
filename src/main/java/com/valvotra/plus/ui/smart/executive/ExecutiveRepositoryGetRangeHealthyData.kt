package com.valvotra.plus.ui.smart.executive

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.OneDayHealthyData
import logging.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * startDay and endDay go to getDaysBehavior unchanged. The range rules, such as inclusivity and
 * order, are left to the service.
 */
internal suspend fun ExecutiveRepository.getRangeHealthyDataIo(
    furnitureId: String,
    startDay: String,
    endDay: String
): List<OneDayHealthyData> {
    return withContext(Dispatchers.IO) {
        val response = getExecutiveService().getDaysBehavior(
            furnitureId, startDay, endDay
        )
        if (response.isSuccess) {
            Logger2.debug("response.results:${response.data}")
            // Used only when a successful response carries no list.
            response.data ?: List::class.java.newInstance() as List<OneDayHealthyData>
        } else {
            val msg = "response.throw ApiException(${response.msg})"
            Logger2.error(msg)
            // A failed response throws ApiException with the server message and code.
            throw ApiException(response.msg, response.code.toInt())
        }
    }
}
