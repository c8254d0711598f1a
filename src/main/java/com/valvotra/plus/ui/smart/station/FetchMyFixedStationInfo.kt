/*
 * Fetches the fixed station of a member in a workspace from getStation() on the IO dispatcher, and
 * throws ApiException when the response reports failure.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.StationInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询我的固定工位的信息接口*/
suspend fun StationRepository.getMyFixedStationInfo(workSpaceId:String, memberId:String):StationInfoData{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getStation().getMyFixedStationInfo(workSpaceId,memberId)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // Missing data becomes an empty StationInfoData, and newInstance needs a no-argument
        // constructor to build it.
        response.data?:StationInfoData::class.java.newInstance()
    }
}
