/*
 * Wraps one optional booking; callers must handle a null booking.
 */
package com.valvotra.plus.model

data class BookingRecordInfoData(
        val booking: BookingRecord?
)
