/*
 * Sends one booking-record query to the station service and turns the reply into a page or an
 * exception. The constructor fixes the workspace, member, active flag and extra params once, so
 * every fetch call repeats the same request with them in that positional order.
 */
package com.valvotra.plus.ui.smart.station

import com.valvotra.common.data.ApiException
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.model.ListPageData

internal class BookingRecordsQuery(
    private val repository: StationRepository,
    private val workSpaceId: String,
    private val memberId: String,
    private val active: Boolean,
    private val params: Map<String,Any>
) {

    @Throws(Exception::class)
    suspend fun fetch(): ListPageData<BookingRecord> {
        val response = repository.station.queryBookingRecords(
            workSpaceId,
            memberId,
            active,
            params
        )

        // The success flag alone picks the branch, so a successful reply with null data still
        // returns normally through the fallback.
        if (response.isSuccess) {
            g.a.a.a("response.results:${response.data}")
            // an empty instance stands in when the server sends no data
            return response.data ?: ListPageData::class.java.newInstance() as ListPageData<BookingRecord>
        } else {
            g.a.a.b("response.throw ApiException(${response.msg})")
            // A response code that is not a decimal integer makes parseInt throw
            // NumberFormatException before the ApiException is built.
            throw ApiException(response.msg, Integer.parseInt(response.code))
        }
    }

}
