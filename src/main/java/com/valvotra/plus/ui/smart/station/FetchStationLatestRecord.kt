/*
 * Gets the latest usage record of one cubicle for a member and workspace on Dispatchers.IO, and
 * raises ApiException when the response is unsuccessful.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecordInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询该工位的最新一条使用记录*/
suspend fun StationRepository.getStationLatestRecord(workSpaceId:String, memberId:String,cubicleNo:String):BookingRecordInfoData{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getStation().getStationLatestRecord(workSpaceId,memberId,cubicleNo)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // If data is null, the caller gets a blank BookingRecordInfoData, so an absent record and
        // an empty one look the same.
        response.data?:BookingRecordInfoData::class.java.newInstance()
    }
}
