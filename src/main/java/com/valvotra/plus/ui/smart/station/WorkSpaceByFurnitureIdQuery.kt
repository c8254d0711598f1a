/*
 * Looks up the workspace that a piece of furniture belongs to through the station service, keyed
 * by product id and then furniture id. fetch returns that workspace info, or an empty instance
 * when data is missing. A failed reply throws ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.WorkSpaceInfoData

internal class WorkSpaceByFurnitureIdQuery(
    private val repository: StationRepository,
    private val productId: String,
    private val furnitureId: String
) {

    @Throws(Exception::class)
    suspend fun fetch(): WorkSpaceInfoData {
        val response = repository.station.getWorkSpaceByFurnitureId(
            productId,
            furnitureId
        )

        if (response.isSuccess) {
            g.a.a.a("response.results:${response.data}")
            // an empty instance stands in when the server sends no data
            return response.data ?: WorkSpaceInfoData::class.java.newInstance()
        } else {
            g.a.a.b("response.throw ApiException(${response.msg})")
            // The code string must parse as an Int; otherwise NumberFormatException escapes
            // instead.
            throw ApiException(response.msg, Integer.parseInt(response.code))
        }
    }

}
