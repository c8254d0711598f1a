/*
 * Sends params for a whole workspace through getStation(); success returns its data or a new Void,
 * and failure throws ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException

/**
 * 更新工位信息
 */
suspend fun StationRepository.updateWorkSpaceInfo(
    workSpaceId: String,
    params: MutableMap<String, Any>
): Void = withIOContext {
    val response = getStation().updateWorkSpaceInfo(workSpaceId, params)
    if (response.isSuccess()) {
        g.a.a.a("response.results:${response.data}")
        // The labeled return exits the withIOContext block, and its value becomes the function's
        // result.
        return@withIOContext response.data ?: Void::class.java.newInstance()
    } else {
        g.a.a.b("response.throw ApiException(${response.msg})")
        throw ApiException(response.msg, response.code.toInt())
    }
}
