/*
 * Looks up furniture equipment info by furniture and product id through getPlus() on the IO
 * dispatcher; a failed response throws ApiException with its message and numeric code.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.FurnitureInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询家具设备信息接口*/
suspend fun StationRepository.getFurnitureInfo(furnitureId:String,productId:String):FurnitureInfoData{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getPlus().getFurnitureInfo(furnitureId,productId)
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        // When a successful response has no data, a blank instance built by reflection is returned
        // instead of null.
        response.data?:FurnitureInfoData::class.java.newInstance()
    }
}
