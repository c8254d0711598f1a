/*
 * Sends card-info params for one workspace and cubicle through getStation(); success yields a
 * non-null Void, failure throws ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException

/**
 * 名片更新（我的）（我的名片）
 */
suspend fun StationRepository.updateMyCardInfo(
    workSpaceId: String,
    cubicleNo: String,
    params: MutableMap<String, Any>
): Void = withIOContext {
    val response = getStation().updateMyCardInfo(workSpaceId, cubicleNo, params)
    if (response.isSuccess()) {
        g.a.a.a("response.results:${response.data}")
        // Null data becomes a new Void built through its no-arg constructor, which keeps the
        // non-null return type.
        return@withIOContext response.data ?: Void::class.java.newInstance()
    } else {
        g.a.a.b("response.throw ApiException(${response.msg})")
        throw ApiException(response.msg, response.code.toInt())
    }
}
