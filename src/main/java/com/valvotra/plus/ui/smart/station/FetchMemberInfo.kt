/*
 * Loads a group's member info through getPlus().getGroupMemberInfo on Dispatchers.IO; an
 * unsuccessful response becomes an ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.MemberInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**查询人员信息接口*/
suspend fun StationRepository.getMemberInfo(groupId:String):MemberInfoData{
    return withContext(Dispatchers.IO) {
        //请求结果
        val response = getPlus().getGroupMemberInfo(groupId)
        // isSuccess is checked before data is read, so a failed call never reaches the
        // empty-object fallback below.
        if (!response.isSuccess) {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg,response.code.toInt())
        }
        g.a.a.a("response.results:${response.data}")
        response.data?:MemberInfoData::class.java.newInstance()
    }
}
