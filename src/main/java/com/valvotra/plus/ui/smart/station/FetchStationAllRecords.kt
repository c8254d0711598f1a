/*
 * Requests one page of booking records for a cubicle, passing the active flag and params on
 * unchanged; a failure throws ApiException and a missing page becomes an empty ListPageData.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.ListPageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询预订数据分页接口*/
@Suppress("UNCHECKED_CAST")
suspend fun StationRepository.getStationAllRecords(workSpaceId:String, cubicleNo:String, active:Boolean, params:Map<String,Any>):ListPageData<BookingRecord>{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getStation().getStationAllRecords(workSpaceId,cubicleNo,active,params)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // The class literal has no type argument, so the reflectively built instance needs the
        // unchecked cast that is suppressed above.
        response.data?:ListPageData::class.java.newInstance() as ListPageData<BookingRecord>
    }
}
