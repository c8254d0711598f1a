/*
 * Booking record whose checks pick the allowed seat action from check_status and the clock,
 * reading both times as millisecond timestamps; a non-numeric time throws.
 */
package com.valvotra.plus.model.station

import android.os.Parcelable
import com.valvotra.plus.model.Poko
import kotlinx.android.parcel.Parcelize

@Parcelize
@Poko
data class StationRecord(
    val nickname: String,
    val booked_id: String?,
    val check_status: String,
    val end_time: String,
    val seat_no: String,
    val seat_seq: String,
    val start_time: String
) : Parcelable {
    /**
     * Allowed only in the 30 minutes before start: 20 minutes ahead passes, 40 minutes ahead
     * fails.
     */
    fun canSign(): Boolean = if (check_status == "UNCHECKED") {
        System.currentTimeMillis() < start_time.toLong()
                && start_time.toLong() - System.currentTimeMillis() <= 30 * 60 * 1000
    } else false

    fun canSignOut(): Boolean = if (check_status == "CHECKED") {
        System.currentTimeMillis() <= end_time.toLong()
    } else false

    /**
     * The opposite of canSign: cancelling needs more than 30 minutes left before start.
     */
    fun canCancel(): Boolean = if (check_status == "UNCHECKED") {
        System.currentTimeMillis() < start_time.toLong()
                && start_time.toLong() - System.currentTimeMillis() > 30 * 60 * 1000
    } else false
}
