/*
 * Retrieves a member's most recent booking record in a workspace off the main thread; a failed
 * response throws ApiException, and a success without data returns an empty record.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecordInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询该工区我最新的使用记录*/
suspend fun StationRepository.getMyLatestBookingRecord(workSpaceId:String, memberId:String):BookingRecordInfoData{
    // withContext returns the block's last expression, so the value at the end of the block is the
    // function's result.
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getStation().getMyLatestBookingRecord(workSpaceId,memberId)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data?:BookingRecordInfoData::class.java.newInstance()
    }
}
