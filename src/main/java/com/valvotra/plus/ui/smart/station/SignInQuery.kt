/*
 * Signs in to one booking through the station service and returns the updated booking record info.
 * The workspace and booking ids are captured at construction, and fetch passes them in that order.
 * On failure it throws ApiException.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecordInfoData

internal class SignInQuery(
    private val repository: StationRepository,
    private val workSpaceId: String,
    private val bookingId: String
) {

    @Throws(Exception::class)
    suspend fun fetch(): BookingRecordInfoData {
        val response = repository.station.signIn(
            workSpaceId,
            bookingId
        )

        if (response.isSuccess) {
            g.a.a.a("response.results:${response.data}")
            // an empty instance stands in when the server sends no data
            return response.data ?: BookingRecordInfoData::class.java.newInstance()
        } else {
            g.a.a.b("response.throw ApiException(${response.msg})")
            // A non-numeric code makes parseInt throw NumberFormatException here instead of
            // ApiException.
            throw ApiException(response.msg, Integer.parseInt(response.code))
        }
    }

}
