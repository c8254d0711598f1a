/*
 * Fetches one page of stations of a given type in a workspace from the station service, with any
 * extra query values passed through params. fetch returns the page, or an empty one when data is
 * absent, and turns failures into ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.ListPageData
import com.valvotra.plus.model.StationInfo

internal class StationsQuery(
    private val repository: StationRepository,
    private val workSpaceId: String,
    private val type: String,
    private val params: Map<String, Any>
) {

    @Throws(Exception::class)
    suspend fun fetch(): ListPageData<StationInfo> {
        val response = repository.station.queryStations(
            workSpaceId,
            type,
            params
        )

        // The fallback below uses an unchecked cast: generics are erased, so the page built by
        // newInstance carries no element type at runtime.
        if (response.isSuccess) {
            g.a.a.a("response.results:${response.data}")
            // an empty instance stands in when the server sends no data
            return response.data ?: ListPageData::class.java.newInstance() as ListPageData<StationInfo>
        } else {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, Integer.parseInt(response.code))
        }
    }

}
