/*
 * Sends changed furniture fields to the plus service rather than the station service, passing the
 * furniture id and params as named arguments. fetch returns the Void payload or a new one. An
 * unsuccessful reply becomes ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.common.binding.Void

internal class UpdateFurnitureRequest(
    private val repository: StationRepository,
    private val furnitureId: String,
    private val params: Map<String, Any>
) {

    /**
     * Reflective construction of the fallback needs an accessible no-argument constructor on Void.
     */
    @Throws(Exception::class)
    suspend fun fetch(): Void {
        val response = repository.plus.updateFurniture(
            furnitureId = furnitureId,
            params = params,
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
