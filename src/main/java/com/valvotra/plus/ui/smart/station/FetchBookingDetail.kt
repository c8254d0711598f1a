/*
 * Fetches one booking's details for a workspace on the IO dispatcher, turning an unsuccessful
 * response into an ApiException that carries the server's message and code.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecordInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询预订明细接口*/
suspend fun StationRepository.getBookingDetail(workSpaceId:String, bookingId:String):BookingRecordInfoData{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getStation().getBookingDetail(workSpaceId,bookingId)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // When a successful response has null data, a blank record built by reflection is
        // returned, so callers never get null.
        response.data?:BookingRecordInfoData::class.java.newInstance()
    }
}
