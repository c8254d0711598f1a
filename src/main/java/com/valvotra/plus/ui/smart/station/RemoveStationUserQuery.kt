/*
 * Asks the station service to remove the user from one cubicle of a workspace. fetch yields the
 * reply's Void payload or a freshly built Void, and turns any unsuccessful reply into an
 * ApiException with the server's message and numeric code.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.common.binding.Void

internal class RemoveStationUserQuery(
    private val repository: StationRepository,
    private val workSpaceId: String,
    private val cubicleNo: String
) {

    /**
     * Class.newInstance needs an accessible no-argument constructor on Void and rethrows anything
     * that constructor throws.
     */
    @Throws(Exception::class)
    suspend fun fetch(): Void {
        val response = repository.station.removeStationUser(
            workSpaceId,
            cubicleNo
        )

        if (response.isSuccess) {
            g.a.a.a("response.results:${response.data}")
            // an empty instance stands in when the server sends no data
            return response.data ?: Void::class.java.newInstance()
        } else {
            g.a.a.b("response.throw ApiException(${response.msg})")
            throw ApiException(response.msg, Integer.parseInt(response.code))
        }
    }

}
