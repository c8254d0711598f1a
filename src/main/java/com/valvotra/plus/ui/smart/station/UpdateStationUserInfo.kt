/*
 * Updates one member's info in a cubicle through getStation(), returning Void on success and
 * throwing ApiException otherwise, like the other station updates.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.binding.Void
import com.valvotra.common.data.ApiException

/**
 * 更新工位成员信息
 */
suspend fun StationRepository.updateStationUserInfo(
    workSpaceId: String,
    cubicleNo: String,
    memberId: String,
    params: MutableMap<String, Any>
): Void = withIOContext {
    val response = getStation().updateStationUserInfo(workSpaceId, cubicleNo, memberId, params)
    if (response.isSuccess()) {
        g.a.a.a("response.results:${response.data}")
        return@withIOContext response.data ?: Void::class.java.newInstance()
    } else {
        g.a.a.b("response.throw ApiException(${response.msg})")
        // The exception carries the response msg and its code converted to Int.
        throw ApiException(response.msg, response.code.toInt())
    }
}
